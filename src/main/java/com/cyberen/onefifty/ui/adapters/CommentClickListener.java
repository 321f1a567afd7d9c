package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.Comment;

/**
 * Click listener for a whole comment row. A new instance is set on every bind, carrying the
 * comment bound at that time.
 */
class CommentClickListener implements View.OnClickListener {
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

    CommentClickListener(CommentsRecyclerAdapter adapter, Comment post) {
        this.adapter = adapter;
        this.post = post;
    }

    /*
    /**********************************************************
    /* View.OnClickListener interface
    /**********************************************************
     */

    public void onClick(View v) {
        // The base adapter's onItemSelected is empty, so clicking a row does nothing unless it is
        // overridden.
        adapter.onItemSelected(post);
    }
}
