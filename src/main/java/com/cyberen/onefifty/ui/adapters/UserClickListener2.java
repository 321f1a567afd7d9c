/*
 * Click listener that passes its fixed user and the clicked view to onUserItemClick. It can only
 * be built through create.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.User;

final class UserClickListener2 implements View.OnClickListener {

	private final OFUserListRecyclerAdapter adapter;
	private final User user;

	/**
	 * The constructor is private, so create is the only way in.
	 */
	private UserClickListener2(OFUserListRecyclerAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}

	/**
	 * Returns the interface type, so callers depend only on OnClickListener.
	 */
	public static View.OnClickListener create(OFUserListRecyclerAdapter adapter, User user) {
		return new UserClickListener2(adapter, user);
	}

	@Override
	public void onClick(View v) {
		adapter.onUserItemClick(user, v);
	}
}
