/*
 * Swaps one panel of a dialog for another: visibleView is taken out of the layout, hiddenView
 * fades in, and messageView fades in showing the report description text.
 */
package com.cyberen.onefifty.ui.activities;

import android.view.View;

import com.cyberen.onefifty.R;

class ReportVisibilityTask implements Runnable {

    final ReportVisibilityClickListener listener;

    ReportVisibilityTask(ReportVisibilityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.visibleView.setVisibility(View.GONE);
        listener.hiddenView.setVisibility(View.VISIBLE);
        // Alpha is set to zero before animating to 1, so the view fades in instead of appearing at
        // once. The same is done for messageView below.
        listener.hiddenView.setAlpha(0.f);
        listener.hiddenView.animate().alpha(1.f).start();
        listener.messageView.setText(R.string.dialog_review_report_desc);
        listener.messageView.setVisibility(View.VISIBLE);
        listener.messageView.setAlpha(0.f);
        listener.messageView.animate().alpha(1.f).start();
    }

}
