/*
 * Holds the two panels and the message view of a dialog. A click waits 300 ms on the activity's
 * handler and then runs a ReportVisibilityTask, which swaps the panels and shows the report
 * description.
 */
package com.cyberen.onefifty.ui.activities;

import android.view.View;
import android.widget.TextView;

class ReportVisibilityClickListener implements View.OnClickListener {

    final OFBaseActivity activity;
    final View visibleView;
    final View hiddenView;
    final TextView messageView;

    ReportVisibilityClickListener(OFBaseActivity activity, View visibleView, View hiddenView, TextView messageView) {
        this.activity = activity;
        this.visibleView = visibleView;
        this.hiddenView = hiddenView;
        this.messageView = messageView;
    }

    @Override
    public void onClick(View v) {
        activity.getHandler().postDelayed(new ReportVisibilityTask(this), 300);
    }

}
