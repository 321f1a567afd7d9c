/*
 * Carries out the four options of a comment's menu dialog: deleting the comment, mentioning its
 * author in the input, copying its text and passing its author to the fragment. Everything is
 * reached through the held CommentMenuRunnable, whose adapter leads to the fragment's post, list
 * and input, so each choice changes state the fragment and its adapter share.
 */
package com.cyberen.onefifty.ui.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.DeleteCommentRequest;
import com.cyberen.onefifty.ui.activities.FourChoiceCallback;

class CommentMenuListener
        implements FourChoiceCallback
{
    final CommentMenuRunnable runnable;

    CommentMenuListener(CommentMenuRunnable runnable)
    {
        this.runnable = runnable;
    }

    @Override
    public void onFirstChoice()
    {
        DeleteCommentRequest req = new DeleteCommentRequest(runnable.adapter.fragment.getAppContext());
        // The ids are sent as strings, and the request gets a plain RequestCallback2, so the local
        // removal below does not wait for the server.
        req.postId = runnable.adapter.fragment.post.getId() + "";
        req.commentId = runnable.comment.getId() + "";
        req.execute(new RequestCallback2());

        // Hide from local list
        try
        {
            // The index is read before removing so notifyItemRemoved gets the row's old position;
            // a failure here is logged and the count update still runs.
            int index = runnable.adapter.fragment.post.getComments().indexOf(runnable.comment);
            runnable.adapter.fragment.post.getComments().remove(runnable.comment);
            runnable.adapter.fragment.commentList.getAdapter().notifyItemRemoved(index);
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }

        // Adjust count
        long count = runnable.adapter.fragment.post.getCommentCount() - 1;
        // The count is clamped at zero: a count of 0 becomes -1 and is reset to 0.
        if (count < 0)
        {
            count = 0;
        }

        runnable.adapter.fragment.post.setCommentCount(count);
    }

    @Override
    public void onSecondChoice()
    {
        String name = runnable.comment.getUser().getName();
        int cursorPos = runnable.adapter.fragment.commentInput.getSelectionStart();

        try
        {
            // Add name to the input, place cursor at end
            runnable.adapter.fragment.commentInput.getText().insert(cursorPos, "@" + name + " ");
            // This puts the cursor after the inserted text: with the cursor at 5 and the name ann,
            // "@ann " fills 5 to 9 and the cursor goes to 5 + 1 + 3 + 1 = 10.
            runnable.adapter.fragment.commentInput.setSelection(cursorPos + 1 + name.length() + 1);
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }
    }

    @Override
    public void onThirdChoice()
    {
        try
        {
            String text = runnable.comment.getText();
            // Null or blank text is neither copied nor toasted, matching the copy option being
            // offered only for non-blank text.
            if (text != null && text.trim().length() > 0)
            {
                ClipboardManager clipboard = (ClipboardManager) runnable.adapter.fragment.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", text);
                clipboard.setPrimaryClip(clip);

                String message = String.format(runnable.adapter.fragment.getString(R.string.common_copied_to_clipboard), text);
                Toast.makeText(runnable.adapter.fragment.getAppContext(), message, Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }
    }

    @Override
    public void onFourthChoice()
    {
        runnable.adapter.fragment.onUserMentioned(runnable.comment.getUser());
    }
}
