package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh layout, named in layouts.
 */
public class OFSwipeRefreshLayout extends SwipeRefreshLayout {

  public OFSwipeRefreshLayout(Context context) {
    super(context);
  }

  public OFSwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
