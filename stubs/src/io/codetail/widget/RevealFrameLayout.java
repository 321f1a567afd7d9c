// Stand-in for the CircularReveal library class io.codetail.widget.RevealFrameLayout (the library is not
// served here): a FrameLayout that, while clipping is on, draws its target child inside the reveal circle.
package io.codetail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import io.codetail.animation.RevealAnimator;

public class RevealFrameLayout extends FrameLayout implements RevealAnimator {

    private final Path revealPath = new Path();
    private View target;
    private float centerX;
    private float centerY;
    private float radius;
    private boolean clipOutlines;

    public RevealFrameLayout(Context context) {
        super(context);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setTarget(View target) {
        this.target = target;
    }

    @Override
    public void setCenter(float cx, float cy) {
        centerX = cx;
        centerY = cy;
    }

    @Override
    public void setClipOutlines(boolean clip) {
        clipOutlines = clip;
    }

    @Override
    public void setRevealRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    public float getRevealRadius() {
        return radius;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (!clipOutlines || child != target) {
            return super.drawChild(canvas, child, drawingTime);
        }
        int state = canvas.save();
        revealPath.reset();
        revealPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.clipPath(revealPath);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(state);
        return result;
    }
}
