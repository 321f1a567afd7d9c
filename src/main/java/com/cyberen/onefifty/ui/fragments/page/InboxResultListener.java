/*
 * Handles the nearby-posts response. A non-empty result replaces the shared cards and refreshes
 * the deck. An empty result leaves the existing cards untouched and makes the pager touchable.
 * Success switches the empty-state labels and icon to the liked-photos variant and hides the
 * nearby image. No step here is wrapped in try/catch, so an exception stops every later step.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.NearbyRequest;
import com.cyberen.onefifty.ui.fragments.MainTabFragment;

/**
 * Callback for NearbyRequest. Both outcomes hide the progress bar, call
 * setFragmentReady(true) and fade noCardView in.
 */
class InboxResultListener extends RequestCallback2 {

    final OFInboxPageController pageController;

    InboxResultListener(final OFInboxPageController _controller) {
        pageController = _controller;
    }

    @Override
    public void onSuccess(final AsyncRequest _request) {

        final NearbyRequest request = (NearbyRequest) _request;
        // Only a non-empty list replaces the deck, so zero posts keep whatever cards were there.
        if(request.posts.size() > 0) {
            pageController.cards.clear();
            pageController.cards.addAll(request.posts);

            if (pageController.cardDeckView != null) {
                pageController.cardDeckView.populateCards();
            }

            ((MainTabFragment)pageController.getFragment()).setPagerTouchable(false);
        }
        else {
            ((MainTabFragment)pageController.getFragment()).setPagerTouchable(true);
        }

        // These labels and the heart icon differ from the download-style ones InboxLoadCallback
        // sets.
        pageController.noMorePhotoTextView.setText(pageController.getStringSafely(R.string.inbox_no_more_photo2));
        pageController.gotoButtonText.setText(pageController.getStringSafely(R.string.inbox_check_the_photos_you_liked));
        pageController.gotoImageView.setImageResource(R.drawable.ic_heart_gray_24dp);

        // The fragment is marked ready before the no-card fade starts.
        pageController.inboxProgress.setVisibility(View.GONE);
        pageController.setFragmentReady(true);

        pageController.noCardView.animate()
                .alpha(1f)
                .setDuration(300L)
                .setInterpolator(new LinearInterpolator())
                .start();

        // INVISIBLE hides the nearby image but keeps its layout space.
        pageController.nearbyImageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFailure(final AsyncRequest _request, Exception _e) {

        // Failure changes no cards, labels or pager state; it only reports the error and finishes
        // loading.
        ApiRequest request = (ApiRequest) _request;
        pageController.getActivity().showError(_e);

        pageController.inboxProgress.setVisibility(View.GONE);
        pageController.setFragmentReady(true);

        pageController.noCardView.animate()
                .alpha(1f)
                .setDuration(300L)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

}
