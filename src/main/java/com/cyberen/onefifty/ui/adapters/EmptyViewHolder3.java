/*
 * Wraps a bare View with no content, which SettingsRecyclerAdapter returns for any view type other
 * than 1 or 2.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class EmptyViewHolder3 extends RecyclerView.ViewHolder {

    final SettingsRecyclerAdapter adapter;

    EmptyViewHolder3(SettingsRecyclerAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

    }

}
