package com.cyberen.onefifty.ui.fragments;

import android.view.View;

import com.cyberen.onefifty.ui.misc.URLSpanNoUnderline;

class OFCommentsFragment$4$2 extends URLSpanNoUnderline {
	final CommentTextWatcher owner;
	final String url;

	OFCommentsFragment$4$2(CommentTextWatcher owner, String href, String url) {
		super(href);
		this.owner = owner;
		this.url = url;
	}

	@Override public void onClick(View view) {
	 // Clicking passes the stored url, not the href given to super, to onTagSelected.
	 owner.fragment.onTagSelected(url);	
	}
}
