package com.cyberen.onefifty.ui.adapters;

import android.view.View;

/**
 * Forwards clicks on a view to the adapter's header handler
 */
class DetailViewClickListener implements View.OnClickListener {
    /*
    /**********************************************************
    /* Public fields
    /**********************************************************
     */

    /**
     * Reference to the adapter that owns this listener
     */
    final OFFeedsDetailRecyclerAdapter adapter;

    /*
    /**********************************************************
    /* Public constructors
    /**********************************************************
     */

    DetailViewClickListener(OFFeedsDetailRecyclerAdapter adapter) {
        // Only the adapter reference is kept.
        this.adapter = adapter;
    }

    /*
    /**********************************************************
    /* View.OnClickListener events
    /**********************************************************
     */

    public void onClick(View v) {
        // A click passes the clicked view to onHeaderShown.
        adapter.onHeaderShown(v);
    }
}
