/*
 * Delayed half of a report submission: it builds a ReportRequest for the reported post, sends it,
 * closes the dialog and then confirms to the callback.
 */
package com.cyberen.onefifty.ui.activities;

import com.cyberen.onefifty.core.api.ReportRequest;

class SubmitReportTask implements Runnable {

    final SubmitReportClickListener listener;

    SubmitReportTask(SubmitReportClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ReportRequest r = new ReportRequest(listener.activity.getBaseContext());
        // String concatenation turns the post's id into the text form the request field holds.
        r.itemId = listener.reportedItem.getId() + "";
        // The reason is set only when the box is checked; otherwise it keeps whatever value
        // ReportRequest gives it.
        if (listener.spamCheckBox.isChecked()) {
            r.reason = "spam";
        }
        // The request is sent with a null callback, so its outcome is not delivered here and the
        // dialog closes straight after.
        r.execute((com.cyberen.lib.core.http.RequestCallback) null);
        listener.dialog.dismiss();
        if (listener.callback != null) {
            listener.callback.onConfirm();
        }
    }

}
