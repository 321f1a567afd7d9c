/*
 * Binds the eight view fields of an OFChatListPageController to views found by id under the given
 * source. The unbind method clears them again. Each field is assigned on its own from the same
 * source, so the order of the assignments does not matter.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.cyberen.onefifty.R;

public class OFChatListPageController$$ViewBinder<T extends OFChatListPageController> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error that names the given field description when the id
        // is absent. castView then checks the found view against the field's type, here
        // RecyclerView.
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
        target.mRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'"), R.id.refreshLayout, "field 'mRefreshLayout'");
        // Fields typed as plain View take the found view directly, with no castView check.
        target.mNoDataLayout = (View) finder.findRequiredView(source, R.id.noDataLyaout, "field 'mNoDataLayout'");
        target.mNoDataBottomBanner = (View) finder.findRequiredView(source, R.id.noDataBottomBanner, "field 'mNoDataBottomBanner'");
        // Button is a typed field like the two at the top, so it also goes through castView.
        target.mChatButton = (Button) finder.castView((View) finder.findRequiredView(source, R.id.chatButton, "field 'mChatButton'"), R.id.chatButton, "field 'mChatButton'");
        target.mChatButtonContainer = (View) finder.findRequiredView(source, R.id.chatButtonContainer, "field 'mChatButtonContainer'");
        target.mSearchPeopleLayout = (View) finder.findRequiredView(source, R.id.searchPeopleLayout, "field 'mSearchPeopleLayout'");
        target.mSearchPeopleBottomLayout = (View) finder.findRequiredView(source, R.id.searchPeopleBottomLayout, "field 'mSearchPeopleBottomLayout'");
    }

    /**
     * Nulls every field so no view outlives the page. Afterwards the fields are null, which is why
     * onPageReselected checks mRecyclerView.
     */
    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mNoDataLayout = null;
        target.mNoDataBottomBanner = null;
        target.mChatButton = null;
        target.mChatButtonContainer = null;
        target.mSearchPeopleLayout = null;
        target.mSearchPeopleBottomLayout = null;
    }
}
