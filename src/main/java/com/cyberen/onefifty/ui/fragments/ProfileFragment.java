/*
 * Shows a user's profile page and passes almost all of the work to OFProfilePageController. A
 * fragment is built from either a username or a User; onViewCreated picks the matching controller
 * constructor, and the lifecycle hooks forward detach, destroy, focus and transition events to
 * that controller. onStart styles the host toolbar when this fragment is on top. onHidden closes
 * the screen either by finishing the activity or by navigating back, depending on finishOnClose.
 */
package com.cyberen.onefifty.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.fragments.page.OFProfilePageController;

public class ProfileFragment extends OFBaseFragment {
    private OFProfilePageController pageController;
    private String username;
    private User user;
    /**
     * Defaults to true; only the factory taking a User and a flag can set it false, and it is
     * passed to setUserVisible.
     */
    private boolean editable = true;
    /**
     * Defaults to false; only the factory taking a username and a flag sets it.
     */
    private boolean finishOnClose;

    /**
     * The username factories leave user null, and onViewCreated tests exactly that to decide which
     * constructor to use.
     */
    public static ProfileFragment newInstance(String username) {
        ProfileFragment profileFragment = new ProfileFragment();
        profileFragment.username = username;
        return profileFragment;
    }

    public static ProfileFragment newInstance(String username, boolean finishOnClose) {
        ProfileFragment profileFragment = new ProfileFragment();
        profileFragment.username = username;
        profileFragment.finishOnClose = finishOnClose;
        return profileFragment;
    }

    public static ProfileFragment newInstance(User user) {
        ProfileFragment profileFragment = new ProfileFragment();
        profileFragment.user = user;
        return profileFragment;
    }

    public static ProfileFragment newInstance(User user, boolean editable) {
        ProfileFragment profileFragment = new ProfileFragment();
        profileFragment.user = user;
        profileFragment.editable = editable;
        return profileFragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
    }

    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        return inflater.inflate( R.layout.page_profile, container, false );
    }

    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        // A null user selects the lookup by name; for example, newInstance("abc") builds the
        // controller from the string, while newInstance(user) passes the object itself.
        if (user == null) {
            pageController = new OFProfilePageController( this, view, false, username );
            pageController.setUserVisible( editable );
        } else {
            pageController = new OFProfilePageController( this, view, false, user );
            pageController.setUserVisible( editable );
        }

        // Runs after either branch, so the controller always binds to the inflated layout once it
        // exists.
        pageController.onViewBound( view );
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isTopFragment()) {
            getHostActivity().getTopToolbar().setVisibility( View.VISIBLE );
            getHostActivity().getTopToolbarBackground().setAlpha( 1f );
            getHostActivity().getTopToolbarBackground().setBackgroundColor( getResources().getColor( R.color.global_toolbar_background ) );
            getHostActivity().getTitleTextView().setVisibility( View.VISIBLE );
            getHostActivity().getLogoImageView().setVisibility( View.INVISIBLE );

            // pageController is set only in onViewCreated, so each hook checks it for null before
            // use.
            if (pageController != null)
                pageController.trackScreen();
        }
    }

    public void onStop() {
        super.onStop();
        if (pageController != null)
            pageController.onPageDetached();
    }

    /**
     * The controller is torn down before super.onDestroy runs, the reverse of the super-first
     * order used in onStop.
     */
    public void onDestroy() {
        if (pageController != null)
            pageController.onPageDestroyed();

        super.onDestroy();
    }

    @Override
    public void onHidden() {
        if (isActivityReady()) {
            try {
                // The ready flag is cleared first, so a repeated onHidden call does nothing while
                // the flag stays false.
                setActivityReady( false );
                // finishOnClose ends the whole activity; otherwise only this screen is popped.
                if (finishOnClose) {
                    getHostActivity().finish();
                } else {
                    getHostActivity().navigateBack();
                }
            } catch (Exception e) {
                Logger.logError( e );
            }
        }

    }

    @Override
    public void onFocusChanged( boolean gainedFocus ) {
        if (pageController != null)
            pageController.onVisibilityChanged( gainedFocus );
    }

    /**
     * The finish callback is handed to the controller; with no controller, it is not invoked.
     */
    @Override
    public void runWithTransition( boolean visible, SimpleCallback onTransitionFinished ) {
        if (pageController != null)
            pageController.onVisibilityChangedWith( visible, onTransitionFinished );
    }
}
