/*
 * Placeholder holder for PopupUserAdapter that carries only a view.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class EmptyViewHolder4 extends RecyclerView.ViewHolder {

	final PopupUserAdapter adapter;

	EmptyViewHolder4(PopupUserAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
  }
}
