/*
 * Binds and clears a profile page controller's two no-data text views for ButterKnife. bind finds
 * each required view by id in the source and casts it into the target's field. unbind sets both
 * fields to null.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyberen.onefifty.R;

public class OFProfilePageController$$ViewBinder<T extends OFProfilePageController> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.noDataTitleTextView, "field 'mNoDataTitleTextView'");
    target.mNoDataTitleTextView = finder.castView(view, R.id.noDataTitleTextView, "field 'mNoDataTitleTextView'");
    view = finder.findRequiredView(source, R.id.noDataDescTextView, "field 'mNoDataDescTextView'");
    target.mNoDataDescTextView = finder.castView(view, R.id.noDataDescTextView, "field 'mNoDataDescTextView'");
  }

  /**
   * After this the fields are null, so the target must be bound again before they are used.
   */
  @Override public void unbind(T target) {
    target.mNoDataTitleTextView = null;
    target.mNoDataDescTextView = null;
  }
}
