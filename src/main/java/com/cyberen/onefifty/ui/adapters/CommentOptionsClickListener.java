package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.Comment;

/**
 * Detects and receives click events
 */
class CommentOptionsClickListener implements View.OnClickListener {
    /*
    /**********************************************************
    /* Public fields
    /**********************************************************
     */

    /**
     * Reference to the adapter that owns this listener
     */
    final CommentsRecyclerAdapter adapter;
    /**
     * The feed item this listener is bound to
     */
    final Comment post;

    /*
    /**********************************************************
    /* Public constructors
    /**********************************************************
     */

    CommentOptionsClickListener(CommentsRecyclerAdapter adapter, Comment post) {
        // Both references are fixed at construction. A click reports this comment even if the view
        // has since been rebound to another one.
        this.adapter = adapter;
        this.post = post;
    }

    /*
    /**********************************************************
    /* View.OnClickListener interface
    /**********************************************************
     */

    public void onClick(View v) {
        // The base adapter's onItemOptionsSelected is empty, so clicking the photo has no effect
        // unless it is overridden.
        adapter.onItemOptionsSelected(post);
    }
}
