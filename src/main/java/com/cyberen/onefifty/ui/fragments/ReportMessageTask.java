/*
 * Main-thread job that sends a SendTextRequest carrying the message id as text. Its callback marks
 * the message read when the request succeeds.
 */
package com.cyberen.onefifty.ui.fragments;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;
import com.cyberen.onefifty.core.api.SendTextRequest;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;

class ReportMessageTask implements OnMainThreadJob {
    final OFChatRoomFragment chatRoomFragment;
    final OFChatMessage message;

    ReportMessageTask(OFChatRoomFragment chatRoomFragment2, OFChatMessage message2) {
        this.chatRoomFragment = chatRoomFragment2;
        this.message = message2;
    }

    @Override
    public void doInUIThread() {
        SendTextRequest request = new SendTextRequest(this.chatRoomFragment.getAppContext());
        // String concatenation turns the id into text, so a null id becomes "null".
        request.messageId = "" + this.message.getId();
        request.execute(new ReportMessageCallback(this));
    }
}
