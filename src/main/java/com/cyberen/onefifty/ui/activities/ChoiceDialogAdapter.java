/*
 * Makes a row selection in a list dialog act after a delay: onItemSelected posts a
 * ChoiceItemClickTask, which 300 ms later closes the dialog and passes the chosen index to the
 * ItemSelectCallback.
 */
package com.cyberen.onefifty.ui.activities;

import android.content.Context;

class ChoiceDialogAdapter extends ChoiceListAdapter {

    final OFBaseActivity activity;
    final com.afollestad.materialdialogs.MaterialDialog dialog;
    final ItemSelectCallback callback;

    ChoiceDialogAdapter(OFBaseActivity activity, Context context, CharSequence[] items, com.afollestad.materialdialogs.MaterialDialog dialog, ItemSelectCallback callback) {
        super(context, items);
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onItemSelected(int index) {
        activity.handler.postDelayed(new ChoiceItemClickTask(this, index), 300);
    }

}
