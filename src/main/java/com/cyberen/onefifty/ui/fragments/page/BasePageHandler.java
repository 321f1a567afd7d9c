/*
 * Base for page controllers that live inside a fragment. It holds the owning fragment and root
 * view, and routes lookups of the activity, handler, context, resources and strings through that
 * fragment's host activity. The lifecycle and visibility hooks are empty, so subclasses override
 * only what they need. trackScreen sends a screen view to the application tracker only when
 * getTrackingName returns a name.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.ui.activities.OFBaseActivity;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.fragments.OFBaseFragment;

public class BasePageHandler {
    private OFBaseFragment fragment;

    private View view;

    public BasePageHandler(OFBaseFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void onPageDetached() {
    }

    /**
     * Returns null here, so trackScreen sends nothing unless a subclass supplies a name.
     */
    public String getTrackingName() {
        return null;
    }

    public void trackScreen() {
        // Any failure from the tracker is logged, so tracking can never break the page.
        try {
            String trackName = getTrackingName();
            if (trackName != null) {
                OFApplication.tracker.setScreenName(trackName);
                OFApplication.tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    public void onViewBound(View view) {
    }

    public OFBaseFragment getFragment() {
        return fragment;
    }

    public View getView() {
        return view;
    }

    public boolean isFragmentAttached() {
        // Reports whether the fragment is the top fragment. Unlike setFragmentReady, this does not
        // check fragment for null.
        return fragment.isTopFragment();
    }

    public void setFragmentReady(boolean ready) {
        if (fragment != null) {
            fragment.setActivityReady(ready);
        }
    }

    public boolean isFragmentActive() {
        return fragment != null && fragment.isActivityReady();
    }

    public OFBaseActivity getActivity() {
        return fragment.getHostActivity();
    }

    public int getActivityIndex() {
        // Despite the name, this returns the host activity's status bar height, or 0 when there is
        // no host activity.
        return getActivity() == null ? 0 : getActivity().getStatusBarHeight();
    }

    public Handler getHandler() {
        // Assumes a host activity exists; a null activity throws here, and the same holds for
        // getContext.
        return getActivity().getHandler();
    }

    public Context getContext() {
        return getActivity().getBaseContext();
    }

    public Resources getResources() {
        return fragment.getResources();
    }

    public String getStringSafely(int resourceId) {
        // Reads the string only while the host window exists and is active; otherwise the result
        // is an empty string rather than an exception.
        if (fragment.getHostActivity().getWindow() != null && fragment.getHostActivity().getWindow().isActive()) {
            return fragment.getHostActivity().getString(resourceId);
        }
        return "";
    }

    public void onVisibilityChanged(boolean v) {
    }

    public void onVisibilityChangedWith(boolean v, SimpleCallback callback) {
    }

    public void onPageDestroyed() {
    }

    public void onPageReselected() {
    }
}
