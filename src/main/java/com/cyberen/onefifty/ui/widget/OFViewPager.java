package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose paging by touch can be switched off; setCurrentItem still works.
 */
public class OFViewPager extends ViewPager {

  private boolean touchable = true;

  public OFViewPager(Context context) {
    super(context);
  }

  public OFViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * With false, touches are neither intercepted nor handled, so the pages cannot be swiped.
   */
  public void setTouchable(boolean touchable) {
    this.touchable = touchable;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    return touchable && super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return touchable && super.onTouchEvent(event);
  }
}
