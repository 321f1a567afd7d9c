/*
 * Fragment that shows one url in a WebView under a title. newInstance puts title and url both in
 * fields and in the arguments; onCreate reads them back from the arguments, onViewCreated loads
 * the url, and onStart sets the toolbar color and title when this is the top fragment. Being
 * hidden navigates back once, guarded by the activity-ready flag.
 */
package com.cyberen.onefifty.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.activities.SimpleCallback;

public class WebViewFragment2 extends OFBaseFragment {

    /**
     * Argument keys shared by newInstance and onCreate; changing only one side loses the value.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_URL = "url";

    private String title;
    private String url;

    private WebView webView;

    /**
     * title and url are also stored through setArguments, so they survive recreation of this
     * fragment.
     */
    public static WebViewFragment2 newInstance(String title, String url) {
        WebViewFragment2 fragment = new WebViewFragment2();
        fragment.title = title;
        fragment.url = url;
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, title and url keep their current field values.
        if (args != null) {
            title = args.getString(ARG_TITLE);
            url = args.getString(ARG_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (WebView) view.findViewById(R.id.webView);
        // url is set by onCreate, which runs before the view is created.
        webView.loadUrl(url);
    }

    @Override public void onStart() {
        super.onStart();
        // Only the top fragment restyles the shared toolbar, so a covered instance does not
        // overwrite the visible title.
        if (isTopFragment()) {
            getHostActivity().getTopToolbarBackground().setBackgroundColor(getResources().getColor(R.color.global_toolbar_background));
            getHostActivity().setTitle(title);
        }
    }

    @Override public void onHidden() {
        // Clearing the ready flag before navigateBack keeps a repeated onHidden from navigating
        // back twice.
        if (isActivityReady()) {
            try {
                setActivityReady(false);
                getHostActivity().navigateBack();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    @Override public void onFocusChanged(boolean hasFocus) {
        super.onFocusChanged(hasFocus);
    }

    @Override public void runWithTransition(boolean fromBack, SimpleCallback callback) {
        // No animation: the transition is reported done at once.
        callback.onDone();
    }
}
