/*
 * Shows the options dialog for one comment; removal is offered when the current profile wrote the
 * comment or owns the post.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.model.Comment;

class CommentMenuRunnable
        implements Runnable
{
    final CommentsAdapterListener adapter;
    final Comment comment;

    CommentMenuRunnable(CommentsAdapterListener adapter, Comment comment)
    {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void run()
    {
        // Determine if should show remove
        boolean showRemove = comment.getUser().getId().equals(AppCache.getInstance().getCurrentProfile().getId())
                || adapter.fragment.post.getOwner().getId().equals(AppCache.getInstance().getCurrentProfile().getId());
        // Copy is offered only when the text has a non-whitespace character, so null, empty or
        // spaces-only comments hide it.
        boolean showCopy = comment.getText() != null && comment.getText().trim().length() > 0;

        // Show options
        adapter.fragment.getHostActivity().showCommentMoreDialog(new CommentMenuListener(this), showRemove, showCopy);
    }
}
