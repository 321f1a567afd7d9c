package com.cyberen.onefifty.ui.activities;

import android.graphics.Bitmap;

import com.arasthel.asyncjob.AsyncJob;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;
import com.cyberen.onefifty.ui.fragments.OFComposeFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads the image of an Instagram post on a background thread, then, on the main thread, opens
 * compose with that image and the post's text over the current fragment.
 */
final class InstagramPostTask implements AsyncJob.OnBackgroundJob, AsyncJob.OnMainThreadJob {
    final OFMainActivity activity;
    final String imageUrl;
    final String text;
    private Bitmap bitmap;

    InstagramPostTask(OFMainActivity activity, String imageUrl, String text) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.text = text;
    }

    @Override
    public void doOnBackground() {
        try {
            bitmap = ImageLoader.getInstance().loadImageSync(imageUrl);
            AsyncJob.doOnMainThread(this);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void doInUIThread() {
        try {
            OFComposeFragment fragment = OFComposeFragment.newInstance(bitmap, text);
            activity.pushFragmentWithTransition(activity.getCurrentFragment(), fragment, new FadeHorizontalTransition());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
