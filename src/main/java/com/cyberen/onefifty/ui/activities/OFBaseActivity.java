/*
 * Hosts one fragment container under a shared top toolbar and runs fragment replace, push, pop and
 * root-reset as locked transitions. Each of the four public transition methods first calls
 * beginTransition, which makes the window untouchable and moves transitionState off idle. The
 * follow-up steps live in package-private methods (finishPushTransition, finishReplaceTransition,
 * finishPopTransition, finishAnimatedTransition, saveActivityState, clearBackStackAndStart), and
 * each of them releases the lock through endTransition when it fails. The current fragment is
 * tracked by a hashCode-based tag, and push names its back-stack entry with the outgoing
 * fragment's tag so that pop and root-reset can find the fragment to show. Views being animated
 * are parked in mTransitionContainer, with their original parent and index kept until they are
 * restored; the rest of the class builds MaterialDialog prompts and a fading error toast.
 */
package com.cyberen.onefifty.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyberen.lib.core.http.RequestException;
import com.cyberen.logging.Logger;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ServerConfig;
import com.cyberen.onefifty.core.api.exception.ApiException;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.animation.transition.FadeVerticalTransition;
import com.cyberen.onefifty.ui.animation.transition.SlideHorizontalTransition;
import com.cyberen.onefifty.ui.fragments.BlockedUserFragment;
import com.cyberen.onefifty.ui.fragments.OFBaseFragment;
import com.cyberen.onefifty.ui.fragments.ViewCallback;
import com.cyberen.onefifty.ui.misc.UiUtils;

import java.util.HashMap;

public class OFBaseActivity extends FragmentActivity {

    @Bind(R.id.fragmentContainer)
    FrameLayout mFragmentContainer;

    @Bind(R.id.rootView)
    FrameLayout mRootView;

    @Bind(R.id.topToolbar)
    View mTopToolbar;

    @Bind(R.id.topToolbarBackground)
    View mTopToolbarBackground;

    @Bind(R.id.topToolbarBottomShadow)
    View mTopToolbarBottomShadow;

    @Bind(R.id.topToolbarContentLayout)
    FrameLayout mTopToolbarContentLayout;

    @Bind(R.id.topToolbarRightButtonContainer)
    LinearLayout mTopToolbarRightButtonContainer;

    @Bind(R.id.topToolbarLeftButtonContainer)
    LinearLayout mTopToolbarLeftButtonContainer;

    @Bind(R.id.titleTextView)
    TextView mTitleTextView;

    @Bind(R.id.logoImageView)
    ImageView mLogoImageView;

    @Bind(R.id.backButton)
    ImageButton mBackButton;

    @Bind(R.id.transitionContainer)
    FrameLayout mTransitionContainer;

    @Bind(R.id.waterMarkLabel)
    TextView mWatermarkTextView;

    @Bind(R.id.errorToastLayout)
    View mErrorToastLayout;

    @Bind(R.id.errorToastTitle)
    TextView mErrorToastTitleTextView;

    @Bind(R.id.errorToastDesc)
    TextView mErrorToastDescTextView;

    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread. That covers
     * delayed dialog actions, window re-enabling and activity refreshes.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Cached in onCreate and handed out by the overridden getSupportFragmentManager. It stays null
     * when onCreate takes the restore path.
     */
    private FragmentManager fragmentManager;
    private int fragmentContainerId;
    /**
     * The transition methods set this as "" + fragment.hashCode(), so a hashCode of 90210 gives
     * the tag "90210". getCurrentFragment resolves the tag back through the fragment manager.
     */
    private String currentFragmentTag;

    /**
     * Keyed by the moved view itself. An entry lives from moveViewToTransitionLayer until
     * restoreRootAttachedView or removeRootAttachedView, and holds the parent, index and layout
     * params needed to put the view back.
     */
    private HashMap<View, DetachedViewState> detachedViewStates = new HashMap<View, DetachedViewState>();

    /**
     * Works as a lock: beginTransition proceeds only from idle. A transition request made while
     * another is running is therefore dropped, not queued.
     */
    private TransitionState transitionState = TransitionState.OFFragmentTransitionStateIdle;

    /**
     * Follows FLAG_NOT_TOUCHABLE on the window. setWindowTouchable(false) clears it at once, and
     * runPendingTask sets it back to true.
     */
    private boolean windowTouchable = true;

    public ViewGroup getFragmentContainer() {
        return mFragmentContainer;
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    public View getTopToolbar() {
        return mTopToolbar;
    }

    /**
     * Does nothing when the title view is unbound, for example on the restore path of onCreate.
     */
    public void setTitle(String title) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    public View getTopToolbarBackground() {
        return mTopToolbarBackground;
    }

    public View getTopToolbarBottomShadow() {
        return mTopToolbarBottomShadow;
    }

    public View getTopToolbarContentLayout() {
        return mTopToolbarContentLayout;
    }

    public LinearLayout getTopToolbarRightButtonContainer() {
        return mTopToolbarRightButtonContainer;
    }

    public LinearLayout getTopToolbarLeftButtonContainer() {
        return mTopToolbarLeftButtonContainer;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getLogoImageView() {
        return mLogoImageView;
    }

    public ImageButton getBackButton() {
        return mBackButton;
    }

    public View getTransitionContainer() {
        return mTransitionContainer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check if the activity state is being restored
        if (savedInstanceState != null) {
            // Restart from the main activity
            finish();
            // The restored instance sets up nothing: views, fragmentManager and the container id
            // all stay unset here, so only the freshly started OFMainActivity is usable.
            startActivity(new Intent(this, OFMainActivity.class));
        } else {
            // Must run first because the overridden getSupportFragmentManager returns this field,
            // and every transaction in the transition methods goes through it.
            fragmentManager = super.getSupportFragmentManager();

            setContentView(R.layout.activity_main);

            // Has to follow setContentView because binding searches the inflated layout. The
            // fields used on the following lines are null until this call.
            ButterKnife.bind(this);

            // Every add transaction in replaceFragmentWithTransition and
            // pushFragmentWithTransition places fragments into this container id.
            setFragmentContainerId(R.id.fragmentContainer);

            // Bind Back Button
            RippleBackgroundDrawable.apply(
                    mBackButton, true,
                    UiUtils.dpToPx(18, getResources()),
                    Integer.MAX_VALUE);
            mBackButton.setOnClickListener(BaseActivityClickListener.create(this));

            // Sets the background's right edge directly to the display width in pixels.
            mTopToolbarBackground.setRight(getResources().getDisplayMetrics().widthPixels);
            mTopToolbarBackground.setBackgroundColor(getResources().getColor(R.color.global_toolbar_background));

            // Turns off any layer and the drawing cache for the logo; onDetachedFromWindow
            // additionally destroys any cache that was built.
            mLogoImageView.setLayerType(View.LAYER_TYPE_NONE, null);
            mLogoImageView.setDrawingCacheEnabled(false);
            // The toolbar starts hidden, and nothing in this class makes it visible again.
            mTopToolbar.setVisibility(View.GONE);

            // Init watermark
            mWatermarkTextView = (TextView) findViewById(R.id.waterMarkLabel);
            // The watermark is visible only when ServerConfig.secure is true and is hidden
            // otherwise.
            if (ServerConfig.secure) {
                mWatermarkTextView.setVisibility(View.VISIBLE);
                // Add version number on the watermark
                mWatermarkTextView.setText("150 1.7.5(354)");
            } else {
                mWatermarkTextView.setVisibility(View.GONE);
            }

            // Bind error views
            bindErrorToastViews();
        }
    }

    private void onBackButtonClick(View v) {
        onBackPressed();
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Returns the cached manager rather than the framework's. Callers get null before onCreate
     * runs or when onCreate took the restore path.
     */
    @Override
    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    protected int getContainerId() {
        return fragmentContainerId;
    }

    protected void setFragmentContainerId(int fragmentContainerId) {
        this.fragmentContainerId = fragmentContainerId;
    }

    /**
     * Get the bounds of a View, and add it to the transition layer
     * @param v View to transition
     * @return bounds of the view
     */
    public Rect moveViewToTransitionLayer(View v) {
        // Keeps the view at its current position among its siblings. Precondition: v must be
        // attached to a ViewGroup, because the parent is cast and dereferenced.
        int index = ((ViewGroup) v.getParent()).indexOfChild(v);
        return moveViewToTransitionLayer(v, index);
    }

    /**
     * Records how to reattach v, measures where v sits on screen, and re-adds v to
     * mTransitionContainer at the same place using margins. The index parameter lets a caller
     * choose where restoreRootAttachedView will reinsert the view later, even if that differs from
     * its current position.
     */
    public Rect moveViewToTransitionLayer(View v, int indexToPlaceAt) {
        DetachedViewState viewState = new DetachedViewState(this);
        viewState.layoutParams = v.getLayoutParams();
        viewState.parent = (ViewGroup) v.getParent();
        viewState.index = indexToPlaceAt;

        Rect bounds = new Rect();
        int[] viewCoords = new int[2];
        v.getLocationOnScreen(viewCoords);
        // When the on-screen x is 0, the position comes from getGlobalVisibleRect instead. Either
        // way only left and top are used, because right and bottom are recomputed from the view's
        // size below.
        if (viewCoords[0] == 0) {
            v.getGlobalVisibleRect(bounds);
        } else {
            bounds.left = viewCoords[0];
            bounds.top = viewCoords[1];
        }
        bounds.right = bounds.left + v.getWidth();
        bounds.bottom = bounds.top + v.getHeight();


        // The state is stored and v is removed before the addView below. A view that still has a
        // parent cannot be added to another ViewGroup, and addView throws IllegalStateException in
        // that case.
        detachedViewStates.put(v, viewState);
        ((ViewGroup) v.getParent()).removeView(v);
        int statusBarHeight = getStatusBarHeight();
        // Shifts the rectangle up by the status bar height. Example: v at screen (40, 300),
        // 200×100 px, with a 72 px status bar, gives bounds (40, 228, 240, 328).
        viewState.bounds = new Rect(bounds.left, bounds.top - statusBarHeight, bounds.left + v.getWidth(), bounds.top - statusBarHeight + v.getHeight());
        viewState.originalBounds = new Rect(viewState.bounds);

        // With those bounds, leftMargin 40 and topMargin 228 place the 200×100 view at the same
        // spot inside the transition container.
        FrameLayout.LayoutParams transitionBgLayoutParams = new FrameLayout.LayoutParams(v.getWidth(), v.getHeight());
        transitionBgLayoutParams.leftMargin = viewState.bounds.left;
        transitionBgLayoutParams.topMargin = viewState.bounds.top;
        mTransitionContainer.addView(v, transitionBgLayoutParams);

        // Returns a copy, so a caller that changes the Rect does not alter viewState.bounds.
        return new Rect(viewState.bounds);
    }


    public void restoreRootAttachedView(View v) {
        // A view with no saved state is ignored; the method only acts on views moved by
        // moveViewToTransitionLayer.
        DetachedViewState viewState = detachedViewStates.get(v);
        if (viewState != null) {
            mTransitionContainer.removeView(v);
            int index = viewState.index;
            // Clamps the saved index in case the parent lost children meanwhile. Example: saved
            // index 5 with only 3 children now left gives index 3, which appends the view at the
            // end.
            if (index > viewState.parent.getChildCount())
                index = viewState.parent.getChildCount();
            viewState.parent.addView(v, index, viewState.layoutParams);
            viewState.parent.requestLayout();

            // Forgetting the entry means a second restore of the same view does nothing.
            detachedViewStates.remove(v);
        }
    }

    /**
     * Discards a parked view for good: its saved state is dropped, so a later restore finds
     * nothing. A view with no parent is tolerated.
     */
    public void removeRootAttachedView(View v) {
        // Remove root attached views without returning their positions to the parent
        detachedViewStates.remove(v);

        // Go ahead and just remove it from the root view
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
    }

    public void setCurrentFragmentTag(String tag) {
        currentFragmentTag = tag;
    }

    public OFBaseFragment getCurrentFragment() {
        // Returns null when no tag is set or no fragment carries that tag. The result is cast to
        // OFBaseFragment.
        return currentFragmentTag == null ? null : (OFBaseFragment) getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the cache settings applied to the logo in onCreate.
        mLogoImageView.destroyDrawingCache();
    }

    @Override
    public void onBackPressed() {
        // Back only tells the current fragment it is hidden. super.onBackPressed is not called, so
        // this method neither pops the back stack nor finishes the activity.
        OFBaseFragment fragment = getCurrentFragment();
        if (fragment != null)
            fragment.onHidden();
    }

    void setTransitionState(TransitionState state) {
        transitionState = state;
    }

    protected boolean beginTransition() {
        // Disables touches before marking the state, so no tap can start another navigation while
        // the transition runs. Returns false without side effects when a transition is already
        // running.
        if (transitionState == TransitionState.OFFragmentTransitionStateIdle) {
            setWindowTouchable(false);
            setTransitionState(TransitionState.OFFragmentTransitionStateTransitioning);
            return true;
        }
        return false;
    }

    protected boolean endTransition() {
        // Resets the state whatever it was and always returns true. Touch comes back only after
        // the 50 ms delay applied by setWindowTouchable(true).
        setTransitionState(TransitionState.OFFragmentTransitionStateIdle);
        setWindowTouchable(true);
        return true;
    }

    /* Start transition to an OFFragment, replacing an existing OFFragment */
    public void replaceFragmentWithTransition(final OFBaseFragment currrentFragment, final OFBaseFragment newFragment, ConfirmCallback transition) {
        if (beginTransition()) {
            // Moves the outgoing fragment's view out of the fragment container into the transition
            // layer, where it stays drawn while the new fragment is added.
            moveViewToTransitionLayer(currrentFragment.getView());

            newFragment.setTransition(ReplaceTransitionCallback.create(this, newFragment, transition, currrentFragment));

            currentFragmentTag = "" + newFragment.hashCode();
            // No addToBackStack here, so the replaced fragment cannot be reached again through
            // popFragmentWithTransition.
            getSupportFragmentManager().beginTransaction().add(fragmentContainerId, newFragment, currentFragmentTag).commit();
        }
    }

    /* replaceFragmentWithTransition - post transition */
    final void finishPushTransition(OFBaseFragment currentFragment, ConfirmCallback transition, OFBaseFragment newFragment, View transitionView) {
        // Only the failure path resets the lock here; the success path leaves transitionState as
        // it is.
        try {
            // The cast selects the setTransition overload that takes a ViewCallback, clearing the
            // fragment's pending transition.
            currentFragment.setTransition((ViewCallback) null);
            currentFragment.onFocusChanged(false);
            transitionView.setAlpha(1);
            transition.transition(newFragment, currentFragment, FragmentPairAction.create(this, currentFragment, newFragment));
        } catch (Exception e) {
            // Failures are logged and the transition is ended, returning transitionState to idle.
            endTransition();
            Logger.logError(e);
        }
    }

    /* replaceFragmentWithTransition - finish after transition */
    void finishReplaceTransition(OFBaseFragment originalFragment, OFBaseFragment newFragment) {
        try {
            // The parameter named newFragment is the one whose parked view is put back, and it is
            // then removed from the manager.
            originalFragment.runWithTransition(false, ActivityUpdateAction.create(this));

            // Put the view back from the transition layer
            restoreRootAttachedView(newFragment.getView());
            getSupportFragmentManager().beginTransaction().remove(newFragment).commit();
        } catch (Exception e) {
            endTransition();
            Logger.logError(e);
        }
    }

    void updateActivity() {
        // Posts a refresh runnable 50 ms later on the main handler. saveActivityState posts the
        // same runnable with 0 ms, and clearBackStackAndStart with 100 ms.
        getHandler().postDelayed(RefreshActivityRunnable.create(this), 50);
    }

    /* Push new OFFragment with transition */
    public void pushFragmentWithTransition(OFBaseFragment currentFragment, OFBaseFragment newFragment, ConfirmCallback transition) {
        if (beginTransition()) {
            newFragment.setTransition(FragmentClickListener.create(this, newFragment, transition, currentFragment));

            currentFragmentTag = "" + newFragment.hashCode();
            // The back-stack entry is named with the outgoing fragment's tag, which is its
            // hashCode string. popFragmentWithTransition reads that name to find the fragment to
            // return to. Example: pushing B over A creates an entry named A's tag, and popping
            // finds A again.
            getSupportFragmentManager().beginTransaction().add(fragmentContainerId, newFragment, currentFragmentTag).addToBackStack(currentFragment.getTag()).commit();
        }
    }

    /* pushFragmentWithTransition - post transition */
    final void finishPopTransition(OFBaseFragment lastFragment, ConfirmCallback transition, OFBaseFragment currentFragment, View mView) {
        try {
            lastFragment.setTransition((ViewCallback) null);
            lastFragment.onFocusChanged(false);

            // The view starts fully transparent before the transition runs;
            // finishAnimatedTransition sets alpha back to 1.
            mView.setAlpha(0);
            transition.transition(currentFragment, lastFragment, ViewFragmentPairAction.create(this, mView, currentFragment, lastFragment));
        } catch (Exception e) {
            endTransition();
            Logger.logError(e);
        }
    }

    /* Animated pop transition for pushFragmentWithTransition */
    void finishAnimatedTransition(View v, OFBaseFragment currentFragment, final OFBaseFragment lastFragment) {
        try {
            v.setAlpha(1);

            // Stop original fragment
            if (currentFragment.getView() != null)
                currentFragment.getView().setVisibility(View.GONE);
            // onStop is called directly on the fragment, not through a FragmentManager
            // transaction.
            currentFragment.onStop();

            // Resume new fragment
            lastFragment.runWithTransition(false, RefreshActivityAction.create(this));
        } catch (Exception e) {
            endTransition();
            Logger.logError(e);
        }
    }

    /* Pop OFFragment with transition */
    public void popFragmentWithTransition(OFBaseFragment currentFragment, ConfirmCallback transition) {
        if (beginTransition()) {
            final FragmentManager fm = getSupportFragmentManager();
            // Precondition: at least one back-stack entry. The last entry names the fragment that
            // was current when the latest push happened, which is the one to return to.
            int count = fm.getBackStackEntryCount();

            //Hide current OFFragment
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(count - 1);
            OFBaseFragment fragment = (OFBaseFragment) UiUtils.findFragmentByTag(fm, entry.getName());
            currentFragmentTag = "" + fragment.hashCode();

            if (currentFragment.getView() != null) {
                currentFragment.getView().setVisibility(View.GONE);
            }
            // onStart is called directly on the returning fragment before its view is made
            // visible.
            fragment.onStart();

            try {
                // Show the last fragment
                if (fragment.getView() != null) {
                    fragment.getView().setVisibility(View.VISIBLE);
                }
                fragment.onFocusChanged(true);
                // The next fragment is made current and visible before the transition runs, so the
                // tag already points at it even if the transition fails.
                transition.transition(currentFragment, fragment, ActivityStateAction.create(this));
            } catch (Exception e) {
                endTransition();
                Logger.logError(e);
            }
        }
    }

    /* popFragmentWithTransition - pop back stack */
    void saveActivityState() {
        try {
            // popBackStackImmediate runs synchronously, so the manager's state is already updated
            // when the posted refresh runs. A 0 ms delay still defers the refresh to a later pass
            // of the main loop.
            getSupportFragmentManager().popBackStackImmediate();
            getHandler().postDelayed(RefreshActivityRunnable.create(this), 0);
        } catch (Exception e) {
            endTransition();
            Logger.logError(e);
        }
    }

    /* Push a root OFFragment with transition, and clear back stack */
    public void pushRootFragmentWithTransition(OFBaseFragment newFragment, ConfirmCallback transition) {
        if (beginTransition()) {
            final FragmentManager fm = getSupportFragmentManager();

            // Precondition: at least one back-stack entry. Entry 0 names the fragment that was
            // current at the first push, which is the root of the stack.
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(0);
            OFBaseFragment fragment = (OFBaseFragment) UiUtils.findFragmentByTag(fm, entry.getName());
            currentFragmentTag = "" + fragment.hashCode();

            try {
                // Show the root fragment
                if (fragment.getView() != null) {
                    fragment.getView().setVisibility(View.VISIBLE);
                }
                fragment.onFocusChanged(true);
                transition.transition(newFragment, fragment, FragmentAction.create(this, fragment));

            } catch (Exception e) {
                endTransition();
                Logger.logError(e);
            }
        }
    }

    /* pushRootFragmentWithTransition - pop back stack */
    void clearBackStackAndStart(OFBaseFragment newRootFragment) {
        try {
            final FragmentManager fm = getSupportFragmentManager();

            // Clear back stack
            while (fm.getBackStackEntryCount() > 0)
                fm.popBackStackImmediate();

            // onStart is called directly on the new root once the stack is empty.
            newRootFragment.onStart();

            getHandler().postDelayed(RefreshActivityRunnable.create(this), 100);
        } catch (Exception exception) {
            endTransition();
            Logger.logError(exception);
        }
    }

    public void navigateBack() {
        navigateBack(true);
    }

    public void navigateBack(boolean animated) {
        OFBaseFragment current = getCurrentFragment();
        // Pops back to the previous fragment using a horizontal slide; passing animated as false
        // forwards that flag to the transition.
        ConfirmCallback transition = new SlideHorizontalTransition(animated);
        popFragmentWithTransition(current, transition);
    }

    public boolean isWindowTouchable() {
        return windowTouchable;
    }

    public void setWindowTouchable(boolean touchable) {
        // Re-enabling is posted 50 ms later, while disabling happens at once. A touch-off
        // immediately followed by a touch-on therefore leaves the window untouchable for about 50
        // ms.
        if (touchable)
            handler.postDelayed(PendingTaskRunnable.create(this), 50);
        else {
            try {
                windowTouchable = false;
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                // The OR adds FLAG_NOT_TOUCHABLE without changing the window's other flags.
                attrs.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                getWindow().setAttributes(attrs);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * Counterpart of setWindowTouchable(false). It sets the flag back and clears
     * FLAG_NOT_TOUCHABLE, leaving the other window flags as they were.
     */
    void runPendingTask() {
        try {
            windowTouchable = true;
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            getWindow().setAttributes(attrs);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            result = getResources().getDimensionPixelSize(resourceId);
        else {
            // Fallback of 24 dp converted to pixels, so 48 px at density 2.0 or 72 px at density
            // 3.0.
            result = (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        }
        return result;
    }

    public void enterFullscreen() {
        // Below API 16 the window flag is used. From API 16 the decor view's system UI visibility
        // is replaced with SYSTEM_UI_FLAG_FULLSCREEN alone.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public void exitFullscreen() {
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else {
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every system UI flag on the decor view,
            // not only fullscreen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /* DIALOG */

    public void showMessageDialog(String message, final ConfirmCallback2 callback) {
        // Nothing is shown when there is no window or the window reports itself inactive; the
        // callback is then never invoked.
        if (getWindow() == null || !getWindow().isActive())
            return;

        String title = "150";
        String button = getString(R.string.common_ok);

        // create dialog and show
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(title)
                .content(message)
                .positiveText(button)
                .cancelable(false)
                .show();
        View positive = dialog.getActionButton(DialogAction.POSITIVE);
        RippleBackgroundDrawable.apply(
                positive, false,
                0,
                getResources().getColor(R.color.dialog_button_ripple)
        );
        // The custom listener replaces the dialog's default handling for the positive button.
        positive.setOnClickListener(DialogButtonListener.create(this, dialog, callback));
    }

    final void onPositiveClick(final MaterialDialog dialog, final ConfirmCallback2 callback, View v) {
        // Each tap posts its own runnable, so two taps within 300 ms post two runnables.
        handler.postDelayed(PositiveClickRunnable.create(dialog, callback), 300);
    }

    static void dismissThenPositive(MaterialDialog dialog, ConfirmCallback2 cb) {
        dialog.dismiss();
        // The dialog is dismissed before the callback runs; a null callback only dismisses.
        if (cb != null) cb.onConfirm();
    }

    public void showSimpleDialog(String message, ConfirmCallback2 callback) {
        // A null button title makes showConfirmDialog fall back to the common_ok string.
        showConfirmDialog(message, callback, null);
    }

    public void showConfirmDialog(String message, final ConfirmCallback2 callback, String buttonTitle) {
        if (buttonTitle == null)
            buttonTitle = getString(R.string.common_ok);

        if (getWindow() == null || !getWindow().isActive())
            return;

        String title = "150";

        // create dialog and show
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(title)
                .content(message)
                .positiveText(buttonTitle)
                .negativeText(R.string.common_cancel)
                .cancelListener(DialogCancelListener.create(callback))
                .callback(new DialogCallback(this, callback))
                .show();

        dialog.setOnShowListener(DialogShowListener.create(this, dialog, callback));
    }

    static void notifyDialogCancelled(ConfirmCallback2 callback, DialogInterface dialog) {
        // A null callback is ignored.
        if (callback != null)
            callback.onCancel();
    }

    void scheduleDialogDismiss(final MaterialDialog dialog, final ConfirmCallback2 callback, DialogInterface dialogInterface) {
        // Posts a runnable 300 ms later on the main handler.
        getHandler().postDelayed(DialogDismissRunnable.create(this, dialog, callback), 300);
    }

    final void bindDialogButtons(final MaterialDialog dialog, final ConfirmCallback2 callback) {
        // setup buttons
        View positive = dialog.getActionButton(DialogAction.POSITIVE);
        // Both buttons get the same ripple colour and their own listeners, which replace the
        // dialog's default button handling.
        RippleBackgroundDrawable.apply(
                positive, false,
                0,
                getResources().getColor(R.color.dialog_button_ripple));
        positive.setOnClickListener(PositiveButtonListener.create(this, dialog, callback));

        View negative = dialog.getActionButton(DialogAction.NEGATIVE);
        RippleBackgroundDrawable.apply(
                negative, false,
                0,
                getResources().getColor(R.color.dialog_button_ripple));
        negative.setOnClickListener(NegativeButtonListener.create(this, dialog, callback));
    }

    final void onNegativeClickDelayed(final MaterialDialog dialog, final ConfirmCallback2 callback, View v) {
        handler.postDelayed(NegativeClickRunnable.create(dialog, callback), 300);
    }

    static void dismissThenNegative(MaterialDialog dialog, ConfirmCallback2 callback) {
        dialog.dismiss();
        if (callback != null) callback.onConfirm();
    }

    void onNegativeClickDelayedWithCallback(final MaterialDialog dialog, final ConfirmCallback2 callback, View v) {
        handler.postDelayed(NegativeDelayRunnable.create(dialog, callback), 300);
    }

    static void dismissThenNeutral(MaterialDialog dialog, ConfirmCallback2 callback) {
        dialog.dismiss();
        // Dismisses first, then reports onCancel; a null callback only dismisses.
        if (callback != null) callback.onCancel();
    }

    public void showLocationServiceDialog(final ConfirmCallback2 callback) {

        String title = getString(R.string.dialog_location_service_title);
        // Inserts "150" into the resource format string.
        String message = String.format(getString(R.string.dialog_location_service_desc_fm), "150");
        String positive = getString(R.string.dialog_location_service_settings);
        String negative = getString(R.string.common_cancel);

        // create dialog and show
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(title)
                .content(message)
                .positiveText(positive)
                .negativeText(negative)
                .cancelListener(OnCancelDelegate.create(callback))
                .show();

        dialog.setOnShowListener(OnShowDelegate.create(this, dialog, callback));
    }

    static void notifyLocationDialogCancelled(ConfirmCallback2 callback, DialogInterface dialog) {
        // A null callback is ignored.
        if (callback != null)
            callback.onCancel();
    }

    void scheduleDialogShow(final MaterialDialog dialog, final ConfirmCallback2 callback, DialogInterface dialogInterface) {
        getHandler().postDelayed(DialogShowRunnable.create(this, dialog, callback), 300);
    }

    final void bindConfirmButtons(final MaterialDialog dialog, final ConfirmCallback2 callback) {
        // setup buttons
        View positive = dialog.getActionButton(DialogAction.POSITIVE);
        // Colour 0 is fully transparent, so the button's own background is cleared before the
        // ripple is applied.
        positive.setBackgroundColor(0);
        RippleBackgroundDrawable.apply(
                positive, false,
                0,
                getResources().getColor(R.color.dialog_button_ripple));
        positive.setOnClickListener(ConfirmPositiveListener.create(this, dialog, callback));

        View negative = dialog.getActionButton(DialogAction.NEGATIVE);
        negative.setBackgroundColor(0);
        RippleBackgroundDrawable.apply(
                negative, false,
                0,
                getResources().getColor(R.color.dialog_button_ripple));
        // Only the dialog is passed to this listener, so the negative button has no access to the
        // callback.
        negative.setOnClickListener(ConfirmNegativeListener.create(this, dialog));
    }

    void onPositiveClickDelayed(final MaterialDialog dialog, final ConfirmCallback2 callback, View v) {
        handler.postDelayed(PositiveDelayRunnable.create(dialog, callback), 300);
    }

    static void dismissThenCallback(MaterialDialog dialog, ConfirmCallback2 callback) {
        dialog.dismiss();
        // A null callback only dismisses.
        if (callback != null) callback.onConfirm();
    }

    void dismissDelayed(final MaterialDialog dialog, View v) {
        // Posts the dismissal 300 ms later.
        handler.postDelayed(DismissRunnable.create(dialog), 300);
    }

    static void dismissDialog(MaterialDialog dialog) {
        dialog.dismiss();
    }

    public void showListDialog(final CharSequence[] list, final ItemSelectCallback callback) {
        // create dialog
        ListView listView = new ListView(this);
        // A divider height of 0 removes the separators between items.
        listView.setDividerHeight(0);
        final MaterialDialog dialog;

        // The false argument keeps the ListView out of a wrapping scroll view, so the list scrolls
        // on its own.
        dialog = new MaterialDialog.Builder(this)
                .customView(listView, false)
                .show();

        // setup adapter
        ChoiceDialogAdapter adapter = new ChoiceDialogAdapter(this, this, list, dialog, callback);
        // The adapter is attached after show(), and it receives the dialog and callback together
        // with the items.
        listView.setAdapter(adapter);
    }

    public void showBlockDialog(Post post, ConfirmCallback2 callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(R.layout.dialog_block, false);

        // build() followed by the show() at the end lets all listeners be wired before the dialog
        // appears.
        final MaterialDialog dialog = builder.build();

        View yes = dialog.getCustomView().findViewById(R.id.yesButton);
        RippleBackgroundDrawable.apply(yes, false, 0, 0xFFEEEEEE);
        final CheckBox blockNextCheckBox = (CheckBox) dialog.getCustomView().findViewById(R.id.checkBox);
        // The CheckBox itself is passed, not its checked state, so its value at click time is
        // available to the listener.
        yes.setOnClickListener(new SubmitReportClickListener(this, post, blockNextCheckBox, dialog, callback));

        View closeButton = dialog.getCustomView().findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new DismissClickListener(this, dialog));

        dialog.show();
    }

    public void showChatRoomMoreDialog(TriChoiceConfirmCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(R.layout.dialog_chat_room_more, false);

        final MaterialDialog dialog = builder.build();

        View yes = dialog.getCustomView().findViewById(R.id.reportButton);
        RippleBackgroundDrawable.apply(yes, false, 0, 0xFFEEEEEE);
        // Each of the three buttons gets its own listener with the same dialog and callback.
        yes.setOnClickListener(new OptionOneClickListener(this, dialog, callback));

        View option2 = dialog.getCustomView().findViewById(R.id.deleteButton);
        RippleBackgroundDrawable.apply(option2, false, 0, 0xFFEEEEEE);
        option2.setOnClickListener(new OptionTwoClickListener(this, dialog, callback));

        View viewProfileButton = dialog.getCustomView().findViewById(R.id.viewProfileButton);
        RippleBackgroundDrawable.apply(viewProfileButton, false, 0, 0xFFEEEEEE);
        viewProfileButton.setOnClickListener(new OptionThreeClickListener(this, dialog, callback));

        dialog.show();
    }

    public void showGroupChatRoomMoreDialog(ActionCallbacks callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(R.layout.dialog_group_chat_room_more, false);

        final MaterialDialog dialog = builder.build();

        View yes = dialog.getCustomView().findViewById(R.id.reportButton);
        RippleBackgroundDrawable.apply(yes, false, 0, 0xFFEEEEEE);
        // The variable named yes holds the report button.
        yes.setOnClickListener(new OptionFourClickListener(this, dialog, callback));

        View option2 = dialog.getCustomView().findViewById(R.id.deleteButton);
        RippleBackgroundDrawable.apply(option2, false, 0, 0xFFEEEEEE);
        option2.setOnClickListener(new OptionFiveClickListener(this, dialog, callback));

        dialog.show();
    }

    public void showFeedDetailMoreDialog(ThreeChoiceCallback callback, boolean allowDelete) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(R.layout.dialog_feed_detail_more, false);
        
        final MaterialDialog dialog = builder.build();

        View deleteButton = dialog.getCustomView().findViewById(R.id.deleteButton);
        RippleBackgroundDrawable.apply(deleteButton, false, 0, 0xFFEEEEEE);
        deleteButton.setOnClickListener(new DelayedDismissClickListener(this, dialog, callback));
        // Disabling must follow setOnClickListener, because setting a listener makes a view
        // clickable again; the listener stays attached but cannot fire.
        if (!allowDelete) {
            deleteButton.setAlpha(0.3f);
            deleteButton.setClickable(false);
        }
        
        View shareButton = dialog.getCustomView().findViewById(R.id.shareButton);
        RippleBackgroundDrawable.apply(shareButton, false, 0, 0xFFEEEEEE);
        shareButton.setOnClickListener(new DelayedActionClickListener(this, dialog, callback));

        View copyLinkButton = dialog.getCustomView().findViewById(R.id.copyLinkButton);
        RippleBackgroundDrawable.apply(copyLinkButton, false, 0, 0xFFEEEEEE);
        copyLinkButton.setOnClickListener(new PromptClickListener(this, dialog, callback));

        dialog.show();
    }

    public void showCommentMoreDialog(FourChoiceCallback callback, boolean allowDelete, boolean allowCopy) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(R.layout.dialog_comment_more, false);
        final MaterialDialog dialog = builder.build();

        View deleteButton = dialog.getCustomView().findViewById(R.id.deleteButton);
        RippleBackgroundDrawable.apply(deleteButton, false, 0, 0xFFEEEEEE);
        deleteButton.setOnClickListener(new FirstActionClickListener(this, dialog, callback));
        // Same ordering rule as for the copy button: setClickable(false) must come after the
        // listener is set.
        if (!allowDelete) {
            deleteButton.setAlpha(0.3f);
            deleteButton.setClickable(false);
        }

        View replyButton = dialog.getCustomView().findViewById(R.id.replyButton);
        RippleBackgroundDrawable.apply(replyButton, false, 0, 0xFFEEEEEE);
        replyButton.setOnClickListener(new SecondActionClickListener(this, dialog, callback));
        
        View copyButton = dialog.getCustomView().findViewById(R.id.copyButton);
        RippleBackgroundDrawable.apply(copyButton, false, 0, 0xFFEEEEEE);
        copyButton.setOnClickListener(new ThirdActionClickListener(this, dialog, callback));
        // Copy is dimmed to 0.3 alpha and made unclickable when allowCopy is false.
        if (!allowCopy) {
            copyButton.setAlpha(0.3f);
            copyButton.setClickable(false);
        }
        
        View viewProfileButton = dialog.getCustomView().findViewById(R.id.viewProfileButton);
        RippleBackgroundDrawable.apply(viewProfileButton, false, 0, 0xFFEEEEEE);
        viewProfileButton.setOnClickListener(new FourthActionClickListener(this, dialog, callback));

        dialog.show();
    }

    public void showMessageMoreDialog(SingleChoiceCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(R.layout.dialog_message_more, false);
        final MaterialDialog dialog = builder.build();

        View copyButton = dialog.getCustomView().findViewById(R.id.copyButton);
        RippleBackgroundDrawable.apply(copyButton, false, 0, 0xFFEEEEEE);
        copyButton.setOnClickListener(new SingleActionClickListener(this, dialog, callback));

        dialog.show();
    }
    
    private void bindErrorToastViews() {
        // Looks the three toast views up again by the same ids already used by ButterKnife.
        mErrorToastLayout = findViewById(R.id.errorToastLayout);
        mErrorToastTitleTextView = (TextView) findViewById(R.id.errorToastTitle);
        mErrorToastDescTextView = (TextView) findViewById(R.id.errorToastDesc);
        // The toast starts invisible. showError fades it in.
        mErrorToastLayout.setAlpha(0);
    }

    public void showError(Exception ex) {
        // A null exception is ignored.
        if (ex == null)
            return;

        // Blocked user exception
        if (ex instanceof ApiException) {
            try {
                // Clear back stack
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    // Last root fragment
                    FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(0);
                    // Entry 0 names the root fragment, which becomes current before the stack is
                    // emptied. getCurrentFragment below therefore returns the root.
                    OFBaseFragment lastRootFragment = (OFBaseFragment) UiUtils.findFragmentByTag(getSupportFragmentManager(), entry.getName());
                    setCurrentFragmentTag("" + lastRootFragment.hashCode());

                    // Clear back stack
                    FragmentManager fm = getSupportFragmentManager();
                    while (fm.getBackStackEntryCount() > 0)
                        fm.popBackStackImmediate();
                }

                // Navigate to blocked fragment
                BlockedUserFragment blockedUserFragment = BlockedUserFragment.newInstance();
                // Goes through beginTransition, so the switch to the blocked-user screen is
                // dropped if another transition is running.
                replaceFragmentWithTransition(getCurrentFragment(), blockedUserFragment, new FadeVerticalTransition());
            } catch (Exception exception) {
                Logger.logError(exception);
            }
        } else {
            try {
                String title;
                String description = null;

                if (ex instanceof RequestException) {
                    RequestException e = (RequestException) ex;
                    title = e.getMessage();
                    // A RequestException supplies both lines: its message becomes the title and
                    // its detail the description.
                    description = e.getDetail();
                } else {
                    // Get title
                    title = ex.getLocalizedMessage();
                    // Falls back step by step when the title is null or blank. Example: an
                    // exception with no message skips both getters and ends with toString, which
                    // gives just the class name, such as "java.lang.NullPointerException".
                    if (title == null || title.trim().length() == 0)
                        title = ex.getMessage();
                    if (title == null || title.trim().length() == 0)
                        title = ex.toString();
                }

                // Description layout
                if (description == null || description.trim().length() == 0)
                    mErrorToastDescTextView.setVisibility(View.GONE);
                else
                    mErrorToastDescTextView.setVisibility(View.VISIBLE);

                // Set toast texts
                mErrorToastTitleTextView.setText(title);
                mErrorToastDescTextView.setText(description);

                // Start animation
                mErrorToastLayout.animate().cancel();
                // Cancelling and resetting first makes a repeated error restart the animation from
                // hidden, 20 dp above its resting place.
                mErrorToastLayout.setAlpha(0);
                mErrorToastLayout.setTranslationY(UiUtils.dpToPx(-20, getResources()));
                // Start delay, duration, interpolator and listener are all set explicitly because
                // a view's ViewPropertyAnimator keeps them from earlier animations.
                mErrorToastLayout.animate()
                        .alpha(1)
                        .translationY(0)
                        .setStartDelay(0)
                        .setDuration(300)
                        .setInterpolator(Interpolators.decelerate())
                        .setListener(new ErrorToastAnimationListener(OFBaseActivity.this))
                        .start();
            } catch (Exception exception) {
                Logger.logError(exception);
            }
        }
    }

    public void showReviewDialog(final TriChoiceCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(R.layout.dialog_review, false);

        final MaterialDialog reviewDialog = builder.build();
        View v = reviewDialog.getCustomView();

        // Parse views
        final View reviewLayout = v.findViewById(R.id.reviewLayout);
        final View preReviewLayout = v.findViewById(R.id.preReviewLayout);
        final View reportLayout = v.findViewById(R.id.reportLayout);
        final TextView descTextView = (TextView) v.findViewById(R.id.descTextView);

        // Only preReviewLayout starts visible; the description and the other two screens are
        // hidden.
        descTextView.setVisibility(View.GONE);
        reviewLayout.setVisibility(View.GONE);
        reportLayout.setVisibility(View.GONE);

        // initial pre-review screen
        View yes = preReviewLayout.findViewById(R.id.preReviewYesButton);
        RippleBackgroundDrawable.apply(yes, false, 0, 0xFFEEEEEE);
        // Yes swaps the pre-review screen for the review screen, and no swaps it for the report
        // screen; both also receive the description view.
        yes.setOnClickListener(new ReviewVisibilityClickListener(this, preReviewLayout, reviewLayout, descTextView));

        View no = preReviewLayout.findViewById(R.id.preReviewNoButton);
        RippleBackgroundDrawable.apply(no, false, 0, 0xFFEEEEEE);
        no.setOnClickListener(new ReportVisibilityClickListener(this, preReviewLayout, reportLayout, descTextView));

        // Review screen buttons
        View preReviewYesButton = reviewDialog.getCustomView().findViewById(R.id.reviewYesButton);
        // The variable named preReviewYesButton holds reviewYesButton, which sits on the review
        // screen.
        RippleBackgroundDrawable.apply(preReviewYesButton, false, 0, 0xFFEEEEEE);
        preReviewYesButton.setOnClickListener(new ConfirmClickListener(this, reviewDialog, callback));

        View preReviewNoButton = reviewDialog.getCustomView().findViewById(R.id.reviewNoButton);
        RippleBackgroundDrawable.apply(preReviewNoButton, false, 0, 0xFFEEEEEE);
        preReviewNoButton.setOnClickListener(new CancelClickListener(this, reviewDialog, callback));

        // Report screen buttons
        View reportYesButton = reviewDialog.getCustomView().findViewById(R.id.reportYesButton);
        RippleBackgroundDrawable.apply(reportYesButton, false, 0, 0xFFEEEEEE);
        reportYesButton.setOnClickListener(new ReportClickListener(this, reviewDialog, callback));

        View reportNoButton = reviewDialog.getCustomView().findViewById(R.id.reportNoButton);
        RippleBackgroundDrawable.apply(reportNoButton, false, 0, 0xFFEEEEEE);
        reportNoButton.setOnClickListener(new SubmitClickListener(this, reviewDialog, callback));

        // The dismiss listener is given the same callback as the buttons.
        reviewDialog.setOnDismissListener(new OnDialogDismissListener(this, callback));

        reviewDialog.show();
    }
}
