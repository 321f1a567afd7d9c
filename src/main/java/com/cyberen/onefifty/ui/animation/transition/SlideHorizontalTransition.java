/*
 * Switches between fragments in one of two modes chosen at construction. In reverse mode the
 * outgoing view stays visible and slides off to the right over 300 ms, and a runnable posted 300
 * ms later reports completion. Otherwise the outgoing view is hidden at once, and
 * runWithTransition on the incoming fragment handles completion. In both modes the incoming view
 * is animated back to zero translation and unit scale.
 */
package com.cyberen.onefifty.ui.animation.transition;

import android.view.View;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.ui.activities.ConfirmCallback;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.fragments.OFBaseFragment;

public class SlideHorizontalTransition implements ConfirmCallback {
    /**
     * The default of false means the no-argument constructor gives the forward mode.
     */
    private boolean reverse = false;

    public SlideHorizontalTransition() {

    }

    public SlideHorizontalTransition(boolean reverse) {
        this.reverse = reverse;
    }

    /**
     * Transitions horizontally
     */
    @Override
    public void transition(OFBaseFragment fromFragment, final OFBaseFragment toFragment, final SimpleCallback callback) {
        try {
            toFragment.getView().setAlpha(1);
            if (reverse) {
                fromFragment.getView().setVisibility(View.VISIBLE);
                int screenWidth = OFApplication.getInstance().getScreenWidth();
                fromFragment.getView().animate().translationX(screenWidth)
                        .setInterpolator(Interpolators.decelerate())
                        .setDuration(300).setStartDelay(0).start();

                toFragment.getMainHandler().postDelayed(new SlideHorizontalDelayRunnable(this, callback), 300);
            } else {
                fromFragment.getView().setVisibility(View.GONE);
                toFragment.runWithTransition(true, new SlideHorizontalCallback(this, callback));
            }

            // The view animates from whatever translation and scale it already has, so the
            // entering motion depends on that state; a view already at rest does not move.
            toFragment.getView().animate().translationX(0).translationY(0).scaleX(1).scaleY(1)
                    .setInterpolator(Interpolators.decelerate())
                    .setDuration(300).start();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
