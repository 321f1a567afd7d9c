/*
 * Frame layout that wraps a content view group and takes over touch gestures while that content
 * reports a vertical scroll position at or above the top. Otherwise the normal FrameLayout
 * interception applies.
 */
package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame layout that intercepts touches while its content view is scrolled to the top
 */
public class OFOverScrollView<VT extends ViewGroup> extends FrameLayout
{
    private VT contentView;

    public OFOverScrollView(Context context)
    {
        super(context);
    }

    public OFOverScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public OFOverScrollView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called before any touch reaches this layout, because onInterceptTouchEvent reads the
     * content view's scroll position without a null check.
     */
    public void setContentView(VT contentView)
    {
        this.contentView = contentView;
    }

    /**
     * The content view must be a RecyclerView here, or the cast throws ClassCastException.
     */
    public void setRecyclerViewAdapter(RecyclerView.Adapter adapter)
    {
        ((RecyclerView) contentView).setAdapter(adapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Returning true takes the gesture away from the children, so the rest of it goes to this
        // layout's own onTouchEvent.
        if (contentView.getScrollY() <= 0)
        {
            return true;
        }
        else
        {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
