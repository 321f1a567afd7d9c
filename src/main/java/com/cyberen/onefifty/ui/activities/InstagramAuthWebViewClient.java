package com.cyberen.onefifty.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress wheel while a page loads and catches the OAuth redirect: the redirect is not
 * loaded; its parameters become the activity's result extras (RESULT_OK, or RESULT_CANCELED with
 * error_description when the redirect carries an error) and the activity finishes.
 */
final class InstagramAuthWebViewClient extends WebViewClient {
    final OFInstagramAuthActivity activity;

    InstagramAuthWebViewClient(OFInstagramAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (activity.redirectCheckValue != null && url != null && url.startsWith(activity.redirectCheckValue)) {
            Bundle params = activity.parseRedirectUrl(url);
            Intent resultIntent = new Intent();
            resultIntent.putExtras(params);
            if (params.containsKey("error")) {
                if (!params.containsKey("error_description")) {
                    resultIntent.putExtra("error_description", params.getString("error"));
                }
                activity.setResult(Activity.RESULT_CANCELED, resultIntent);
            } else {
                activity.setResult(Activity.RESULT_OK, resultIntent);
            }
            activity.finish();
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressWheel.setVisibility(View.GONE);
    }
}
