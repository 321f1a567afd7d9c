/*
 * Square overlay that strokes a white border around the view, then paints a fainter rule-of-thirds
 * grid over it. onMeasure makes the height equal the measured width. Each draw rebuilds the grid
 * path from the current size. One Paint is shared, and its stroke, colour and alpha are set again
 * before each shape.
 */
package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.cyberen.onefifty.ui.misc.UiUtils;

/**
 * Square overlay drawing a border and a grid of thirds
 */
public class OFGridOverlayView extends View {
    private Path gridPath;
    private float gridWidth;
    private float borderWidth;

    private Paint paint;

    public OFGridOverlayView(Context context) {
        super(context);
        init();
    }

    public OFGridOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OFGridOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        paint = new Paint();
        paint.setAntiAlias(true);

        // The border stroke width is 2dp, converted to pixels once at construction.
        borderWidth = UiUtils.dpToPx(2, getResources());
        gridWidth = UiUtils.dpToPx(1, getResources());
        gridPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is taken from the width spec's size, so the view is square whatever height
        // the parent offers; a 1080px wide spec yields 1080x1080.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The border is drawn first and the grid second, so grid lines paint over the border where
        // they meet it.
        drawBorder(canvas);
        drawGrid(canvas);
    }

    private void drawBorder(Canvas canvas)
    {
        int w = getWidth();
        int h = getHeight();

        paint.setStrokeWidth(borderWidth);
        paint.setColor(Color.WHITE);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0, 0, w, h, paint);
    }

    private void drawGrid(Canvas canvas)
    {
        int w = getWidth();
        int h = getHeight();

        // Float division puts the lines at exact thirds: on a 1000px view they fall at about 333.3
        // and 666.7 on both axes.
        float oneThirdWidth = w/3f;
        float oneThirdHeight = h/3f;

        gridPath.reset();
        // vertical lines

        gridPath.moveTo(oneThirdWidth, 0);
        gridPath.lineTo(oneThirdWidth, h);

        gridPath.moveTo(oneThirdWidth * 2, 0);
        gridPath.lineTo(oneThirdWidth * 2, h);

        // horizontal lines

        gridPath.moveTo(0, oneThirdHeight);
        gridPath.lineTo(w, oneThirdHeight);

        gridPath.moveTo(0, oneThirdHeight * 2);
        gridPath.lineTo(w, oneThirdHeight * 2);

        // The grid must reset stroke width, colour and alpha because the same Paint was just used
        // for the border. The width 1 is in pixels, and alpha 127 draws the grid at about half the
        // border's opacity.
        paint.setStrokeWidth(1);
        paint.setColor(Color.WHITE);
        paint.setAlpha(127);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(gridPath, paint);
    }
}
