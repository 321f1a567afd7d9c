// Stand-in for the CircularReveal library class io.codetail.animation.SupportAnimator (the library is not
// served here): the animator handle the app drives, with its listener interface.
package io.codetail.animation;

import android.view.animation.Interpolator;

public abstract class SupportAnimator {

    public abstract void start();

    public abstract void setDuration(int duration);

    public abstract void setInterpolator(Interpolator value);

    public abstract void addListener(AnimatorListener listener);

    public interface AnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();

        void onAnimationCancel();
    }
}
