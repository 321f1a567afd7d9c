/*
 * Draws four L-shaped corner marks at the view's edges as one stroked path. The stroke colour
 * comes from setColor and is white by default. The mark length (10dp) and stroke width (5dp) are
 * converted to pixels on every draw.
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

public class OFFocusView extends View {
    private Paint paint;
    private Path path;
    private int color = Color.WHITE;

    public OFFocusView(Context context) {
        super(context);
        init();
    }

    public OFFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OFFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        paint = new Paint();
        paint.setAntiAlias(true);

        path = new Path();
    }

    public void setColor(int color)
    {
        this.color = color;
        // postInvalidate queues the redraw, so the colour can also be changed from a thread other
        // than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        paint.setColor(color);
        paint.setStrokeWidth(UiUtils.dpToPx(5, getResources()));
        paint.setStyle(Paint.Style.STROKE);

        float width = getWidth();
        float height = getHeight();

        int edge = (int) UiUtils.dpToPx(10, getResources());

        // The path is reused across draws, so it must be reset first or marks from earlier sizes
        // would pile up. Each corner then gets two segments of length edge leading out from the
        // corner point. The 5dp stroke is centred on the view's outer edges, so about half of its
        // width lies outside the bounds.
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(edge, 0);

        path.moveTo(0, 0);
        path.lineTo(0, edge);

        path.moveTo(width-edge, 0);
        path.lineTo(width, 0);

        path.moveTo(width, 0);
        path.lineTo(width, edge);

        path.moveTo(0, height-edge);
        path.lineTo(0, height);

        path.moveTo(0, height);
        path.lineTo(edge, height);

        path.moveTo(width, height-edge);
        path.lineTo(width, height);

        path.moveTo(width-edge, height);
        path.lineTo(width, height);

        canvas.drawPath(path, paint);
    }
}
