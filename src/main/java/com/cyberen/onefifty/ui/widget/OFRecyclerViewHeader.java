package com.cyberen.onefifty.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A custom view group providing support for user defined headers in {@link RecyclerView}
 */
public class OFRecyclerViewHeader extends RelativeLayout {
    boolean alignBottom;
    private RecyclerView recyclerView;
    private boolean intercepting;
    private int downOffset;
    boolean aligned;
    int currentOffset;
    HeaderItemDecoration headerListener;
    /**
     * Listener registered on the RecyclerView in {@link #setupHeader(RecyclerView)}.
     */
    private RecyclerView.OnScrollListener scrollListener = new HeaderScrollListener(this);

    public OFRecyclerViewHeader(Context context) {
        super(context);
    }

    public OFRecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OFRecyclerViewHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Wraps the RecyclerView in a new FrameLayout in the same place and adds this header on top,
     * aligned to its top or bottom; returns at once while aligned is set.
     */
    private void setupAlignment(RecyclerView parent) {
        if(aligned) return;

        ViewGroup.LayoutParams lp = getLayoutParams();

        int gravity = Gravity.CENTER_HORIZONTAL;
        gravity |= alignBottom ? Gravity.BOTTOM : Gravity.TOP;
        FrameLayout.LayoutParams thisParams;
        if(lp != null) {
            thisParams = new FrameLayout.LayoutParams(getLayoutParams());
            thisParams.width = LayoutParams.WRAP_CONTENT;
            thisParams.height = LayoutParams.WRAP_CONTENT;
            thisParams.gravity = gravity;
        } else {
            thisParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        }
        setLayoutParams(thisParams);

        FrameLayout parentView = new FrameLayout(parent.getContext());
        // The wrapper takes over the RecyclerView's layout params so it fills the same slot; the
        // RecyclerView then fills the wrapper.
        parentView.setLayoutParams(parent.getLayoutParams());
        ViewParent grandParent = parent.getParent();
        // With no ViewGroup parent nothing is wrapped, though this view's layout params have
        // already been replaced.
        if(grandParent instanceof ViewGroup) {
            // The index is read before removal so the wrapper goes back at the same position.
            int index = ((ViewGroup) grandParent).indexOfChild(parent);
            ((ViewGroup) grandParent).removeViewAt(index);
            parent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parentView.addView(parent);
            // Added after the RecyclerView so the header draws above it.
            parentView.addView(this);
            ((ViewGroup) grandParent).addView(parentView, index);
        }
    }

    /**
     * Setup the header view and RecyclerView so they scroll smoothly as one unit.
     */
    @SuppressLint("NewApi")
    private void setupHeader(final RecyclerView parent) {
        if(scrollListener != null) {
            parent.removeOnScrollListener(scrollListener);
        }
        parent.addOnScrollListener(scrollListener);
        getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this, parent));
    }

    /**
     * When RecyclerView is being touched by ourselves we need to pass the event
     * to it and intercept the event, otherwise the default handling decides
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Without a recyclerView the default handling decides; otherwise every event is offered to
        // it so it sees the whole gesture, and the offset is recorded at the down event.
        if(recyclerView == null) {
            return super.onInterceptTouchEvent(event);
        }
        intercepting = recyclerView.onInterceptTouchEvent(event);
        if(intercepting && event.getAction() == MotionEvent.ACTION_DOWN) {
            downOffset = currentOffset;
        }
        return intercepting || super.onInterceptTouchEvent(event);
    }

    /**
     * When RecyclerView is being touched by ourselves we need to pass the event
     * to it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret;
        if(intercepting) {
            // Offset the event to compensate for the header
            int offset = currentOffset-downOffset;
            // This copy carries only one pointer's X and Y, so extra pointers are not forwarded.
            MotionEvent ev = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                    event.getAction(), event.getX(), event.getY()-offset, event.getMetaState());
            recyclerView.onTouchEvent(ev);
            ret = false;
        } else {
            ret = super.onTouchEvent(event);
        }
        return ret;
    }
}
