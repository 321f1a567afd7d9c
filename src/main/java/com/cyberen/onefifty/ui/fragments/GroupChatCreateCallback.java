/*
 * Handles the result of a group chat create request for the compose fragment reached through
 * outer.task.callback.fragment. Success runs the count, bar and figure up to full over five
 * seconds and starts the slide transition at 3.5 seconds. Failure shows the error, restores the
 * compose screen and shrinks the reveal back over 500 ms. Both paths cancel the fragment's
 * progressAnimator, so it has to be set when either runs.
 */
package com.cyberen.onefifty.ui.fragments;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.GroupChatCreateRequest;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;

class GroupChatCreateCallback extends RequestCallback2 {

    final PostCallback outer;

    GroupChatCreateCallback(PostCallback postCallback) {
        outer = postCallback;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        GroupChatCreateRequest groupCreateRequest = (GroupChatCreateRequest) request;

        outer.task.callback.fragment.composeProgress.setVisibility(View.GONE);

        // stop the running progress animation
        outer.task.callback.fragment.progressAnimator.cancel();

        // Starts from the value the cancelled animator stopped at, so the bar and count continue
        // from there without jumping. This must run before progressAnimator is cleared below.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(
                (Float)outer.task.callback.fragment.progressAnimator.getAnimatedValue(), 1.0f);
        // Goes from the stopped value to 1.0, for example 0.4 to 1.0, eased by deceleration;
        // ShowDoneUpdateListener maps each value onto the count, bar and figure.
        valueAnimator.setDuration(5000L);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ShowDoneUpdateListener(this));

        valueAnimator.start();

        // Cleared only after its value was read above; the continuing animator is not stored on
        // the fragment, and the slide transition posted below fires at 3.5 s, before this 5 s
        // animation reaches 1.0.
        outer.task.callback.fragment.progressAnimator = null;

        // finish after a delay
        outer.task.callback.fragment.getMainHandler().postDelayed(new ShowDoneRunnable(this), 3500L);


    }

    @Override
    public void onFailure(AsyncRequest request, Exception exception) {
        ApiRequest apiRequest = (ApiRequest) request;

        outer.task.callback.fragment.getHostActivity().showError(exception);

        // With textComposeEditText showing, the fragment's photo is cleared on failure.
        if (outer.task.callback.fragment.textComposeEditText.getVisibility() == View.VISIBLE) {
            outer.task.callback.fragment.photo = null;
        }
        outer.task.callback.fragment.scrollView.animate().translationY(0).setDuration(300)
                .setInterpolator(Interpolators.decelerate()).start();

        // The current reveal radius is saved before it is zeroed below; RevealUpdateListener
        // animates from this value down to zero over 500 ms.
        float radius = outer.task.callback.fragment.revealLayout.getRevealRadius();

        // cancel the ongoing animation
        outer.task.callback.fragment.progressAnimator.cancel();

        // start the reveal
        outer.task.callback.fragment.revealLayout.setRevealRadius(0f);
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setInterpolator(Interpolators.customInterpolator());
        valueAnimator.setDuration(500L);
        valueAnimator.addUpdateListener(new RevealUpdateListener(this, radius));
        valueAnimator.addListener(new RevealEndListener(this));

        valueAnimator.start();

        // Restores the host's toolbar: opaque background plus visible back button and title.
        outer.task.callback.fragment.getHostActivity().getTopToolbarBackground().setAlpha(1.0f);
        outer.task.callback.fragment.getHostActivity().getBackButton().setVisibility(View.VISIBLE);
        outer.task.callback.fragment.getHostActivity().getTitleTextView().setVisibility(View.VISIBLE);

        // Refreshes the share and done buttons, hides the map and sets the activity ready again.
        outer.task.callback.fragment.updateShareButtons();
        outer.task.callback.fragment.updateDoneButton();
        outer.task.callback.fragment.mapView.setVisibility(View.GONE);
        outer.task.callback.fragment.setActivityReady(true);
    }
}
