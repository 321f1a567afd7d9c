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
import com.cyberen.onefifty.ui.misc.UiUtils;

public class OFUserListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    private RecyclerView recyclerView;

    public OFUserListRecyclerAdapter(RecyclerView rv) {
        this.recyclerView = rv;
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == ITEM_VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_user, parent, false);
            viewHolder = new OFUserListRecyclerAdapter$ItemViewHolder(this, v);
            RippleBackgroundDrawable.apply(v, false, 0, 0xFFEEEEEE);
        } else {
            View v = new View(parent.getContext());
            viewHolder = new UserListViewHolder(this, v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            User user = getUser(position);
            if (user != null) {
                OFUserListRecyclerAdapter$ItemViewHolder viewHolder = (OFUserListRecyclerAdapter$ItemViewHolder) holder;

                viewHolder.profileImage.setImageBitmap(null);
                ImageDisplayHelper.loadCircleImage(viewHolder.profileImage, user.getProfileImageUrl(), true, R.drawable.basic_profile_snowman_100dp);

                if (getQuery() != null) {
                    String query = getQuery();
                    String username = user.getUsername();
                    if (query != null && query.length() > 0) {
                        try {
                            username = "<b>" + username.substring(0, query.length()) + "</b><font color=" + "#888888" + ">" + username.substring(query.length()) + "</font>";
                        } catch (Exception e) {
                        }
                    }
                    viewHolder.username.setText(Html.fromHtml(username));
                } else {
                    String username = "<b>" + user.getUsername() + "</b>";
                    viewHolder.username.setText(Html.fromHtml(username));
                }

                if (user.getNickname() != null && !user.getNickname().isEmpty()) {
                    viewHolder.nickname.setText(user.getNickname());
                    viewHolder.nickname.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.nickname.setVisibility(View.GONE);
                }

                viewHolder.itemView.setOnClickListener(v -> onUserItemClick(user, v));
                viewHolder.postCount.setText(UiUtils.formatCount(user.getPostCount()));

                //show ban button
                if (isBannable(position)) {
                    viewHolder.BanButton.setVisibility(View.VISIBLE);
                    viewHolder.BanButton.setOnClickListener(new UserSelectListener(this, user));
                } else {
                    viewHolder.BanButton.setVisibility(View.GONE);
                    viewHolder.BanButton.setOnClickListener(null);
                }

                if (isManager(position)) {
                    viewHolder.ManagerTextView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ManagerTextView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    void onUserItemClick(User user, View v) {
        onUserSelected(user);
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public String getQuery() {
        return null;
    }

    public User getUser(int position) {
        return null;
    }

    public void onUserSelected(User user) {
    }

    public void onUserBan(User user) {
    }

    public boolean isBannable(int position) {
        return false;
    }

    public boolean isManager(int position) {
        return false;
    }

}
