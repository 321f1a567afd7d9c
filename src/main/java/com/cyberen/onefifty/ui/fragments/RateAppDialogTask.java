/*
 * A runnable that sets the settings fragment ready again and opens the review dialog, whose
 * choices are handled by RateAppListener.
 */
package com.cyberen.onefifty.ui.fragments;

class RateAppDialogTask implements Runnable {
    final SettingsFragment fragment;

    RateAppDialogTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setActivityReady(true);
        fragment.getHostActivity().showReviewDialog(
                new RateAppListener(this)
        );
    }
}
