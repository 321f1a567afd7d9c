/*
 * Shows a list of previously searched users, one row type per user. onBindViewHolder takes each
 * User from getUser, fills the picture, bold username, age and nickname, and sends row taps
 * through onItemClicked to the onUserClicked hook. getItemCount returns 0 and getUser returns null
 * as shown, so the list is empty until those are overridden.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyberen.logging.Logger;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;
import com.cyberen.onefifty.ui.misc.UiUtils;

public class OFSearchHistoryUserListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by the constructor and onAttachedToRecyclerView, and nulled on detach.
     */
    private RecyclerView recyclerView;

    /**
     * The RecyclerView must not be null, because it is configured right away.
     */
    public OFSearchHistoryUserListRecyclerAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        switch (viewType) {
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history_user, parent, false);
                viewHolder = new OFSearchHistoryUserListRecyclerAdapter$ItemViewHolder(this, itemView);
                RippleBackgroundDrawable.apply(itemView, false, 0, 0xffeeeeee);
                break;
            // Unknown types get an empty holder, so the method always returns a holder.
            default:
                viewHolder = new HistoryViewHolder(new View(parent.getContext()));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Profile
            final User user = getUser(position);

            // The cast only happens for a non-null user, so a null from getUser leaves the holder
            // untouched.
            if (user != null) {
                final OFSearchHistoryUserListRecyclerAdapter$ItemViewHolder itemHolder = (OFSearchHistoryUserListRecyclerAdapter$ItemViewHolder)holder;

                itemHolder.ProfileImageView.setImageBitmap(null);
                ImageDisplayHelper.loadCircleImage(itemHolder.ProfileImageView, user.getProfileImageUrl(), true, R.drawable.basic_profile_snowman_100dp);
                // The username is HTML-escaped before being wrapped in bold, so markup characters
                // in a name show as text. String.valueOf turns a null username into the text
                // "null".
                String username = "<b>" + TextUtils.htmlEncode(String.valueOf(user.getUsername())) + "</b>";
                itemHolder.UsernameTextView.setText(Html.fromHtml(username));
                String formattedAge = UiUtils.formatAge(user);
                // A non-empty age is appended after a comma, for example "25" shows as ", 25". An
                // empty age clears the text so a reused row shows none.
                if (formattedAge.length() > 0) {
                    itemHolder.AgeTextView.setText(", " + formattedAge);
                } else {
                    itemHolder.AgeTextView.setText("");
                }
                if (user.getNickname() != null && !user.getNickname().isEmpty()) {
                    itemHolder.NicknameTextView.setText(user.getNickname());
                    itemHolder.NicknameTextView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.NicknameTextView.setVisibility(View.GONE);
                }

                // The lambda captures this row's User, so each tap reports the user bound most
                // recently.
                itemHolder.itemView.setOnClickListener(v -> onItemClicked(user, v));
            }

        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    /**
     * Passes the tapped user on to onUserClicked and does not use the clicked view.
     */
    void onItemClicked(final User user, final View viewClicked) {
        onUserClicked(user);
    }

    public void onUserClicked(final User user) {

    }

    @Override
    public int getItemViewType(int position) {
        // Every position is a user row (type 1).
        return 1;
    }

    @Override
    public int getItemCount() {
        // Returns 0 here, so onBindViewHolder is never called unless this is overridden.
        return 0;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Releases the reference once the adapter is detached.
        this.recyclerView = null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder {

        public HistoryViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns null here. onBindViewHolder skips any position whose user is null.
     */
    public User getUser(int position) {
        return null;
    }
}
