package com.cyberen.onefifty.ui.fragments;

import android.view.animation.LinearInterpolator;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.CommentsRequest;
import com.cyberen.onefifty.ui.misc.UiUtils;

/**
 * Handles a page of older comments, inserting it ahead of the comments already held on the
 * fragment's post.
 */
class PrependCommentsCallback
        extends RequestCallback2
{
    final CommentFragment fragment;

    PrependCommentsCallback(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AsyncRequest request)
    {
        CommentsRequest req = (CommentsRequest) request;

        // A full page of 20 comments was returned, so there might be more to load
        if (req.comments.size() == 20)
        {
            fragment.hasMoreComments = true;
        }
        else
        {
            // A page under 20, including an empty one, marks the comment list as fully loaded.
            fragment.hasMoreComments = false;
        }

        // Keep track of how much was there before
        int previousSize = fragment.post.getComments().size();

        // Add the new comments at the start
        fragment.post.getComments().addAll(0, req.comments);

        // Notify adapter
        fragment.commentList.getAdapter().notifyItemRangeInserted(0, req.comments.size());

        // Only when the list was empty before; the new page then fills the whole list, so 20
        // comments pass index 19.
        if (previousSize == 0)
        {
            fragment.commentList.scrollToPosition(fragment.post.getComments().size() - 1);
        }

        // Stop pull down refresh
        fragment.refreshLayout.setRefreshing(false);
        // Reset on both the success and the failure path.
        fragment.isLoading = false;

        // Show empty data if necessary
        if (fragment.post.getComments().size() == 0)
        {
            // Starts invisible and 30dp up, then fades and slides into place over 400 ms.
            fragment.noDataLayout.setAlpha(0f);
            fragment.noDataLayout.setTranslationY(-UiUtils.dpToPx(30, fragment.getResources()));
            fragment.noDataLayout.animate().alpha(1f).translationY(0f).setInterpolator(new LinearInterpolator())
                    .setDuration(400).start();
        }
        else
        {
            fragment.noDataLayout.setAlpha(0f);
        }

        // Ensure count is correct
        if (fragment.post.getCommentCount() < fragment.post.getComments().size())
        {
            // The count is only ever raised to the number held locally, never lowered: a count of
            // 5 with 12 loaded becomes 12.
            fragment.post.setCommentCount(new Long(fragment.post.getComments().size()));
        }
    }

    @Override
    public void onFailure(AsyncRequest request, Exception ex)
    {
        ApiRequest req = (ApiRequest) request;

        // Show error dialog
        fragment.getHostActivity().showError(ex);

        // Show empty if no data
        if (fragment.post.getComments().size() == 0)
        {
            fragment.noDataLayout.setAlpha(0f);
            fragment.noDataLayout.setTranslationY(-UiUtils.dpToPx(30, fragment.getResources()));
            fragment.noDataLayout.animate().alpha(1f).translationY(0f).setInterpolator(new LinearInterpolator())
                    .setDuration(400).start();
        }
        else if (fragment.noDataLayout.getAlpha() != 1f)
        {
            // With comments present, an empty view already at full alpha stays shown; any partial
            // alpha is cleared.
            fragment.noDataLayout.setAlpha(0f);
        }

        // Stop pull down to refresh
        fragment.refreshLayout.setRefreshing(false);
        fragment.isLoading = false;
    }
}
