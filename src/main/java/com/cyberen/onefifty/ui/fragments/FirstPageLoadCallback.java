/*
 * Handles the reply to the first-page notification request: replaces the owner's list with the
 * fetched batch, sets whether more pages remain, ends pull-to-refresh and shows an animated empty
 * view when nothing came back. An unseen first item triggers a separate request carrying its id.
 * On failure the current list is kept, and the empty view appears only if that list is empty.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.animation.LinearInterpolator;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.NotificationListRequest;
import com.cyberen.onefifty.core.api.RemoveNotificationRequest;
import com.cyberen.onefifty.ui.misc.UiUtils;

class FirstPageLoadCallback extends RequestCallback2 {
    final NotificationFragment owner;

    FirstPageLoadCallback(NotificationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        final NotificationListRequest loadRequest = (NotificationListRequest) request;

        // Clearing before adding makes a reload replace the list rather than duplicate it; the
        // full data-set notify below matches this wholesale change.
        owner.items.clear();
        owner.items.addAll(loadRequest.notifications);
        if(loadRequest.notifications.size() >= 30) {
            owner.hasMore = true;
        } else {
            owner.hasMore = false;
        }

        owner.recyclerView.getAdapter().notifyDataSetChanged();

        owner.refreshLayout.setRefreshing(false);
        owner.refreshing = false;

        // Only the first item is checked: if its id is 512 and it is unseen, maxId is sent as
        // "512"; a seen first item sends nothing.
        if(owner.items.size() > 0 && !owner.items.get(0).isSeen()) {
            RemoveNotificationRequest request1 = new RemoveNotificationRequest(owner.getContext());
            request1.maxId = "" + owner.items.get(0).getId();
            request1.execute(null);
        }

        if(owner.items.size() == 0) {
            // For an empty list the view starts transparent 30 dp above its place and slides down
            // while fading in over 400 ms, and moreProgress is hidden.
            owner.noDataView.setAlpha(0f);
            owner.noDataView.setTranslationY(-UiUtils.dpToPx(30, owner.getResources()));
            owner.noDataView.animate().alpha(1f).translationY(0f)
                    .setInterpolator(new LinearInterpolator())
                    .setDuration(400).start();
            owner.moreProgress.setAlpha(0f);
        } else {
            owner.noDataView.setAlpha(0f);
            owner.moreProgress.setAlpha(1f);
        }
    }

    @Override
    public void onFailure(AsyncRequest request, Exception throwable) {
        final ApiRequest apiRequest = (ApiRequest) request;
        owner.getHostActivity().showError(throwable);

        if(owner.items.size() == 0) {
            owner.noDataView.setAlpha(0f);
            owner.noDataView.setTranslationY(-UiUtils.dpToPx(30, owner.getResources()));
            owner.noDataView.animate().alpha(1f).translationY(0f)
                    .setInterpolator(new LinearInterpolator())
                    .setDuration(400).start();
        } else {
            owner.noDataView.setAlpha(0f);
        }

        owner.refreshLayout.setRefreshing(false);
        owner.refreshing = false;
    }
}
