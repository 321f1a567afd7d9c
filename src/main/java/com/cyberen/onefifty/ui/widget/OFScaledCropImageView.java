package com.cyberen.onefifty.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;

/**
 * Crop view: the crop area is a width-by-width square centered vertically, the parts of the view
 * above and below it are dimmed. The image is moved with one finger and scaled with two; the image
 * must keep covering the square, and an image scaled below that is animated back on release.
 * The image is drawn centered in the view, shifted left by translateX and up by translateY.
 */
public class OFScaledCropImageView extends ImageView {

  Bitmap image;
  float scale = 1f;
  float maxScale = 5f;
  float translateX;
  float translateY;

  /**
   * Smallest scale at which the image still covers the crop square.
   */
  private float minScale = 1f;
  private ScaleGestureDetector scaleDetector;
  private float lastX;
  private float lastY;
  private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
  private final Paint maskPaint = new Paint();
  private final RectF imageRect = new RectF();

  public OFScaledCropImageView(Context context) {
    super(context);
    init(context);
  }

  public OFScaledCropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public OFScaledCropImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    scaleDetector = new ScaleGestureDetector(context, new ScaledCropScaleListener(this));
    maskPaint.setColor(0x99000000);
  }

  @Override
  public void setImageBitmap(Bitmap bm) {
    super.setImageBitmap(bm);
    this.image = bm;
    fitImage();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    fitImage();
  }

  /**
   * Starts with the image just covering the crop square, centered.
   */
  private void fitImage() {
    int width = getWidth();
    if (image == null || width == 0 || image.getWidth() == 0 || image.getHeight() == 0) {
      return;
    }
    minScale = Math.max((float) width / image.getWidth(), (float) width / image.getHeight());
    maxScale = minScale * 5f;
    scale = minScale;
    translateX = 0;
    translateY = 0;
    invalidate();
  }

  private int cropTop() {
    return (getHeight() - getWidth()) >> 1;
  }

  /**
   * Keeps the image over the whole crop square, as ScaledCropScaleListener does while scaling.
   */
  private void constrainTranslation() {
    final int width = getWidth();
    final int height = getHeight();
    final int scaledWidth = Math.round(image.getWidth() * scale);
    final int scaledHeight = Math.round(image.getHeight() * scale);
    final int left = (width >> 1) - (scaledWidth >> 1);
    final int top = (height >> 1) - (scaledHeight >> 1);
    if (scaledWidth < width || scaledHeight < width) {
      return;
    }
    if (left - translateX > 0) {
      translateX = left;
    }
    if (left - translateX + scaledWidth < width) {
      translateX = left - (width - scaledWidth);
    }
    if (top - translateY > cropTop()) {
      translateY = top - cropTop();
    }
    if (top - translateY + scaledHeight < cropTop() + width) {
      translateY = top - cropTop() - (width - scaledHeight);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (image == null) {
      return super.onTouchEvent(event);
    }
    scaleDetector.onTouchEvent(event);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        lastX = event.getX();
        lastY = event.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        // One finger pans; while two fingers scale, only the reference point follows.
        if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
          translateX -= event.getX() - lastX;
          translateY -= event.getY() - lastY;
          constrainTranslation();
          invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        break;
      case MotionEvent.ACTION_POINTER_UP:
        // The remaining finger becomes the reference, so the image does not jump.
        int remaining = event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(remaining);
        lastY = event.getY(remaining);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (scale < minScale) {
          ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
          animator.setDuration(300);
          animator.setInterpolator(Interpolators.decelerate());
          animator.addUpdateListener(new ScaledCropAnimationListener(this, translateX, 0, translateY, 0, scale, minScale));
          animator.start();
        }
        break;
      default:
        break;
    }
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (image == null) {
      super.onDraw(canvas);
      return;
    }
    final int width = getWidth();
    final int height = getHeight();
    final int scaledWidth = Math.round(image.getWidth() * scale);
    final int scaledHeight = Math.round(image.getHeight() * scale);
    final float left = (width >> 1) - (scaledWidth >> 1) - translateX;
    final float top = (height >> 1) - (scaledHeight >> 1) - translateY;
    imageRect.set(left, top, left + scaledWidth, top + scaledHeight);
    canvas.drawBitmap(image, null, imageRect, imagePaint);

    // Dim everything outside the crop square.
    canvas.drawRect(0, 0, width, cropTop(), maskPaint);
    canvas.drawRect(0, cropTop() + width, width, height, maskPaint);
  }

  /**
   * The part of the image under the crop square, in the image's own pixels.
   */
  public Bitmap getCroppedImage() {
    final int width = getWidth();
    final int height = getHeight();
    final int scaledWidth = Math.round(image.getWidth() * scale);
    final int scaledHeight = Math.round(image.getHeight() * scale);
    final float left = (width >> 1) - (scaledWidth >> 1) - translateX;
    final float top = (height >> 1) - (scaledHeight >> 1) - translateY;

    int x = Math.max(0, Math.round(-left / scale));
    int y = Math.max(0, Math.round((cropTop() - top) / scale));
    int size = Math.round(width / scale);
    size = Math.min(size, Math.min(image.getWidth() - x, image.getHeight() - y));
    size = Math.max(1, size);
    return Bitmap.createBitmap(image, x, y, size, size);
  }
}
