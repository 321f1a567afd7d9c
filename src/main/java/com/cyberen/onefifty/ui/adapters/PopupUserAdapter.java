/*
 * Base adapter for a popup list of users, where a subclass supplies the items and the typed
 * prefix. onCreateViewHolder inflates a user row for TYPE_NORMAL. onBindViewHolder loads the
 * avatar, sets a click listener and bolds the start of the name. Here getItemCount returns 0,
 * getItem returns null and onItemClick is empty, so rows appear and clicks count only when a
 * subclass overrides them. The recyclerView field follows attach and detach, and
 * PopupItemClickListener reads it.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;

public class PopupUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public static final int TYPE_NORMAL = 1;

	RecyclerView recyclerView;

	public PopupUserAdapter(RecyclerView recyclerView) {
		super();

		this.recyclerView = recyclerView;
		// The row size may vary and the overscroll glow is turned off.
		this.recyclerView.setHasFixedSize(false);
		this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		View itemView;
		switch (viewType) {
		case TYPE_NORMAL:
			itemView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_popup_user, parent, false);

			viewHolder = new PopupUserViewHolder(this, itemView);
			RippleBackgroundDrawable.apply(itemView, false, 0f, 0xFFEEEEEE);
			break;
		// This branch never runs while getItemViewType returns TYPE_NORMAL, but it yields a blank
		// row.
		default:
			itemView = new View(parent.getContext());
			viewHolder = new EmptyViewHolder4(this, itemView);
			break;
		}

		return viewHolder;
	}

	@Override
	public int getItemViewType(int position) {
		return TYPE_NORMAL;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		try {
			// The base getItem returns null, so the block below is skipped unless it is
			// overridden.
			User item = getItem(position);
			if (item != null) {
				PopupUserViewHolder normalViewHolder = (PopupUserViewHolder) holder;

				ImageDisplayHelper.loadCircleImage(normalViewHolder.profileImage, item.getProfileImageUrl(), true, R.drawable.basic_profile_snowman_100dp);

				// A new listener is made on every bind, and its position is found on click rather
				// than captured here.
				normalViewHolder.itemView.setOnClickListener(new PopupItemClickListener(this));

				String prefix = getPrefix();
				String username = item.getUsername();
				// The name is not compared with the prefix. With prefix "ab" and username "abcd",
				// the result is <b><font color=#444>ab</font></b>cd. A name shorter than the
				// prefix throws in substring, which is caught, and the plain name is kept.
				if (prefix != null && prefix.length() > 0) {
					// Highlight the part of the username that matches the typed prefix
					try {
						username = "<b>"
								+ "<font color=#444>"
								+ username.substring(0, prefix.length())
								+ "</font>" + "</b>"
								+ username.substring(prefix.length());
					} catch (Exception e1) {
					}
				}
				normalViewHolder.username.setText(Html.fromHtml(username));
			}
		} catch (Exception e2) {
			// Any bind failure is logged, and the holder keeps its earlier contents.
			Logger.logError(e2);
		}
	}

	@Override
	public int getItemCount() {
		// No rows are shown unless a subclass returns a count.
		return 0;
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		// Until the next attach recyclerView is null, and readers of the field must allow for that.
		this.recyclerView = null;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		this.recyclerView = recyclerView;
	}

	public User getItem(int position) {
		return null;
	}

	public void onItemClick(int position, View view) {

	}

	/**
	 * Empty means no highlight, since the check above needs length above zero.
	 */
	public String getPrefix() {
		return "";
	}
}
