/*
 * Closes its dialog as soon as it is clicked. Unlike the other dialog listeners here, it posts no
 * delayed task and reports no choice.
 */
package com.cyberen.onefifty.ui.activities;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final OFBaseActivity activity;
    final com.afollestad.materialdialogs.MaterialDialog dialog;

    DismissClickListener(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
    
}
