/*
 * Image view that paints its bitmap over the whole view through a clamped BitmapShader and pans it
 * slowly in random directions. The shader's local matrix scales the image to cover the view and
 * shifts it by offsetX and offsetY. startAnimation moves those offsets toward a random target; the
 * update listener rebuilds the matrix each frame, and the end listener starts the next leg until
 * cancelAnimation clears animating. onSizeChanged installs a plain cover-and-centre matrix, which
 * the next updateMatrix call replaces.
 */
package com.cyberen.onefifty.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.Random;

public class OFRandomParallaxImageView extends ImageView{
	private BitmapShader shader;
	private Paint paint;
	private int imageWidth;
	private int imageHeight;
	/**
	 * Pixels removed from the image width before updateMatrix computes the cover scale, leaving
	 * spare width for the horizontal pan.
	 */
	private int cropWidth = 400;
	/**
	 * Read by the end listener: while it is true, each finished leg starts another.
	 */
	private boolean animating = true;
	float startX;
	float endX;
	float startY;
	float endY;
    float offsetX;
    float offsetY;
    private Bitmap image;
	private ValueAnimator animator;
	private Random random;

	public OFRandomParallaxImageView(Context context) {
		super(context);
		init();
	}

	public OFRandomParallaxImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OFRandomParallaxImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	protected void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
        // Starting pan offsets in pixels; each animation leg begins from the truncated current
        // offsets.
        offsetX = 50;
        offsetY = -30;
	}

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        image = bm;

        // With the shader cleared, onDraw draws nothing, since it needs a shader and a live
        // bitmap.
        if (bm == null) {
            shader = null;
            imageWidth = 0;
            imageHeight = 0;
        } else {
            // Set the BitmapShader and pass it to paint
            shader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);

            imageWidth = bm.getWidth();
            imageHeight = bm.getHeight();
            updateMatrix();
        }
    }

    /**
     * Scales the image, minus cropWidth from its width and 60px from its height, so it covers the
     * view. It centres the image along the axis that overflows, then adds the pan offsets plus
     * half a pixel.
     */
    final void updateMatrix() {
        if (shader != null) {
            int w = getWidth();
            int h = getHeight();

            float dx = 0;
            float dy = 0;

            float scale;
            float cw = w;
            float ch = h;
            float cX = imageWidth - cropWidth;
            float cY = imageHeight - 60;
            // Comparing cross products avoids a division. If the trimmed image is relatively wider
            // than the view, the height sets the scale and the extra width is centred. For
            // example, a 1400x760 image trims to 1000x700; in a 500x400 view 1000*400 > 500*700,
            // so scale = 400/700 ≈ 0.571 and dx = (500 - 571.4) / 2 ≈ -35.7.
            if (cX * ch > cw * cY) {
                scale = ch / cY;
                dx = (cw - cX * scale) * 0.5f;
            } else {
                scale = cw / cX;
                dy = (ch - cY * scale) * 0.5f;
            }

            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // With the starting offsetX of 50, that example is translated by about -35.7 + 50 +
            // 0.5 = 14.8 pixels.
            matrix.postTranslate(dx + offsetX + 0.5f, dy + offsetY + 0.5f);
            shader.setLocalMatrix(matrix);
        }
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
    }

    @Override
	public void onDraw(Canvas canvas) {

		// super.onDraw is not called, so the bitmap appears only through this shader-filled
		// rectangle. Nothing is drawn before the view has a size or after the bitmap is recycled.
		if (paint != null && shader != null && image != null && !image.isRecycled() && getWidth() != 0 && getHeight() != 0) {
			canvas.drawRect(new RectF(0,0,getWidth(),getHeight()), paint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Uses the untrimmed image size and no pan offsets. Until the next updateMatrix call, the
        // image is just scaled to cover the view and centred, with the translation cut to whole
        // pixels.
        if (shader != null) {
            float dx = 0;
            float dy = 0;
            float scale;
            float cw = w;
            float ch = h;
            float cX = imageWidth;
            float cY = imageHeight;

            if (cX * ch > cw * cY) {
                scale = ch / cY;
                dx = (cw - cX * scale) * 0.5f;
            } else {
                scale = cw / cX;
                dy = (ch - cY * scale) * 0.5f;
            }

            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
            shader.setLocalMatrix(matrix);
        }
        super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Each call builds a new ValueAnimator for one leg, from the current offsets to a random
	 * target. Its end listener chains the next leg while animating stays true.
	 */
	public void startAnimation() {
		animating = true;
		if(random == null) random = new Random();
		// Casting to int drops the fraction of the current offset, so a leg can start up to a
		// pixel away from where the last one stopped.
		startX = (int) offsetX;
		startY = (int) offsetY;
		// Targets fall in -250..49 horizontally and -30..29 vertically.
		endX = random.nextInt(300) - 250;
		endY = random.nextInt(60) - 30;
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setInterpolator(new LinearInterpolator());
		// Duration is 40 ms per pixel of travel: from (50, -30) to (-150, 10) the distance is
		// sqrt(200² + 40²) ≈ 204, which gives about 8158 ms. Equal start and end points give 0 ms.
		int duration = (int) Math.round(Math.sqrt((startX-endX)*(startX-endX) + (startY-endY)*(startY-endY)) * 40);
		animator.setDuration(duration);
		animator.addUpdateListener(new ParallaxUpdateListener(this));
		animator.addListener(new ParallaxEndListener(this));
		animator.start();
	}

	public void cancelAnimation() {
		if(animator != null) {
			// animating must be false before cancel, because cancelling a ValueAnimator also
			// delivers onAnimationEnd, which would otherwise start a new leg.
			animating = false;
			animator.cancel();
		}
	}
	
	private class ParallaxUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		private OFRandomParallaxImageView view;
		public ParallaxUpdateListener(OFRandomParallaxImageView view) {
			this.view = view;
		}
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			// progress runs linearly from 0 to 1 over the leg, so the offsets move at a constant
			// speed.
			float progress = (Float) animation.getAnimatedValue();
			offsetX = startX + (endX-startX)*progress;
			offsetY = startY + (endY-startY)*progress;
			view.updateMatrix();
		}
	}

	private class ParallaxEndListener implements Animator.AnimatorListener {
		private OFRandomParallaxImageView view;

		public ParallaxEndListener(OFRandomParallaxImageView view) {
			this.view = view;
		}

		@Override
		public void onAnimationStart(Animator animation) { }
		@Override
		public void onAnimationEnd(Animator animation) {
			// A leg that ended on its own is followed by another that starts from the current
			// position.
			if(view.animating) {
				view.startAnimation();
			} 
			else {
				// After a cancel, the offsets jump to the leg's target and the matrix is rebuilt,
				// so the image rests where the leg was heading.
				if(view.startX != view.endX) {
					view.offsetX = view.endX;
				}
				if(view.startY != view.endY) {
					view.offsetY = view.endY;
				}
				view.updateMatrix();
			}
		}
		@Override
		public void onAnimationCancel(Animator animation) { }
		
		@Override
		public void onAnimationRepeat(Animator animation) {
		}
	}

}
