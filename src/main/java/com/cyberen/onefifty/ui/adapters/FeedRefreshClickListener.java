/*
 * Click handler that forwards any click to OFFeedRecyclerAdapter.onFooterShown(). It stores only
 * the adapter reference and ignores which view was clicked.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

/*
/**********************************************************
/* Private listeners
/**********************************************************
 */
class FeedRefreshClickListener implements View.OnClickListener {
    /*
    /**********************************************************
    /* Public fields
    /**********************************************************
     */

    /**
     * Reference to the adapter this click is attached to
     */
    final OFFeedRecyclerAdapter adapter;

    /*
    /**********************************************************
    /* Public constructors
    /**********************************************************
     */

    FeedRefreshClickListener(OFFeedRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    /*
    /**********************************************************
    /* View.OnClickListener events
    /**********************************************************
     */

    public void onClick(View v) {
        // Despite the class name, a click calls onFooterShown rather than a refresh method. The
        // call takes no arguments, so nothing about the clicked view reaches the adapter.
        adapter.onFooterShown();
    }
}
