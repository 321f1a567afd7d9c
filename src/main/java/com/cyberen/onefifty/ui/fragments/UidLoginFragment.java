/*
 * Login screen where the user enters an id and a password. The button is enabled only while both
 * trimmed fields are non-empty, and its tint follows that state. A tap, guarded by the
 * activity-ready flag, covers the button with a spinner and sends the login request. LoginCallback
 * and PostLoginCallback then fetch the profile, register the push id and call openNextScreen, or
 * restore the button on failure. When shown without the host's transition the form slides in from
 * below, and hiding the screen finishes the activity.
 */
package com.cyberen.onefifty.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.cyberen.logging.Logger;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.LoginUidRequest;
import com.cyberen.onefifty.core.api.RegisterGcmRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.misc.UiUtils;

public class UidLoginFragment extends OFBaseFragment {

    private ScrollView scrollView;
    private EditText usernameEditText;
    /**
     * Package-visible, like loginButton, so that the listener and callback classes in this package
     * can reach them.
     */
    EditText passwordEditText;
    Button loginButton;
    /**
     * Form rows that are pushed off screen when focus is lost and slid back in by
     * runWithTransition.
     */
    private View usernameContainer;
    private View passwordContainer;
    private View loginButtonContainer;

    public UidLoginFragment() {
        // Required empty public constructor
    }

    public static UidLoginFragment newInstance() {

        UidLoginFragment fragment = new UidLoginFragment();

        return fragment;
    }

    @Override
    public String getAnalyticsScreen() {

        return "UID Login Screen";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_uid_login, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        usernameEditText = (EditText) view.findViewById(R.id.usernameEditText);
        passwordEditText = (EditText) view.findViewById(R.id.passwordEditText);
        loginButton = (Button) view.findViewById(R.id.loginButton);

        UiUtils.tintBackground(loginButton, getResources().getColor(R.color.signup_crate_account_button_background));
        RippleBackgroundDrawable.apply(loginButton, false, 0f, 0x3fffffff);

        loginButton.setOnClickListener(new LoginButtonClickListener(this));
        // The button starts out enabled, so the first updateLoginButtonState call below sees a
        // change whenever a field is empty and repaints the button gray.
        loginButton.setEnabled(true);

        // Next moves focus to the password field. setFilters replaces any filters already on the
        // field with one that rejects inserted text containing anything but letters, digits or
        // underscores.
        usernameEditText.addTextChangedListener(new UsernameTextWatcher(this));
        usernameEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        usernameEditText.setOnEditorActionListener(new UsernameEditorActionListener(this));

        InputFilter[] filters = new InputFilter[1];
        filters[0] = new UsernameInputFilter(this);
        usernameEditText.setFilters(filters);

        passwordEditText.addTextChangedListener(new PasswordTextWatcher(this));
        // Done on the password field only hides the keyboard; it does not start the login.
        passwordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordEditText.setOnEditorActionListener(new PasswordEditorActionListener(this));

        usernameContainer = view.findViewById(R.id.usernameContainer);
        passwordContainer = view.findViewById(R.id.passwordContainer);
        loginButtonContainer = view.findViewById(R.id.loginButtonContainer);

        updateLoginButtonState();
    }

    /**
     * Enables the button only when both fields hold text after trimming, so three spaces count as
     * empty. The tint is redrawn only when the enabled state actually flips.
     */
    final void updateLoginButtonState() {

        boolean enabled = loginButton.isEnabled();
        boolean shouldBeEnabled = true;

        if (usernameEditText.getText() == null || usernameEditText.getText().toString().trim().length() == 0) {

            shouldBeEnabled = false;
        }

        if (passwordEditText.getText() == null || passwordEditText.getText().toString().trim().length() == 0) {

            shouldBeEnabled = false;
        }

        loginButton.setEnabled(shouldBeEnabled);

        // Example: the button is enabled and the password is cleared, so shouldBeEnabled is false,
        // the two states differ, and the tint turns light gray.
        if (enabled != shouldBeEnabled) {

            updateLoginButtonColor();
        }
    }

    /**
     * Picks the color from the button's current enabled state, so it must run after setEnabled.
     */
    private void updateLoginButtonColor() {

        if (loginButton.isEnabled()) {

            UiUtils.tintBackground(loginButton, getResources().getColor(R.color.signup_crate_account_button_background));

        } else {

            UiUtils.tintBackground(loginButton, Color.LTGRAY);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {


        super.onStart();

        // The host chrome is set up only when isTopFragment is true: white background, no back or
        // right-hand buttons, and the login title.
        if (isTopFragment()) {

            getHostActivity().getRootView().setBackgroundColor(Color.WHITE);
            getHostActivity().getBackButton().setVisibility(View.GONE);
            getHostActivity().getTopToolbarRightButtonContainer().setVisibility(View.GONE);
            getHostActivity().getTopToolbar().setVisibility(View.VISIBLE);
            getHostActivity().getTopToolbarBackground().setBackgroundColor(getResources().getColor(R.color.signup_toolbar_background));
            getHostActivity().setTitle(getString(R.string.login_title));
            scrollView.smoothScrollBy(0, 0);
        }
    }

    /**
     * Hiding the login screen finishes the host activity; the flag is cleared first so that a
     * second call returns early.
     */
    @Override
    public void onHidden() {

        if (!isActivityReady()) {
            return;
        }

        setActivityReady(false);

        getHostActivity().finish();
    }

    /**
     * Clears the ready flag before anything else, so repeated taps send a single request.
     * LoginCallback or PostLoginCallback sets the flag back to true on failure, and the catch
     * block does the same when the setup throws.
     */
    final void onLoginClicked(View v) {

        if (!isActivityReady()) {
            return;
        }

        setActivityReady(false);

        try {

            // The spinner sits on the button at an 18 dp radius and the text becomes transparent.
            // The spinner view and the original color go to LoginCallback so that failure can undo
            // both; on success PostLoginCallback removes only the spinner.
            ProgressWheel progress = (ProgressWheel) UiUtils.addSpinner(loginButton, Color.WHITE);
            progress.setCircleRadius((int) UiUtils.dpToPx(18, getResources()));

            int originalTextColor = loginButton.getCurrentTextColor();
            loginButton.setTextColor(Color.TRANSPARENT);

            InputMethodManager imm = (InputMethodManager) getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(usernameEditText.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);

            LoginUidRequest request = new LoginUidRequest(getHostActivity());
            // Both values are sent trimmed, matching the trimmed check that enabled the button.
            request.userId = usernameEditText.getText().toString().trim();
            request.password = passwordEditText.getText().toString().trim();

            request.execute(new LoginCallback(this, progress, originalTextColor));

        } catch (Exception e) {

            Logger.logError(e);
            getHostActivity().showError(e);
            setActivityReady(true);
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {

        super.onFocusChanged(hasFocus);

        // On losing focus the title becomes transparent and each form row is pushed down by the
        // full display height. For example, on a screen 1920 px high each row moves down 1920 px,
        // which is the start state runWithTransition animates back from.
        if (!hasFocus) {

            getHostActivity().getTitleTextView().setAlpha(0f);
            int height = getResources().getDisplayMetrics().heightPixels;
            usernameContainer.setTranslationY(height);
            passwordContainer.setTranslationY(height);
            loginButtonContainer.setTranslationY(height);

        }
    }

    @Override
    public void runWithTransition(boolean animate, SimpleCallback onTransitionFinished) {

        // With animate true the base class transition runs; otherwise this method plays its own
        // entry animation.
        if (animate) {
            super.runWithTransition(animate, onTransitionFinished);

        } else {

            // Each row slides up to 0 over 300 ms, with starts at 0, 100 and 200 ms. The finish
            // callback is posted at 200 + 100 + 300 = 600 ms, which is 100 ms after the last row
            // ends at 500 ms.
            long duration = 300;
            long delay = 0;

            getHostActivity().getTitleTextView().animate()
                    .alpha(1f)
                    .setDuration(duration)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();

            usernameContainer.animate()
                    .translationY(0)
                    .setDuration(duration)
                    .setInterpolator(Interpolators.decelerate())
                    .setStartDelay(delay)
                    .start();
            delay += 100;
            passwordContainer.animate()
                    .translationY(0)
                    .setDuration(duration)
                    .setInterpolator(Interpolators.decelerate())
                    .setStartDelay(delay)
                    .start();
            delay += 100;
            loginButtonContainer.animate()
                    .translationY(0)
                    .setDuration(duration)
                    .setInterpolator(Interpolators.decelerate())
                    .setStartDelay(delay)
                    .start();

            getMainHandler().postDelayed(new TransitionEndRunnable(this, onTransitionFinished), delay + 100 + duration);
        }
    }

    /**
     * Replaces this fragment with a new MainTabFragment and uses LoginTransitionListener to
     * animate the login screen out; ShowGroupRunnable calls it 300 ms after the profile loads.
     */
    final void openNextScreen() {

        MainTabFragment fragment = MainTabFragment.newInstance();
        getHostActivity().replaceFragmentWithTransition(this, fragment, new LoginTransitionListener(this));
    }

    /**
     * Sends the cached push id together with the device UUID. It returns without a request when
     * the cached id is null or empty, and it logs rather than throws any error, so login continues
     * either way.
     */
    final void registerGcmId() {

        try {

            String gcmId = AppCache.getInstance().getGcmId(getAppContext(), false);

            if (gcmId == null || gcmId.isEmpty()) {

                return;
            }

            RegisterGcmRequest request = new RegisterGcmRequest(getAppContext());
            request.gcmId = gcmId;
            request.uuid = AppCache.getInstance().getDeviceUuid(getAppContext());

            Logger.logDebug("### send gcm id");

            request.execute(new GcmRegisterCallback(this));

        } catch (Exception e) {

            Logger.logError(e);
        }
    }

}
