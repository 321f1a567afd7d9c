package com.cyberen.onefifty.ui.adapters;

import android.animation.ValueAnimator;

import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.widget.DeckPagerListener;

/**
 * Deck listener for OFFeedsDetailRecyclerAdapter. It resizes the adapter's photo holder as cards
 * move.
 */
class DetailScrollListener implements DeckPagerListener {
    /*
    /**********************************************************
    /* Public fields
    /**********************************************************
     */

    /**
     * Reference to the adapter this scroller is bound to
     */
    final OFFeedsDetailRecyclerAdapter adapter;

    /*
    /**********************************************************
    /* Public constructors
    /**********************************************************
     */

    DetailScrollListener(OFFeedsDetailRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    /*
    /**********************************************************
    /* DeckPagerListener events
    /**********************************************************
     */

    /**
     * Forwards the given value to the adapter
     *
     * @param remaining the value passed on to the adapter
     */
    public void onCardSwiped(int remaining) {
        // The count is forwarded unchanged to onItemUpdated.
        adapter.onItemUpdated(remaining);
    }

    /**
     * Animates the photo back to the recycler view width
     */
    public void onDeckEmpty() {
        // Resize view to match recycler view width
        PhotoViewHolder vh = adapter.photoHolder;
        // The animation runs only when a photo holder exists and is taller than the recycler view
        // is wide.
        if (vh != null && vh.itemView.getHeight() > adapter.recyclerView.getWidth()) {
            int start = vh.itemView.getHeight();
            int endHeight = adapter.recyclerView.getWidth();
            // The float value itself is unused. The update listener reads only the animated
            // fraction, so the height goes from start to endHeight.
            ValueAnimator animator = ValueAnimator.ofFloat(1);
            animator.setInterpolator(Interpolators.decelerate());
            // The animation shrinks over 300 ms with deceleration, for example from 1500 px down
            // to a width of 1080 px.
            animator.setDuration(300);
            animator.addUpdateListener(
                    new HeightAnimatorUpdateListener(this, start, endHeight, animator));
            animator.start();
        }
    }

    /**
     * Stretches the photo with a positive offset
     */
    public void onCardChanged(int offset) {
        // A null photoHolder or layout error throws here and is swallowed.
        try {
            PhotoViewHolder vh = adapter.photoHolder;
            int height = 0;
            // The photo stretches only for a positive offset while its top edge is not scrolled
            // above the list.
            if (offset > 0 && vh.itemView.getTop() >= 0) {
                // Scale view, capped at one and a half of the width
                height = (int) (offset * 0.48f) + adapter.recyclerView.getWidth();
                // The cap uses integer halving, so a width of 1080 caps at 1620, and an offset of
                // 2000 gives 2040, which is capped to 1620.
                if (height > adapter.recyclerView.getWidth() + adapter.recyclerView.getWidth() / 2) {
                    height = adapter.recyclerView.getWidth() + adapter.recyclerView.getWidth() / 2;
                }
                vh.itemView.getLayoutParams().height = height;
                vh.itemView.requestLayout();
            } else {
                height = (int) (offset * 2.3f);
            }
        } catch (Exception ex) {
            // Layout errors while dragging are ignored
        }
    }
}
