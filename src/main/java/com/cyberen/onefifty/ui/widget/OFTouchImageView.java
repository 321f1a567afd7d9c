package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image viewer: the image starts fitted and centered, pinch zooms it between minScale and
 * maxScale, one finger pans it (TouchImageTouchListener, TouchImageScaleListener). A zoomed image
 * may not be dragged past its edges; a smaller one stays inside the view.
 */
public class OFTouchImageView extends ImageView {

  Matrix matrix;
  /**
   * 0 idle, 1 dragging, 2 zooming.
   */
  int mode = 0;
  PointF last = new PointF();
  PointF start = new PointF();
  float minScale = 1f;
  float maxScale = 3f;
  /**
   * Zoom relative to the fitted image.
   */
  float saveScale = 1f;
  int viewWidth;
  int viewHeight;
  /**
   * Size of the fitted image at zoom 1.
   */
  float originalWidth;
  float originalHeight;
  ScaleGestureDetector scaleDetector;

  public OFTouchImageView(Context context) {
    super(context);
    init(context);
  }

  public OFTouchImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    super.setClickable(true);
    matrix = new Matrix();
    scaleDetector = new ScaleGestureDetector(context, new TouchImageScaleListener(this));
    setImageMatrix(matrix);
    setScaleType(ScaleType.MATRIX);
    setOnTouchListener(new TouchImageTouchListener(this));
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    // Called by the ImageView constructor too, before init has run.
    if (matrix != null) {
      saveScale = 1f;
      fitImage();
    }
  }

  /**
   * Moves the image back so no gap opens at an edge of a zoomed image.
   */
  void fixTranslation() {
    float[] values = new float[9];
    matrix.getValues(values);
    float transX = values[Matrix.MTRANS_X];
    float transY = values[Matrix.MTRANS_Y];

    float fixTransX = getFixTranslation(transX, viewWidth, originalWidth * saveScale);
    float fixTransY = getFixTranslation(transY, viewHeight, originalHeight * saveScale);

    if (fixTransX != 0 || fixTransY != 0) {
      matrix.postTranslate(fixTransX, fixTransY);
    }
  }

  private float getFixTranslation(float trans, float viewSize, float contentSize) {
    float minTrans;
    float maxTrans;

    if (contentSize <= viewSize) {
      minTrans = 0;
      maxTrans = viewSize - contentSize;
    } else {
      minTrans = viewSize - contentSize;
      maxTrans = 0;
    }

    if (trans < minTrans) {
      return -trans + minTrans;
    }
    if (trans > maxTrans) {
      return -trans + maxTrans;
    }
    return 0;
  }

  /**
   * A drag moves the image only along a side where it is larger than the view.
   */
  float fixDragTranslation(float delta, float viewSize, float contentSize) {
    if (contentSize <= viewSize) {
      return 0;
    }
    return delta;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    if (width == viewWidth && height == viewHeight) {
      return;
    }
    viewWidth = width;
    viewHeight = height;
    // A zoomed image keeps its place; only an unzoomed one is fitted again.
    if (saveScale == 1f) {
      fitImage();
    }
  }

  /**
   * Fits the image inside the view and centers it.
   */
  private void fitImage() {
    Drawable drawable = getDrawable();
    if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
        || viewWidth == 0 || viewHeight == 0) {
      return;
    }
    int bitmapWidth = drawable.getIntrinsicWidth();
    int bitmapHeight = drawable.getIntrinsicHeight();

    float scale = Math.min((float) viewWidth / bitmapWidth, (float) viewHeight / bitmapHeight);
    matrix.setScale(scale, scale);

    float redundantXSpace = viewWidth - scale * bitmapWidth;
    float redundantYSpace = viewHeight - scale * bitmapHeight;
    matrix.postTranslate(redundantXSpace / 2, redundantYSpace / 2);

    originalWidth = viewWidth - redundantXSpace;
    originalHeight = viewHeight - redundantYSpace;
    setImageMatrix(matrix);
    fixTranslation();
  }
}
