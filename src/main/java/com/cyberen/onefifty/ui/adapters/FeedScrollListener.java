/*
 * Scroll listener that asks the feed adapter to update its parallax on every onScrolled callback.
 * Scroll-state changes are ignored, and the dx and dy deltas are never used.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;

import com.cyberen.logging.Logger;

class FeedScrollListener extends android.support.v7.widget.RecyclerView.OnScrollListener {
    /*
    /**********************************************************
    /* Public fields
    /**********************************************************
     */

    /**
     * The feeds adapter we belong to
     */
    final OFFeedRecyclerAdapter adapter;

    /*
    /**********************************************************
    /* Public constructors
    /**********************************************************
     */

    FeedScrollListener(OFFeedRecyclerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /*
    /**********************************************************
    /* RecyclerView.OnScrollListener events
    /**********************************************************
     */

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        try {
            // The adapter's own recyclerView field is passed, not this callback's recyclerView
            // argument, so updateParallax works on whatever view the adapter holds at that moment.
            adapter.updateParallax(adapter.recyclerView);
        } catch (Exception ex) {
            // An exception from updateParallax is logged and swallowed, so one failed update does
            // not stop later scroll callbacks.
            Logger.logError(ex);
        }
    }
}
