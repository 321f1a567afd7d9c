/*
 * Main-thread job run after a group message is added. It redraws the whole list and queues a
 * ScrollToPositionTask for the message's position, without updating the chat-ready layout.
 */
package com.cyberen.onefifty.ui.fragments;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;
import com.arasthel.asyncjob.AsyncJob;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;

class ShowNewGroupChatMessageTask implements OnMainThreadJob {
    final OFChatRoomFragment chatRoomFragment;
    final GroupChatMessage message;

    ShowNewGroupChatMessageTask(OFChatRoomFragment groupChatRoomFragment2, GroupChatMessage groupChatMessage) {
        this.chatRoomFragment = groupChatRoomFragment2;
        this.message = groupChatMessage;
    }

    @Override
    public void doInUIThread() {
        try {
            // The position is -1 when the message is missing, and that value is passed on
            // unchanged.
            int index = this.chatRoomFragment.groupChatMessages.indexOf(this.message);
            this.chatRoomFragment.messageList.getAdapter().notifyDataSetChanged();
            AsyncJob.doOnMainThread(new ScrollToPositionTask(this, index));
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
