/*
 * Handles the outcome of sending a SharePost for the compose fragment reached through
 * postDelayTask.task.callback.fragment. On success it stamps the current profile as author and
 * runs the progress count to full over five seconds. It also hands the post to AppCache and after
 * five seconds starts DoneRunnable's finish sequence. On failure it shows the error, brings the
 * compose screen back and shrinks the reveal through the Frame listeners. Both paths cancel
 * progressAnimator, so it must be set when a result arrives.
 */
package com.cyberen.onefifty.ui.fragments;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.SharePost;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;

class ResultCallback extends RequestCallback2 {

    final PostDelayTask postDelayTask;

    ResultCallback(PostDelayTask postDelayTask) {
        this.postDelayTask = postDelayTask;
    }

    @Override
    public void onSuccess(AsyncRequest request) {

        // get return data
        SharePost sharePost = (SharePost) request;
        Post sharedPost = sharePost.post;
        // The returned post gets the cached current profile as author before it is handed to the
        // cache.
        sharedPost.setAuthor(AppCache.getInstance().getCurrentProfile());

        // show animation
        postDelayTask.task.callback.fragment.progressAnimator.cancel();

        // Continues from where the cancelled progress animator stopped. It must be read before
        // progressAnimator is nulled.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat((Float)
                postDelayTask.task.callback.fragment.
                progressAnimator.getAnimatedValue(), 1.0f);
        // For example, if progress stopped at 0.3, the bar now eases from 0.3 to 1.0;
        // ResultUpdateListener maps each value onto the count and views.
        valueAnimator.setDuration(5000L);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ResultUpdateListener(this));
        // DoneRunnable is posted below with the same 5 s delay, so it runs about when this
        // animation reaches 1.0.
        valueAnimator.start();

        // The continuing animator is not stored on the fragment.
        postDelayTask.task.callback.fragment.progressAnimator = null;

        // hand the returned post to the cache
        AppCache.getInstance().notifyGroupUpdated(sharedPost);

        // handle when the animation is complete
        postDelayTask.task.callback.fragment.getMainHandler()
                .postDelayed(new DoneRunnable(this), 5000L);
    }

    @Override
    public void onFailure(AsyncRequest request, Exception exception) {
        ApiRequest apiRequest = (ApiRequest) request;

        postDelayTask.task.callback.fragment.getHostActivity().showError(exception);

        // With textComposeEditText showing, the fragment's photo is cleared on failure.
        if (postDelayTask.task.callback.fragment.textComposeEditText.getVisibility()
                == View.VISIBLE) {
            postDelayTask.task.callback.fragment.photo = null;
        }
        postDelayTask.task.callback.fragment.scrollView
                .animate().translationY(0).setDuration(300)
                .setInterpolator(Interpolators.decelerate()).start();

        // Read before the radius is zeroed below; FrameRevealUpdateListener shrinks it from this
        // value to zero over 500 ms.
        float radius = postDelayTask.task.callback.fragment.
                revealLayout.getRevealRadius();

        // cancel the ongoing animation
        postDelayTask.task.callback.fragment.progressAnimator.cancel();

        // start the reveal
        postDelayTask.task.callback.fragment.revealLayout.setRevealRadius(0f);
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setInterpolator(Interpolators.customInterpolator());
        valueAnimator.setDuration(500L);
        valueAnimator.addUpdateListener(new FrameRevealUpdateListener
                (this, radius));
        valueAnimator.addListener(new FrameRevealEndListener(this));

        valueAnimator.start();

        // Toolbar background is made opaque, and the back button and title are shown again.
        postDelayTask.task.callback.fragment.getHostActivity().getTopToolbarBackground().setAlpha(1.0f);
        postDelayTask.task.callback.fragment.getHostActivity().getBackButton()
                .setVisibility(View.VISIBLE);
        postDelayTask.task.callback.fragment.getHostActivity().getTitleTextView().setVisibility(View.VISIBLE);

        // Refreshes share and done buttons, hides the map and marks the activity ready.
        postDelayTask.task.callback.fragment.updateShareButtons();
        postDelayTask.task.callback.fragment.updateDoneButton();
        postDelayTask.task.callback.fragment.mapView.setVisibility(View.GONE);
        postDelayTask.task.callback.fragment.setActivityReady(true);


    }
}
