package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.cyberen.onefifty.R;

public class OFUserListRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends OFUserListRecyclerAdapter$ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.BanButton = finder.findRequiredView(source, R.id.banButton, "field 'BanButton'");
    target.ManagerTextView = finder.castView((View) finder.findRequiredView(source, R.id.managerTextView, "field 'ManagerTextView'"), R.id.managerTextView, "field 'ManagerTextView'");
  }

  @Override
  public void unbind(T target) {
    target.BanButton = null;
    target.ManagerTextView = null;
  }
}
