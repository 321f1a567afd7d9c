/*
 * Base fragment that ties each screen to its hosting OFBaseActivity: onAttach casts and stores the
 * activity, and most helpers go through it. When a transition callback is set, onViewCreated makes
 * the view transparent and onStart posts a FragmentViewTask on the fragment's handler. onStart
 * also sends an analytics screen view for subclasses that name a screen. Only when this fragment
 * is the host's current one does onStart reset the shared toolbar, status bar colour and back
 * button. The touchability of the host window serves as the readiness flag that subclasses check
 * before navigating.
 */
package com.cyberen.onefifty.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.activities.OFBaseActivity;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.misc.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class OFBaseFragment extends Fragment {
    private OFBaseActivity activity;

    /**
     * Set through setTransition before the view is created; a non-null value makes onViewCreated
     * set alpha to 0 and onStart post a FragmentViewTask.
     */
    ViewCallback transition;

    /**
     * Views registered through addTrackedView; getTrackedViews returns this live list, not a copy.
     */
    private ArrayList<View> trackedViews = new ArrayList<>();

    /**
     * Bound to the looper of the thread that constructs the fragment, whereas mainHandler always
     * posts to the main thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A failure while hiding the view is logged, so view creation still completes.
        try {
            if (transition != null) {
                view.setAlpha(0.0f);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public void addTrackedView(View v) {
        trackedViews.add(v);
    }

    public void removeTrackedView(View v) {
        trackedViews.remove(v);
    }

    public List<View> getTrackedViews() {
        return trackedViews;
    }

    protected boolean usesStatusBarColor() {
        return true;
    }

    /**
     * Readiness is the host window's touchability; with no host this does nothing.
     */
    public void setActivityReady(boolean ready) {
        if (getHostActivity() != null) {
            getHostActivity().setWindowTouchable(ready);
        }
    }

    /**
     * Reports false when no host activity is attached.
     */
    public boolean isActivityReady() {
        if (getHostActivity() != null) {
            return getHostActivity().isWindowTouchable();
        } else {
            return false;
        }
    }

    public OFBaseActivity getHostActivity() {
        return this.activity;
    }

    /**
     * Returns the host's status bar height, or 0 when there is no host.
     */
    public int getContentOffset() {
        return getHostActivity() == null ? 0 : getHostActivity().getStatusBarHeight();
    }

    /**
     * The host must be an OFBaseActivity; any other activity makes the cast below throw
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // cast activity to OFBaseActivity
        this.activity = (OFBaseActivity) activity;
    }

    public void setTransition(ViewCallback callback) {
        this.transition = callback;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Needs an attached host; before onAttach the stored activity is null and this call throws.
     */
    public Context getAppContext() {
        return getHostActivity().getBaseContext();
    }

    /**
     * Subclasses return a screen name to have onStart send an analytics screen view; null skips
     * tracking.
     */
    public String getAnalyticsScreen() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            if (getAnalyticsScreen() != null) {
                OFApplication.tracker.setScreenName(getAnalyticsScreen());
                OFApplication.tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
            }
        } catch (Exception e) {
            Logger.logError(e);
        }

        // Toolbar and window changes apply only when the host has no current fragment or it is
        // this one, so a fragment started underneath another leaves the shared toolbar alone.
        if (isTopFragment()) {
            if (usesStatusBarColor()) {
                resetOverlayLayouts();
            }

            // Status bar colouring needs API 21; on older versions the window flags are left
            // untouched.
            if(Build.VERSION.SDK_INT >= 21){
                Window window = getHostActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.status_bar_color_normal));
            }

            if (transition != null) {
                handler.post(new FragmentViewTask(this));
            }

            getHostActivity().getTopToolbarContentLayout().setVisibility(View.VISIBLE);
            getHostActivity().getTopToolbarBackground().setBackgroundResource(R.color.global_toolbar_background);

            getHostActivity().getTopToolbar().setVisibility(View.VISIBLE);

            getHostActivity().getTopToolbar().setAlpha(1.0f);
            getHostActivity().getTopToolbarBackground().setVisibility(View.VISIBLE);
            getHostActivity().getTopToolbarBackground().setAlpha(1.0f);

            getHostActivity().getTitleTextView().setTextColor(0xffffffff);
            getHostActivity().getTopToolbarBottomShadow().setVisibility(View.VISIBLE);

            // Only a hidden back button is animated: it starts 20dp to the left and transparent,
            // then slides and fades in over 300 ms; an already visible button is left as is.
            if (getHostActivity().getBackButton().getVisibility() == View.GONE) {
                getHostActivity().getBackButton().setVisibility(View.VISIBLE);
                getHostActivity().getBackButton().setTranslationX(-UiUtils.dpToPx(20, getResources()));
                getHostActivity().getBackButton().setAlpha(0.0f);
                getHostActivity().getBackButton().animate().alpha(1.0f).translationX(0.0f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
            }

            getHostActivity().exitFullscreen();
        }

    }

    /**
     * True when the host has no current fragment or it is this one; requires an attached host.
     */
    public boolean isTopFragment() {
        return getHostActivity().getCurrentFragment() == null || getHostActivity().getCurrentFragment() == this;
    }

    public void onFocusChanged(boolean hasFocus) {
    }

    /**
     * The default runs the listener at once with no animation; subclasses may animate before
     * calling it.
     */
    public void runWithTransition(boolean isPushFragment, SimpleCallback listener) {
        listener.onDone();
    }

    public void onHidden() {
    }

    /**
     * Empties both toolbar button containers and makes them visible, so each top fragment starts
     * from empty slots; onStart calls it when usesStatusBarColor is true.
     */
    public void resetOverlayLayouts() {
        LinearLayout rightLayout = getHostActivity().getTopToolbarRightButtonContainer();
        rightLayout.removeAllViews();
        rightLayout.setVisibility(View.VISIBLE);

        LinearLayout leftLayout = getHostActivity().getTopToolbarLeftButtonContainer();
        leftLayout.removeAllViews();
        leftLayout.setVisibility(View.VISIBLE);
    }
}
