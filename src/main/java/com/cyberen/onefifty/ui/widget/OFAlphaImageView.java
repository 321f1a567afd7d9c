/*
 * ImageView built only from code, through its single Context constructor, that draws exactly as
 * ImageView does.
 */
package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

public class OFAlphaImageView extends ImageView {

  private float alpha = 1f;

  public OFAlphaImageView(Context context) {
    super(context);
  }

  @Override
  protected void onDraw(Canvas canvas) {

    super.onDraw(canvas);
  }
}
