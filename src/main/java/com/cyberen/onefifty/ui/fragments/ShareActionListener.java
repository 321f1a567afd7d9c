/*
 * Handles the three choices of the post detail more dialog for the fragment's post. The first
 * sends a ShareRequest, closes the fragment and, after a background pause, passes the post to
 * AppCache.notifyGroupRemoved. The second opens the system share chooser with the post text and
 * link. The third copies the link to the clipboard and confirms it in a toast.
 */
package com.cyberen.onefifty.ui.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.arasthel.asyncjob.AsyncJob;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ServerConfig;
import com.cyberen.onefifty.core.api.ShareRequest;
import com.cyberen.onefifty.ui.activities.ThreeChoiceCallback;

class ShareActionListener implements ThreeChoiceCallback
{
    final LikesDetailFragment fragment;

    ShareActionListener(final LikesDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFirstChoice()
    {
        ShareRequest request = new ShareRequest(fragment.getAppContext());
        request.postId = "" + fragment.post.getId();

        request.execute(new ShareRequestCallback(this));

        // onHidden closes only if the ready flag is set; the background job below is started
        // either way.
        fragment.onHidden();

        //wait briefly in the background, then remove the post from the cache
        AsyncJob.doInBackground(new ShareDelayCallback(this));
    }

    @Override
    public void onSecondChoice()
    {
        String url = String.format("http://%s/p/%s", ServerConfig.hosts[0], fragment.post.getId());
        String body = url;
        // The body is the text, a space and the link when the text is non-empty; otherwise it is
        // the link alone.
        if (fragment.post.getText() != null && fragment.post.getText().length() > 0)
            body = fragment.post.getText() + " " + url;

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");

        String sAux = body;
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
        // The chooser is titled with the common_share string and started from the host activity.
        fragment.getHostActivity().startActivity(Intent.createChooser(emailIntent, OFApplication.getInstance().getString(R.string.common_share)));
    }

    @Override
    public void onThirdChoice()
    {
        try
        {
            String url = String.format("http://%s/p/%s", ServerConfig.hosts[0], fragment.post.getId());
            ClipboardManager clipboard = (ClipboardManager) fragment.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", url);
            clipboard.setPrimaryClip(clip);

            // The copied-to-clipboard format string receives the link as its argument.
            String message = String.format(fragment.getString(R.string.common_copied_to_clipboard), url);

            Toast toast = Toast.makeText(fragment.getAppContext(), message, Toast.LENGTH_LONG);
            toast.show();
        }
        catch (Exception e)
        {
            // Failures such as a missing clipboard service are logged, and no toast is shown.
            Logger.logError(e);
        }
    }
}
