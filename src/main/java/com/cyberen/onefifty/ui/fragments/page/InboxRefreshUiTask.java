/*
 * Main-thread half of InboxRefreshTask: shows the inbox dialog through the parent's controller,
 * logging any exception instead of letting it escape the UI callback.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;
import com.cyberen.logging.Logger;

class InboxRefreshUiTask implements OnMainThreadJob {
    final InboxRefreshTask parent;

    InboxRefreshUiTask(InboxRefreshTask inboxRefreshTask) {
        this.parent = inboxRefreshTask;
    }

    @Override
    public void doInUIThread() {
        try {
            this.parent.controller.showInboxDialog();
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
}
