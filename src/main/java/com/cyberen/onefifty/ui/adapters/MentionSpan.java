/*
 * Link span without underline whose URL goes to the superclass, while a click only passes the
 * stored mention to the adapter's onMentionSelected.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.ui.misc.URLSpanNoUnderline;

class MentionSpan extends URLSpanNoUnderline {
	final CommentsRecyclerAdapter adapter;
	final String mention;

	MentionSpan(final CommentsRecyclerAdapter adapter, final String url, final String mention) {
		super(url);
		this.adapter = adapter;
		this.mention = mention;
	}

	@Override
	public void onClick(final View view) {
		adapter.onMentionSelected(mention);
	}
}
