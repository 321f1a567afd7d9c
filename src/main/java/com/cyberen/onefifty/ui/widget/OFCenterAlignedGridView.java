/*
 * GridView that stores an item height through setItemHeight and otherwise measures, lays out and
 * places its children exactly as GridView does, since each override only calls the superclass. It
 * offers the three standard view constructors, so it can be created from code or inflated from
 * XML.
 */
package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class OFCenterAlignedGridView extends GridView {

  private int itemHeight;

  public OFCenterAlignedGridView(Context context) {
    super(context);
  }

  public OFCenterAlignedGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public OFCenterAlignedGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setItemHeight(int itemHeight) {
    this.itemHeight = itemHeight;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  @Override
  protected void layoutChildren() {
    super.layoutChildren();
  }
}
