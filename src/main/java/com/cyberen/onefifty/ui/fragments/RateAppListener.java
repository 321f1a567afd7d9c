/*
 * Handles the review dialog's choices. The first opens the app's store page through a market URI.
 * The second opens a chooser for an email that is prefilled with app, OS and user details for
 * feedback.
 */
package com.cyberen.onefifty.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.ui.activities.TriChoiceCallback;

class RateAppListener implements TriChoiceCallback {
    final RateAppDialogTask task;

    RateAppListener(RateAppDialogTask task) {
        this.task = task;
    }

    @Override
    public void onFirstChoice() {
        // g play
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.cyberen.onefifty")
        );
        // The activity is started from the host activity, and the store page is found by the
        // package id in the URI.
        task.fragment.getHostActivity().startActivity(intent);
    }

    @Override
    public void onSecondChoice() {
        // send feedback
        try {
            // The version name and code both come from this app's own package info. Each is looked
            // up separately before the intent is built.
            String appVersion = task.fragment.getAppContext().getPackageManager().getPackageInfo(task.fragment.getAppContext().getPackageName(), 0).versionName;
            int appVersionCode = task.fragment.getAppContext().getPackageManager().getPackageInfo(task.fragment.getAppContext().getPackageName(), 0).versionCode;
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to apps that handle email.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            emailIntent.putExtra(Intent.EXTRA_TITLE, "");
            // The body starts with three blank lines for the user's own text. A footer follows,
            // with one line each for the app version name and code, the OS release, and the
            // current profile's name and id.
            emailIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "\n\n\n"
                            + "via 150"
                            + " Android App "
                            + appVersion + "("
                            + appVersionCode + ")" + "\n"
                            + "OS ver : " + Build.VERSION.RELEASE + "\n"
                            + "User : "
                            + AppCache.getInstance().getCurrentProfile().getName() + "("
                            + AppCache.getInstance().getCurrentProfile().getId() + ")"
            );
            task.fragment.startActivity(Intent.createChooser(emailIntent, "Send Email"));
        } catch (Exception e) {
            // Any failure, such as a missing package entry or profile, is logged, and no chooser
            // is shown.
            Logger.logError(e);
        }
    }

    @Override
    public void onThirdChoice() {
    }
}
