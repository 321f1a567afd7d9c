/*
 * Runs once per frame of the height animation that DetailScrollListener.onDeckEmpty starts. Each
 * frame it computes a height from start toward endHeight, sets it on the adapter's photo holder
 * row, requests a layout and calls onLoadMore. With a recycler width of 800, the start height can
 * be up to 1200, since onCardChanged caps the row at width plus half the width.
 */
package com.cyberen.onefifty.ui.adapters;

import android.animation.ValueAnimator;

import com.cyberen.transition.ViewTransition;

/*
/**********************************************************
/* Private classes
/**********************************************************
 */

class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /*
    /**********************************************************
    /* Public members
    /**********************************************************
     */

    /**
     * Reference to the scroller that owns this updater
     */
    final DetailScrollListener outer;

    /**
     * The height we animate from
     */
    final int start;

    /**
     * The height we animate to
     */
    final int endHeight;

    /**
     * The animator of this event
     */
    final ValueAnimator animator;

    /*
    /**********************************************************
    /* Public constructor
    /**********************************************************
     */

    HeightAnimatorUpdateListener(DetailScrollListener outer,
                                 int start, int endHeight, ValueAnimator animator) {
        this.outer = outer;
        this.start = start;
        this.endHeight = endHeight;
        this.animator = animator;
    }

    /*
    /**********************************************************
    /* ValueAnimator.AnimatorUpdateListener
    /**********************************************************
     */

    public void onAnimationUpdate(ValueAnimator animation) {
        // The fraction is read from the stored animator, which in onDeckEmpty is the same object
        // passed in as animation. The cast to int drops any fraction of a pixel.
        int value = (int) ViewTransition.lerp(this.start, this.endHeight, animator.getAnimatedFraction());
        PhotoViewHolder vh = outer.adapter.photoHolder;
        if (outer.adapter.photoHolder != null) {
            vh.itemView.getLayoutParams().height = value;
            vh.itemView.requestLayout();
            // onLoadMore runs on every frame that resized the row, not only when the animation
            // ends.
            outer.adapter.onLoadMore();
        }
    }
}
