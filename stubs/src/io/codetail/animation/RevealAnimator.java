// Stand-in for the CircularReveal library interface io.codetail.animation.RevealAnimator (the library is
// not served here): a layout that clips one child to a growing or shrinking circle. The "revealRadius"
// property is animated through setRevealRadius.
package io.codetail.animation;

import android.graphics.Rect;
import android.view.View;

import com.nineoldandroids.animation.AnimatorListenerAdapter;

public interface RevealAnimator {

    void setTarget(View target);

    void setCenter(float cx, float cy);

    void setClipOutlines(boolean clip);

    void setRevealRadius(float radius);

    float getRevealRadius();

    void invalidate(Rect bounds);

    /**
     * Base of the listeners that end a reveal; the subclasses put the layout back in their end handler.
     */
    class RevealFinishedGingerbread extends AnimatorListenerAdapter {
    }
}
