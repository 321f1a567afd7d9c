package com.cyberen.onefifty.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.ui.activities.TriChoiceCallback;

/**
 * The review prompt shown when leaving the main screen: the store page, a feedback email, or
 * nothing.
 */
class FeedbackActions implements TriChoiceCallback {
    final MainTabFragment fragment;

    FeedbackActions(final MainTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFirstChoice() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cyberen.onefifty"));
        fragment.getHostActivity().startActivity(intent);
    }

    @Override
    public void onSecondChoice() {
        try {
            String appVersion = fragment.getAppContext().getPackageManager().getPackageInfo(fragment.getAppContext().getPackageName(), 0).versionName;
            int appVersionCode = fragment.getAppContext().getPackageManager().getPackageInfo(fragment.getAppContext().getPackageName(), 0).versionCode;
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            emailIntent.putExtra(Intent.EXTRA_TITLE, "");
            emailIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "\n\n\n"
                            + "Android App "
                            + appVersion + "("
                            + appVersionCode + ")" + "\n"
                            + "OS ver : " + Build.VERSION.RELEASE + "\n"
                            + "User : "
                            + AppCache.getInstance().getCurrentProfile().getName() + "("
                            + AppCache.getInstance().getCurrentProfile().getId() + ")"
            );
            fragment.startActivity(Intent.createChooser(emailIntent, "Send Email"));
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onThirdChoice() {
    }
}
