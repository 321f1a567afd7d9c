/*
 * Handles the nearby-users response. On success it replaces the shared cards list and refreshes
 * the deck. It then updates the empty-state view, pager touchability, badge counter and labels.
 * Finally it starts DelayedCallback for the review and location prompts and marks loading
 * complete. On failure it shows the error, resets the empty-state labels and marks the fragment
 * ready. The pager is touchable only while the deck is empty.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.NearbyUsersRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.ui.fragments.MainTabFragment;
import com.arasthel.asyncjob.AsyncJob;

/**
 * Callback for NearbyUsersRequest. Unlike InboxResultListener, success always replaces the deck, even
 * with an empty list.
 */
class InboxLoadCallback extends RequestCallback2 {

    final OFInboxPageController pageController;

    InboxLoadCallback(final OFInboxPageController _controller) {
        pageController = _controller;
    }

    @Override
    public void onSuccess(final AsyncRequest _request) {

        try {
            // The cast assumes this callback is attached only to a NearbyUsersRequest; a wrong
            // type is caught and logged.
            final NearbyUsersRequest request = (NearbyUsersRequest)_request;
            // Clears before adding, so the deck holds exactly this response's posts.
            pageController.cards.clear();
            pageController.cards.addAll(request.posts);

            // The deck view may not exist yet; the list is still updated so the adapter sees it
            // later.
            if (pageController.cardDeckView != null) {
                pageController.cardDeckView.populateCards();
            }

            // Fades the no-card view in, whatever the card count.
            pageController.noCardView.animate()
                    .alpha(1f)
                    .setDuration(300L)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();

            // With no cards, the nearby image is shown and the pager is left touchable.
            if(pageController.cards.size() == 0) {

                // The fade runs only the first time; an already visible image is not reset to
                // transparent.
                if(pageController.nearbyImageView.getVisibility() != View.VISIBLE) {
                    pageController.nearbyImageView.setVisibility(View.VISIBLE);
                    // Alpha is set to 0 before animating so the fade starts from fully
                    // transparent.
                    pageController.nearbyImageView.setAlpha(0);
                    pageController.nearbyImageView.animate()
                            .alpha(1f)
                            .setDuration(300L)
                            .setInterpolator(new LinearInterpolator())
                            .start();
                }

                ((MainTabFragment)pageController.getFragment()).setPagerTouchable(true);
            }
            else {
                ((MainTabFragment)pageController.getFragment()).setPagerTouchable(false);
            }
            if (pageController.cardDeckView != null) {
                // Reports the cards left to see, e.g. 10 cards at index 3 gives 7.
                AppCache.getInstance().notifyCounterChanged(pageController.cards.size()-pageController.cardDeckView.getCurrentIndex());
            }

            // Hides the progress bar only after the deck and counter are updated.
            pageController.inboxProgress.setVisibility(View.GONE);

            // Same empty condition as above; with no cards the like and close buttons are hidden.
            if(pageController.cards.size() < 1) {
                pageController.hideLikeButtons();
            }

            pageController.noMorePhotoTextView.setText(pageController.getStringSafely(R.string.inbox_no_more_photo));
            pageController.gotoButtonText.setText(pageController.getStringSafely(R.string.inbox_get_more_photos));
            pageController.gotoImageView.setImageResource(R.drawable.ic_download_gray_24dp);

            // The follow-up job is queued before loadingComplete is set.
            AsyncJob.doInBackground(new DelayedCallback(this));
            // Reached only if no earlier step threw, since any exception skips to the catch.
            pageController.loadingComplete = true;
        }
        catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onFailure(final AsyncRequest _request, Exception _e) {

        // Errors in the updates below are logged, and setFragmentReady(true) still runs
        // afterwards.
        try {
            // The failure path shows the error and resets the labels but leaves the cards list and
            // pager touchability unchanged.
            ApiRequest request = (ApiRequest) _request;
            pageController.getActivity().showError(_e);

            pageController.noCardView.animate()
                    .alpha(1f)
                    .setDuration(300L)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();

            pageController.noMorePhotoTextView.setText(pageController.getStringSafely(R.string.inbox_no_more_photo));
            pageController.gotoButtonText.setText(pageController.getStringSafely(R.string.inbox_get_more_photos));
            pageController.gotoImageView.setImageResource(R.drawable.ic_download_gray_24dp);

            pageController.inboxProgress.setVisibility(View.GONE);
        }
        catch (Exception e) {
            Logger.logError(e);
        }

        // onSuccess never calls this; on success the fragment's readiness is left to other code.
        pageController.setFragmentReady(true);
    }

}
