/*
 * Feeds touch positions to the drawable's hotspot, but only for clickable or long-clickable views.
 * The down position is recorded without a redraw, while moves also invalidate so the circle
 * follows the finger.
 */
package com.cyberen.lib.ui.ripple;

import android.view.MotionEvent;
import android.view.View;

import com.cyberen.logging.Logger;

class RippleTouchListener implements View.OnTouchListener {
  final RippleBackgroundDrawable drawable;

  RippleTouchListener(RippleBackgroundDrawable drawable) {
    this.drawable = drawable;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    float x = event.getX(), y = event.getY();

    if (view.isClickable() || view.isLongClickable()) {
      switch (event.getAction() & MotionEvent.ACTION_MASK) {
        // A touch listener runs before the view's own touch handling, so the hotspot is set before
        // the press starts the ripple.
        case MotionEvent.ACTION_DOWN:
          Logger.logDebug("##### :: " + x + ", " + y);
          drawable.setRippleHotSpot(x, y);
          break;
        case MotionEvent.ACTION_MOVE:
          drawable.setRippleHotSpot(x, y);
          drawable.invalidateSelf();
          break;
      }
    }

    // Returning false leaves the event to the view, which produces the pressed state and clicks.
    return false;
  }
}
