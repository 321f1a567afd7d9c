/*
 * RecyclerView with the platform overscroll effect turned off that follows vertical drags itself.
 * While a finger moves, the damped drag distance can translate the whole list when it already sits
 * at its top or bottom edge and that direction is enabled. Each move is reported to a
 * DeckPagerListener, and on release or cancel the translation animates back to zero. Scroll
 * position changes are also forwarded to an optional WidgetCallback.
 */
package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;

/**
 * A RecyclerView that provides custom overscroll and drag listening
 */
public class OFRecyclerView extends RecyclerView {
    /**
     * -1 in either field means no drag is tracked; both are set on the first move and reset in
     * resetOverScroll.
     */
    private int activePointerId = -1;
    private float touchStartY = -1f;

    /**
     * Both edges start disabled, so by default drags only reach the delegate and the list is never
     * translated.
     */
    private boolean useTopOverScroll = false;
    private boolean useBottomOverScroll = false;

    private WidgetCallback scrollListener;

    public OFRecyclerView(Context context)
    {
        super(context);

        configureOverScroll();
    }

    public OFRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        configureOverScroll();
    }

    public OFRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        configureOverScroll();
    }

    private void configureOverScroll()
    {
        // Turns off the built-in glow so the translation below is the only overscroll feedback.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    // PUBLIC API

    private DeckPagerListener delegate;

    public void setDelegate(DeckPagerListener delegate) {
        this.delegate = delegate;
    }

    public void setUseTopOversScroll(boolean useTopOverScroll) {
        this.useTopOverScroll = useTopOverScroll;
    }

    public void setUseBottomOverScroll(boolean useBottomOverScroll) {
        this.useBottomOverScroll = useBottomOverScroll;
    }

    // TOUCH

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null) scrollListener.onTriggered();
    }

    public void setOnScrollChangedListener(WidgetCallback listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean ret = false;

        try
        {
            // A RuntimeException from the standard handling is logged, the event is still
            // processed below, and false is returned.
            ret = super.onTouchEvent(event);
        }
        catch (RuntimeException e)
        {
            Logger.logError(e);
        }

        try
        {
            boolean top = false;
            boolean bottom = false;

            if (getLayoutManager() instanceof LinearLayoutManager)
            {
                LinearLayoutManager llm = (LinearLayoutManager) getLayoutManager();
                View firstChild = llm.findViewByPosition(llm.findFirstVisibleItemPosition());

                if(firstChild != null) {
                    // The list counts as at the top only when the first visible child's top sits
                    // exactly at the top padding; a partly scrolled first child does not count.
                    top = (int) firstChild.getY() - getPaddingTop() == 0;
                }

                // The list counts as at the bottom when its last item is completely visible.
                // Without an adapter this line throws, and the exception is caught and logged
                // below.
                bottom = llm.findLastCompletelyVisibleItemPosition() == getAdapter().getItemCount() - 1;
            }

            // The action index is stored as the pointer key, and only moves that report the same
            // index continue the drag.
            int adjustedIndex = event.getActionIndex();
            float eventY = event.getRawY();

            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_MOVE:

                    // No down event is used: the drag starts at the raw screen y of the first move
                    // after a reset.
                    if (touchStartY == -1)
                    {
                        // first move: remember where the drag started

                        touchStartY = eventY;
                        activePointerId = adjustedIndex;
                    }
                    else
                    {
                        // follow the drag of the same pointer

                        if (adjustedIndex == activePointerId)
                        {
                            // The drag is damped to 48%: a finger 250px below its start gives add
                            // = 120.
                            int add = (int) ((eventY - touchStartY) * 0.48f);
                            // Pulling down counts only at the top, and pushing up only at the
                            // bottom; add = 0 matches neither.
                            boolean validScroll = (add > 0 && top) || (add < 0 && bottom);

                            if (validScroll)
                            {
                                // Translating also needs that edge enabled, while onCardSwiped
                                // below fires for any valid edge drag.
                                boolean scrolling = (useTopOverScroll && add > 0) || (useBottomOverScroll && add < 0);

                                if (scrolling)
                                {
                                    setTranslationY(add);
                                }

                                if(delegate!=null) {
                                    delegate.onCardSwiped(add);
                                }
                            }

                            // onCardChanged gets the undamped distance on every tracked move,
                            // whether or not the list is at an edge.
                            if(delegate!=null) {
                                delegate.onCardChanged((int)(eventY-touchStartY));
                            }
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Any release or cancel ends the drag, including gestures that never moved.
                    resetOverScroll();
                    break;
            }
        }
        catch (Exception ex)
        {
            Logger.logError(ex);
        }

        return ret;
    }

    private void resetOverScroll()
    {
        touchStartY = -1;
        activePointerId = -1;

        // The list springs back over 300 ms only when an edge is enabled and the list is actually
        // displaced.
        if ((useBottomOverScroll || useTopOverScroll) && getTranslationY() != 0.0f)
        {
            animate().setDuration(300)
                    .setInterpolator(Interpolators.decelerate())
                    .translationY(0.0f)
                    .start();
        }

        // onDeckEmpty is called on every release or cancel, whatever the drag did.
        if(delegate!=null) {
            delegate.onDeckEmpty();
        }
    }
}
