/*
 * Deletes every stored chat message sent to or from the room's partner once the request from
 * ChatMenuListener.onSecondChoice finishes. The same delete runs on success and on failure, so the
 * local conversation is always dropped whatever the server says. The partner id is read from the
 * fragment's current room when the callback fires.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.dao.gen.OFChatMessageDao;
import com.cyberen.onefifty.core.cache.AppCache;

class DeleteChatMessageCallback extends RequestCallback2 {
    final ChatMenuListener outer;

    DeleteChatMessageCallback(final ChatMenuListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        try {
            final String receiver = this.outer.fragment.chatRoom.getPartner().getUserId();
            // whereOr matches rows where the partner is either sender or receiver; the empty array
            // means no further conditions. The greenDAO delete runs as a single statement and does
            // not detach entities already held in the DAO session.
            AppCache.getInstance().getChatMessageDao().queryBuilder()
                    .whereOr(OFChatMessageDao.Properties.IdSender.eq(receiver),
                            OFChatMessageDao.Properties.IdReceiver.eq(receiver), new de.greenrobot.dao.query.WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onFailure(AsyncRequest request, Exception e) {
        // Same delete as onSuccess, so a failed request still clears the local messages.
        try {
            final String receiver = this.outer.fragment.chatRoom.getPartner().getUserId();
            AppCache.getInstance().getChatMessageDao().queryBuilder()
                    .whereOr(OFChatMessageDao.Properties.IdSender.eq(receiver),
                            OFChatMessageDao.Properties.IdReceiver.eq(receiver), new de.greenrobot.dao.query.WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e2) {
            Logger.logError(e2);
        }
    }
}
