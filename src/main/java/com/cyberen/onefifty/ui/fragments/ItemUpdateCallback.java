/*
 * Completes a comment that is already in the list once its send request returns. On success, it
 * copies the server's id and image URL onto the local comment. On failure, it shows the error and
 * takes the comment back out.
 */
package com.cyberen.onefifty.ui.fragments;

import android.graphics.Bitmap;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.CommentRequest;
import com.cyberen.onefifty.core.model.Comment;

class ItemUpdateCallback
        extends RequestCallback2
{
    final CommentFragment fragment;
    final Comment item;

    ItemUpdateCallback(CommentFragment fragment, Comment item)
    {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onSuccess(AsyncRequest request)
    {
        CommentRequest req = (CommentRequest) request;

        item.setId(req.comment.getId());
        item.setImageUrl(req.comment.getImageUrl());
        // The local bitmap is dropped once the server's image URL is set.
        item.setImage((Bitmap) null);
    }

    @Override
    public void onFailure(AsyncRequest request, Exception ex)
    {
        ApiRequest req = (ApiRequest) request;

        fragment.getHostActivity().showError(ex);

        try
        {
            // Remove the comment
            fragment.post.getComments().remove(item);
            // The whole list is refreshed because the removed row's index is not looked up; a
            // failure here is logged.
            fragment.post.setCommentCount(fragment.post.getCommentCount() - 1);
            fragment.commentList.getAdapter().notifyDataSetChanged();
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }
    }
}
