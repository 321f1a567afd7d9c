package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * Image view with rounded corners that always fills itself with its image (crop, never
 * letterbox). The crop keeps the image's top edge, or centers it with setTopCropOnly(false); with
 * parallax on, the parallax value (-0.5 to 0.5, see OFFeedRecyclerAdapter) slides the crop
 * through the image's overflow.
 */
public class OFRoundCropImageView extends ImageView {

  private float radius;
  private boolean topCropOnly = true;
  private boolean useParallax = true;
  private float parallaxValue;
  private boolean forceSquare;

  private final Path clipPath = new Path();
  private final RectF clipRect = new RectF();
  private final Matrix drawMatrix = new Matrix();

  public OFRoundCropImageView(Context context) {
    super(context);
    setRadius(2);
  }

  public OFRoundCropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setRadius(2);
  }

  public OFRoundCropImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setRadius(2);
  }

  /**
   * Corner radius in dp; 0 gives square corners.
   */
  public void setRadius(int radiusDp) {
    this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, getResources().getDisplayMetrics());
    invalidate();
  }

  public void setTopCropOnly(boolean topCropOnly) {
    this.topCropOnly = topCropOnly;
    invalidate();
  }

  public void setUseParallax(boolean useParallax) {
    this.useParallax = useParallax;
    invalidate();
  }

  public void setParallaxValue(float parallaxValue) {
    this.parallaxValue = parallaxValue;
    if (useParallax) {
      invalidate();
    }
  }

  /**
   * With true the view is as high as it is wide.
   */
  public void setUserForceSquare(boolean forceSquare) {
    this.forceSquare = forceSquare;
    requestLayout();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (forceSquare) {
      setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int saveCount = canvas.save();
    if (radius > 0) {
      clipRect.set(0, 0, getWidth(), getHeight());
      clipPath.reset();
      clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
      canvas.clipPath(clipPath);
    }

    Drawable drawable = getDrawable();
    int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
    int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
    if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
        && viewWidth > 0 && viewHeight > 0) {
      int drawableWidth = drawable.getIntrinsicWidth();
      int drawableHeight = drawable.getIntrinsicHeight();

      // Scale so the image covers the view; the overflow is cropped.
      float scale = Math.max((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
      float overflowY = drawableHeight * scale - viewHeight;
      float dx = (viewWidth - drawableWidth * scale) * 0.5f;
      float dy;
      if (useParallax) {
        // Centered, then moved by the parallax share of the overflow, kept inside the image.
        dy = -overflowY * 0.5f + parallaxValue * overflowY;
        dy = Math.max(-overflowY, Math.min(0f, dy));
      } else if (topCropOnly) {
        dy = 0f;
      } else {
        dy = -overflowY * 0.5f;
      }

      drawMatrix.setScale(scale, scale);
      drawMatrix.postTranslate(Math.round(dx) + getPaddingLeft(), Math.round(dy) + getPaddingTop());
      drawable.setBounds(0, 0, drawableWidth, drawableHeight);
      canvas.concat(drawMatrix);
      drawable.draw(canvas);
    } else {
      super.onDraw(canvas);
    }
    canvas.restoreToCount(saveCount);
  }
}
