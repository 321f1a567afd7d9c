/*
 * Binds four view fields of an OFLikeNewPageController from a source view by resource id, and
 * clears them again in unbind. bind has to run before the controller reads those fields.
 * findRequiredView fails when an id is missing from the layout. unbind nulls each field so the
 * controller stops holding the views.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.cyberen.onefifty.R;

public class OFLikeNewPageController$$ViewBinder<T extends OFLikeNewPageController> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
        // These two targets are declared as plain View, so they are assigned without a cast.
        view = finder.findRequiredView(source, R.id.noDataLyaout, "field 'mNoDataLayout'");
        target.mNoDataLayout = view;
        view = finder.findRequiredView(source, R.id.moreProgress, "field 'mMoreProgress'");
        target.mMoreProgress = view;
    }

    @Override public void unbind(T target) {
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mNoDataLayout = null;
        target.mMoreProgress = null;
    }
}
