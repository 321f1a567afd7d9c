package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.misc.UiUtils;

public class OFUserListRecyclerAdapter$ItemViewHolder extends RecyclerView.ViewHolder {
  @Bind(R.id.banButton)
  public View BanButton;
  @Bind(R.id.managerTextView)
  public TextView ManagerTextView;
  public ImageView profileImage;
  public TextView username;
  public TextView nickname;
  public TextView postCount;
  final OFUserListRecyclerAdapter adapter;

  public OFUserListRecyclerAdapter$ItemViewHolder(OFUserListRecyclerAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;
    ButterKnife.bind(this, view);

    this.profileImage = ((ImageView)view.findViewById(R.id.profileImageView));
    this.username = ((TextView)view.findViewById(R.id.usernameTextView));
    this.nickname = ((TextView)view.findViewById(R.id.nicknameTextView));
    this.postCount = ((TextView)view.findViewById(R.id.postCountTextView));

    RippleBackgroundDrawable.apply(this.BanButton, true, UiUtils.dpToPx(40), -1118482);
  }
}
