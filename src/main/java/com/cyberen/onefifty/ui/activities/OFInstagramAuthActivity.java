package com.cyberen.onefifty.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Activity that presents the OAuth login page in a WebView.
 */
public class OFInstagramAuthActivity extends Activity {
    private WebView webView;
    private String authUrl;
    String redirectCheckValue;
    ProgressWheel progressWheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            authUrl = getIntent().getExtras().getString("KEY_AUTH_URL");
            redirectCheckValue = getIntent().getExtras().getString("KEY_REDIRECT_CHECK_VALUE");
        } catch (Exception e) {
            // missing extras leave the values null
        }
        setContentView(R.layout.activity_instagram_auth);
        webView = (WebView) findViewById(R.id.webView);
        progressWheel = (ProgressWheel) findViewById(R.id.progress);
        webView.getSettings();
        webView.setWebViewClient(new InstagramAuthWebViewClient(this));
        webView.loadUrl(authUrl);
    }

    @Override
    public void onBackPressed() {
        // Back always ends with RESULT_CANCELED and an error_description extra, so the caller gets
        // a reason even when the user cancels.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("error_description", "Cancel Login.");
        setResult(RESULT_CANCELED, resultIntent);
        super.onBackPressed();
    }

    /**
     * Parse an &-separated list of key=value pairs into a key-value bundle.
     *
     * @param url the parameter string to parse
     * @return a dictionary bundle of keys and values
     */
    public Bundle parseParams(String url) {
        // Null input gives an empty bundle, and a repeated key keeps its last value.
        Bundle parameters = new Bundle();
        if (url != null) {


            String[] keysAndValues = url.split("&");

            for (String keyValue : keysAndValues) {
                // Split the pairs into key and value.
                String[] keyValueArray = keyValue.split("=");
                // Exactly one '=' yields a decoded pair, e.g. "a%20b=c" stores "a b" -> "c". A
                // malformed % escape throws IllegalArgumentException out of this method.
                if (keyValueArray.length == 2) {
                    try {
                        String keyDecoded = java.net.URLDecoder
                                .decode(keyValueArray[0], "UTF-8");
                        String valudDecoded = java.net.URLDecoder
                                .decode(keyValueArray[1], "UTF-8");
                        parameters.putString(keyDecoded, valudDecoded);
                    } catch (UnsupportedEncodingException e) {
                        Logger.logError(e);
                    }
                } else {
                    // No '=' or more than one stores the key with a single space: "a=" and "a=b=c"
                    // both give "a" -> " ".
                    try {
                        String key = java.net.URLDecoder.decode(
                                keyValueArray[0], "UTF-8");
                        parameters.putString(key, " ");
                    } catch (UnsupportedEncodingException e) {
                        Logger.logError(e);
                    }
                }
            }
        }
        return parameters;
    }

    /**
     * Parse a redirect_url query and fragment parameters into a key-value bundle.
     *
     * @param url the URL to parse
     * @return a dictionary bundle of keys and values
     */
    public Bundle parseRedirectUrl(String url) {
        Bundle parameters;
        URL u;
        Logger.logDebug("##### url received");
        // The url must not be null. java.net.URL rejects the get150 scheme, so it is swapped for
        // http before parsing.
        url = url.replace("get150://", "http://");
        try {
            u = new URL(url);
            parameters = parseParams(u.getQuery());
            // When there is no query or fragment, getQuery or getRef returns null and adds
            // nothing; on a shared key the fragment value wins.
            parameters.putAll(parseParams(u.getRef()));
        } catch (MalformedURLException e) {
            parameters = new Bundle();
        }
        return parameters;
    }
}
