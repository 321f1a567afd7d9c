/*
 * Click handler that takes the adapter's current profile from getProfile(), reads its profile
 * image URL and passes that string to onSearchQuery.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class FeedHeaderClickListener implements View.OnClickListener {
    /*
    /**********************************************************
    /* Public fields
    /**********************************************************
     */

    /**
     * Reference to the adapter that owns this listener
     */
    final OFFeedRecyclerAdapter adapter;

    /*
    /**********************************************************
    /* Public constructors
    /**********************************************************
     */

    FeedHeaderClickListener(OFFeedRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    /*
    /**********************************************************
    /* View.OnClickListener interface
    /**********************************************************
     */

    public void onClick(View v) {
        // Both getProfile() and getProfileImageUrl() are read on every click, so the value sent
        // reflects the profile the adapter holds at that moment.
        adapter.onSearchQuery(adapter.getProfile().getProfileImageUrl());
    }
}
