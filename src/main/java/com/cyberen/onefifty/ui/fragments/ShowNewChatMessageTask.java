/*
 * Main-thread job run after a private message is added. It redraws the whole list, updates the
 * chat-ready layout, then queues a second main-thread job with the message's position for
 * scrolling.
 */
package com.cyberen.onefifty.ui.fragments;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;
import com.arasthel.asyncjob.AsyncJob;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;

class ShowNewChatMessageTask implements OnMainThreadJob {
    final OFChatRoomFragment chatRoomFragment;
    final OFChatMessage message;

    ShowNewChatMessageTask(OFChatRoomFragment chatRoomFragment2, OFChatMessage message2) {
        this.chatRoomFragment = chatRoomFragment2;
        this.message = message2;
    }

    @Override
    public void doInUIThread() {
        try {
            // The position is taken before the redraw and is -1 if the message is not in the list.
            int index = this.chatRoomFragment.chatMessages.indexOf(this.message);
            this.chatRoomFragment.messageList.getAdapter().notifyDataSetChanged();
            this.chatRoomFragment.updateChatReadyLayout();
            AsyncJob.doOnMainThread(new ScrollToNewChatMessageTask(this, index));
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
