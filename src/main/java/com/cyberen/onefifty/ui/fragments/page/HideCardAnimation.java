/*
 * Runs on the main thread after HideCardTask's pause. It slides a reported card's cover layout and
 * its block button downward, each over 300 ms with accelerate-decelerate easing.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;
import com.cyberen.onefifty.ui.misc.UiUtils;

class HideCardAnimation implements OnMainThreadJob {

    final HideCardTask task;

    HideCardAnimation(HideCardTask task) {
        this.task = task;
    }

    @Override
    public void doInUIThread() {
        // The cover moves down by its own height plus the pixel value UiUtils.dpToPx gives for 5,
        // so it ends slightly past its own edge.
        task.clickListener.holder.blockedCoverLayout.animate()
                .translationY(task.clickListener.holder.blockedCoverLayout.getHeight() + UiUtils.dpToPx(5, task.clickListener.adapter.controller.getResources()))
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(300)
                .start();
        // The block button moves only by its own height, with no extra offset.
        task.clickListener.holder.blockedCoverBlockButton.animate()
                .translationY(task.clickListener.holder.blockedCoverBlockButton.getHeight())
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(300)
                .start();
    }
}
