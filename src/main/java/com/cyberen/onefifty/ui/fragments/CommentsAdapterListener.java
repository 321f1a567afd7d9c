/*
 * Comment list adapter that reads its rows straight from the fragment's post and hands each user
 * action back to the fragment. The post's comment list is the only source of rows, so it must
 * change together with the adapter notifications.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v7.widget.RecyclerView;

import com.cyberen.onefifty.core.model.Comment;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.adapters.CommentsRecyclerAdapter;

class CommentsAdapterListener
        extends CommentsRecyclerAdapter
{
    final CommentFragment fragment;

    CommentsAdapterListener(CommentFragment fragment, RecyclerView listView)
    {
        super(listView);
        this.fragment = fragment;
    }

    @Override
    public Comment getItem(int position)
    {
        // Out-of-range positions give null instead of throwing: with 3 comments, position 3
        // returns null.
        return fragment.post.getComments().size() > position ? fragment.post.getComments().get(position) : null;
    }

    @Override
    public int getItemCount()
    {
        return fragment.post.getComments().size();
    }

    @Override
    public void onItemSelected(Comment item)
    {
        if (item != null)
        {
            // The menu opens after a 300 ms delay on the main handler; a null item opens nothing.
            fragment.getMainHandler().postDelayed(new CommentMenuRunnable(this, item), 300);
        }
    }

    @Override
    public void onItemOptionsSelected(Comment item)
    {
        fragment.onCommentAdded(item);
    }

    @Override
    public void onItemAction(User user)
    {
        fragment.onUserMentioned(user);
    }

    @Override
    public void onMentionSelected(String mention)
    {
        fragment.onTagSelected(mention);
    }
}
