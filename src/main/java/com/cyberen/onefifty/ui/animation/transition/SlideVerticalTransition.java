/*
 * Vertical counterpart of the slide transition. With reverse set, the outgoing view stays visible
 * and slides down by a full screen height over 300 ms, and a runnable posted 300 ms later reports
 * completion. Otherwise the outgoing view is hidden, and runWithTransition on the incoming
 * fragment reports completion. In both cases the incoming view then animates to zero translation
 * and unit scale.
 */
package com.cyberen.onefifty.ui.animation.transition;

import android.view.View;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.ui.activities.ConfirmCallback;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.fragments.OFBaseFragment;

public class SlideVerticalTransition implements ConfirmCallback {
    private boolean reverse = false;

    @Override
    public void transition(OFBaseFragment fromFragment, OFBaseFragment toFragment, final SimpleCallback callback) {
        try {
            toFragment.getView().setAlpha(1);
            if (reverse) {
                int screenHeight = OFApplication.getInstance().getScreenHeight();
                fromFragment.getView().setVisibility(View.VISIBLE);
                // Example: on a 1920 px tall screen the view moves to translationY 1920, a full
                // screen below its normal position.
                fromFragment.getView().animate().translationY(screenHeight)
                        .setInterpolator(Interpolators.decelerate())
                        .setDuration(300).setStartDelay(0).start();

                toFragment.getMainHandler().postDelayed(new SlideVerticalDelayRunnable(this, callback), 300);
            } else {
                // GONE hides the outgoing view immediately, so only the incoming view is seen
                // moving.
                fromFragment.getView().setVisibility(View.GONE);
                toFragment.runWithTransition(true, new SlideVerticalCallback(this, callback));

            }

            toFragment.getView().animate().translationX(0).translationY(0).scaleX(1).scaleY(1)
                    .setInterpolator(Interpolators.decelerate())
                    .setDuration(300).start();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
