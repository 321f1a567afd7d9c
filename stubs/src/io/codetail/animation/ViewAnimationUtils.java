// Stand-in for the CircularReveal library class io.codetail.animation.ViewAnimationUtils (the library is
// not served here): hands on to the framework's android.view.ViewAnimationUtils.
package io.codetail.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Interpolator;

public class ViewAnimationUtils {

    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
                                                       float startRadius, float endRadius) {
        final Animator animator = android.view.ViewAnimationUtils.createCircularReveal(
                view, centerX, centerY, startRadius, endRadius);
        return new SupportAnimator() {
            @Override
            public void start() {
                animator.start();
            }

            @Override
            public void setDuration(int duration) {
                animator.setDuration(duration);
            }

            @Override
            public void setInterpolator(Interpolator value) {
                animator.setInterpolator(value);
            }

            @Override
            public void addListener(final AnimatorListener listener) {
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        listener.onAnimationStart();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        listener.onAnimationEnd();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        listener.onAnimationCancel();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        listener.onAnimationRepeat();
                    }
                });
            }
        };
    }
}
