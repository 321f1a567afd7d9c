package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.Comment;

/**
 * Receives clicks from profile button
 */
class ProfileClickListener implements View.OnClickListener {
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

    ProfileClickListener(CommentsRecyclerAdapter adapter, Comment post) {
        this.adapter = adapter;
        this.post = post;
    }

    /*
    /**********************************************************
    /* View.OnClickListener interface
    /**********************************************************
     */

    public void onClick(View v) {
        // The User from post.getUser() is passed to onItemAction at click time. The adapter's version of
        // that method does nothing unless overridden.
        adapter.onItemAction(post.getUser());
    }
}
