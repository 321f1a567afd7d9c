/*
 * Forwards a tap on the footer's logout button to the settings adapter held by the footer holder.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

    final FooterViewHolder footerHolder;
    final SettingsAdapter adapter;

    LogoutClickListener(FooterViewHolder footerHolder, SettingsAdapter adapter) {
        this.footerHolder = footerHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        // Goes through footerHolder.adapter; FooterViewHolder passes the same adapter as the
        // adapter field.
        footerHolder.adapter.onLogoutClick();

    }

}
