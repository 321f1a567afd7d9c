/*
 * Runs on the main thread after ShareDelayCallback's pause; reaching the fragment through two
 * parent links, it clears the ready flag, passes the post to AppCache.notifyGroupRemoved, then
 * sets the flag true again.
 */
package com.cyberen.onefifty.ui.fragments;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;
import com.cyberen.onefifty.core.cache.AppCache;

class ShareCompleteCallback implements OnMainThreadJob
{
    final ShareDelayCallback parent;

    ShareCompleteCallback(final ShareDelayCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void doInUIThread()
    {
        parent.parent.fragment.setActivityReady(false);
        AppCache.getInstance().notifyGroupRemoved(parent.parent.fragment.post);
        parent.parent.fragment.setActivityReady(true);
    }
}
