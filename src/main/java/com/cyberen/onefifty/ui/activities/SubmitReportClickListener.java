/*
 * Holds everything a report submission needs: the reported post, the spam check box, the dialog
 * and the confirm callback. A click posts a SubmitReportTask to the activity's handler, which runs
 * it 300 ms later.
 */
package com.cyberen.onefifty.ui.activities;

import android.view.View;
import android.widget.CheckBox;

import com.cyberen.onefifty.core.model.Post;

class SubmitReportClickListener implements View.OnClickListener {

    final OFBaseActivity activity;
    final Post reportedItem;
    /**
     * The box is only read when the delayed task runs, so its state at that moment sets the
     * reason.
     */
    final CheckBox spamCheckBox;
    final com.afollestad.materialdialogs.MaterialDialog dialog;
    final ConfirmCallback2 callback;

    SubmitReportClickListener(OFBaseActivity activity, Post reportedItem, CheckBox spamCheckBox, com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        this.activity = activity;
        this.reportedItem = reportedItem;
        this.spamCheckBox = spamCheckBox;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        activity.getHandler().postDelayed(new SubmitReportTask(this), 300);
    }

}
