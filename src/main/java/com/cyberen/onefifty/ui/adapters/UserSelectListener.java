/*
 * Click listener that passes its fixed user to the adapter's onUserBan.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.User;

class UserSelectListener implements View.OnClickListener {

	final OFUserListRecyclerAdapter adapter;
	final User user;

	UserSelectListener(OFUserListRecyclerAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		// The clicked view is not used, only the stored user.
		adapter.onUserBan(user);
	}

}
