/*
 * Forwards a tap on the footer's delete-account button to the settings adapter held by the footer
 * holder.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class DeleteAccountClickListener implements View.OnClickListener {

    final FooterViewHolder footerHolder;
    final SettingsAdapter adapter;

    DeleteAccountClickListener(FooterViewHolder footerHolder, SettingsAdapter adapter) {
        this.footerHolder = footerHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        // Goes through footerHolder.adapter rather than the adapter field; FooterViewHolder passes
        // the same adapter to both.
        footerHolder.adapter.onSettingsItemClick();

    }

}
