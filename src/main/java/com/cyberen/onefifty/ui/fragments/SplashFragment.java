/*
 * Splash screen that chooses where the app starts. When this is the top fragment, onStart hides
 * the toolbar, logo and back button and posts SplashStartRunnable after 50 ms; after the status
 * check, checkLogin loads the profile if a user id and secret are stored. Each path ends in
 * scheduleCheck, and handleIntent then routes to login or the main tabs, or hands the intent to
 * the host activity. needsRetry carries the login outcome between these steps.
 */
package com.cyberen.onefifty.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.MyProfileRequest;
import com.cyberen.onefifty.core.cache.LocationHelper;
import com.cyberen.onefifty.ui.activities.OFMainActivity;

public class SplashFragment extends OFBaseFragment {

    /**
     * Set when stored credentials are missing or the profile load returned a code that sends the
     * user to login. handleIntent then picks LoginFragment before looking at the intent.
     */
    boolean needsRetry = false;

    public static SplashFragment newInstance() {
        SplashFragment result = new SplashFragment();
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setAlpha(1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a top fragment starts the splash sequence, so a splash sitting under another
        // fragment does nothing on start.
        if (isTopFragment()) {
            getHostActivity().getTopToolbar().setVisibility(View.GONE);
            getHostActivity().getLogoImageView().setVisibility(View.INVISIBLE);
            getHostActivity().getBackButton().setVisibility(View.GONE);

            getMainHandler().postDelayed(new SplashStartRunnable(this), 50);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    final void initSession() {
        // Calls getInstance only for its effect on the singleton before the status request. The
        // returned value is discarded.
        LocationHelper.getInstance();
    }

    final void checkLogin() {
        String userId = ApiRequest.getUserIdentifier(getAppContext());
        String token = ApiRequest.getSecretFor(getAppContext(), userId);

        // Both the user id and its secret must be present. If either is null, the profile load is
        // skipped and login is forced.
        if (!(userId == null || token == null)) {
            new MyProfileRequest(getHostActivity()).execute(new RetryLoadCallback(this));
        } else {
            this.needsRetry = true;
            scheduleCheck(0);
        }
    }

    /**
     * The delay is in milliseconds. Every call in these files passes 0, which still defers the
     * check to a later pass of the main handler.
     */
    void scheduleCheck(int delay) {
        getMainHandler().postDelayed(new DelayedCheckRunnable(this), delay);
    }

    /**
     * Routes in priority order. A VIEW intent without data routes like one with no action. Any
     * exception is logged and no navigation happens.
     */
    final void handleIntent() {
        try {
            // The "type" extra is separate from the intent's MIME type read below. A missing extra
            // or "type_inbox" leads to the main tabs.
            String intentType = getHostActivity().getIntent().getStringExtra("type");
            Intent intent = getHostActivity().getIntent();
            String action = intent.getAction();
            String type = intent.getType();
            Logger.logDebug("##### " + action + ", " + type);

            OFBaseFragment next;

            if (this.needsRetry) {
                next = LoginFragment.newInstance();
            } else if (Intent.ACTION_VIEW.equals(action) && intent.getData() != null && ("post".equals(intent.getData().getHost()) || "user".equals(intent.getData().getHost()) || "write".equals(intent.getData().getHost()))) {
                ((OFMainActivity) getHostActivity()).handleIntent(getHostActivity().getIntent());
                return;
            } else if (Intent.ACTION_SEND.equals(action) && type != null && type.startsWith("image/")) {
                ((OFMainActivity) getHostActivity()).handleIntent(getHostActivity().getIntent());
                return;
            } else if (intentType == null || "type_inbox".equals(intentType)) {
                next = MainTabFragment.newInstance();
            } else {
                ((OFMainActivity) getHostActivity()).handleIntent(getHostActivity().getIntent());
                return;
            }

            // Only the login and main-tab branches reach this line. The others pass the intent to
            // the activity and return without replacing this fragment.
            getHostActivity().replaceFragmentWithTransition(this, next, new SplashTransitionCallback(this));

        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
