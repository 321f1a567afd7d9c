/*
 * ImageView that draws its bitmap as an oval filling the view, painting through a BitmapShader
 * instead of drawing the bitmap directly. setImageBitmap builds the shader and records the bitmap
 * size. The shader matrix scales the bitmap to cover the view and centers it; updateShaderMatrix
 * computes it, and onSizeChanged computes it again once the real size is known. Without a shader,
 * such as after a null bitmap, drawing falls back to ImageView.
 */
package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

public class OFCircleCropImageView extends ImageView {

  private Paint paint;
  private BitmapShader shader;
  private int bitmapWidth;
  private int bitmapHeight;

  public OFCircleCropImageView(Context context) {
    super(context);
    initPaint();
  }

  protected void initPaint() {
    this.paint = new Paint();
    this.paint.setAntiAlias(true); // smoothes the edges
    this.paint.setDither(true);
  }

  public OFCircleCropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
  }

  public OFCircleCropImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaint();
  }

  @Override
  public void setImageBitmap(Bitmap bm) {
    super.setImageBitmap(bm);
    // A null bitmap clears the shader and sizes, so onDraw falls back and the matrix code is
    // skipped.
    if(bm == null) {
      this.shader = null;
      this.bitmapWidth = 0;
      this.bitmapHeight = 0;
      return;
    } else {

      // update the shader!
      this.shader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      this.paint.setShader(this.shader);

      // keep the image dimensions for updating the shader matrix
      this.bitmapWidth  = bm.getWidth();
      this.bitmapHeight = bm.getHeight();
      // Before the first layout the view size is 0, which gives a zero scale; onSizeChanged
      // recomputes the matrix once the size is set.
      this.updateShaderMatrix();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (this.paint != null && this.shader != null) {
      canvas.drawOval(new RectF( 0, 0, this.getWidth(), this.getHeight()), paint);
    } else {
      super.onDraw(canvas);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // update the matrix
    if (this.shader != null) {
      float dx = 0.0f;
      float dy = 0.0f;
      float scale;

      float vw = w;
      float vh = h;

      float bw = this.bitmapWidth;
      float bh = this.bitmapHeight;

      // Center-crop: a bitmap relatively wider than the view fits its height and is centered
      // horizontally; otherwise it fits the width. E.g. 400x300 in a 200x200 view: 400*200 >
      // 200*300, so scale is 200/300 and dx is (200 - 266.7)/2, about -33.3. The cast below
      // truncates that to -32 after adding 0.5.
      if (bw * vh > vw * bh) {
        scale = vh / bh;
        dx = (vw - bw * scale) * 0.5f;
      } else {
        scale = vw / bw;
        dy = (vh - bh * scale) * 0.5f;
      }

      // use the new matrix
      Matrix m = new Matrix();
      m.setScale(scale, scale);
      m.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
      this.shader.setLocalMatrix(m);
    }

    super.onSizeChanged(w, h, oldw, oldh);
  }

  private void updateShaderMatrix() {
    if(this.shader != null) {
      float dx = 0.0f;
      float dy = 0.0f;
      float scale;

      float vw = (float)this.getWidth();
      float vh = (float)this.getHeight();

      float bw = (float)this.bitmapWidth;
      float bh = (float)this.bitmapHeight;

      if(bw * vh > vw * bh) {
        scale = vh / bh;
        dx = (vw - bw * scale) * 0.5f;
      } else {
        scale = vw / bw;
        dy = (vh - bh * scale) * 0.5f;
      }

      Matrix m = new Matrix();
      m.setScale(scale, scale);
      int iDx = (int) (dx + 0.5f);
      int iDy = (int) (dy + 0.5f);
      m.postTranslate(iDx, iDy);
      this.shader.setLocalMatrix(m);
    }
  }
}
