/*
 * Handles one-finger panning and tap detection for the touch image view, passing every event to
 * its scale detector first; the view's mode field tells moves whether a drag is active.
 */
package com.cyberen.onefifty.ui.widget;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class TouchImageTouchListener implements View.OnTouchListener {

    final OFTouchImageView view;

    TouchImageTouchListener(OFTouchImageView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.view.scaleDetector.onTouchEvent(event);
        final PointF MPointF = new PointF(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                this.view.last.set(MPointF);
                this.view.start.set(this.view.last);
                // mode 1: dragging
                this.view.mode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.view.mode == 1) {
                    // last is updated after each move, so every step applies only the movement
                    // since the previous event.
                    final float deltaX = MPointF.x - this.view.last.x;
                    final float deltaY = MPointF.y - this.view.last.y;
                    final float fixTransX = this.view.fixDragTranslation(deltaX, this.view.viewWidth, this.view.originalWidth * this.view.saveScale);
                    final float fixTransY = this.view.fixDragTranslation(deltaY, this.view.viewHeight, this.view.originalHeight * this.view.saveScale);
                    this.view.matrix.postTranslate(fixTransX, fixTransY);
                    this.view.fixTranslation();
                    this.view.last.set(MPointF.x, MPointF.y);
                }
                break;
            case MotionEvent.ACTION_UP:
                // mode 0: idle
                this.view.mode = 0;
                // Measured from the press point, so a drag that ends near where it began still
                // counts as a click.
                final int xDiff = (int) Math.abs(MPointF.x - this.view.start.x);
                final int yDiff = (int) Math.abs(MPointF.y - this.view.start.y);
                // a movement below 3 pixels counts as a click
                if (xDiff < 3 && yDiff < 3) this.view.performClick();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // After a pinch finger lifts, moves do nothing until a new press starts a drag.
                this.view.mode = 0;
                break;
        }
        // The matrix is applied and the view redrawn after every event; returning true keeps the
        // gesture's events coming here.
        this.view.setImageMatrix(this.view.matrix);
        this.view.invalidate();
        return true;
    }
}
