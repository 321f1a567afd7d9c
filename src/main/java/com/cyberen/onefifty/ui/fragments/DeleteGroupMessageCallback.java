/*
 * Deletes every stored group message of one chat room once the leave request from
 * LeaveConfirmListener finishes, on success and on failure alike. Any exception is logged, not
 * rethrown.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.dao.gen.OFGroupChatMessageDao;
import com.cyberen.onefifty.core.cache.AppCache;

class DeleteGroupMessageCallback extends RequestCallback2 {
    final LeaveConfirmListener outer;
    /**
     * Holds the chat room id that LeaveConfirmListener passes in, and it is matched against
     * IdChatRoom, not against a message id.
     */
    final Long messageId;

    DeleteGroupMessageCallback(final LeaveConfirmListener outer, final Long messageId) {
        this.outer = outer;
        this.messageId = messageId;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        try {
            // The id was captured when the request started, so this deletes that room's messages
            // even if fragment.chatRoom has been replaced since.
            AppCache.getInstance().getGroupChatMessageDao().queryBuilder()
                    .where(OFGroupChatMessageDao.Properties.IdChatRoom.eq(this.messageId)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onFailure(AsyncRequest request, Exception e) {
        try {
            AppCache.getInstance().getGroupChatMessageDao().queryBuilder()
                    .where(OFGroupChatMessageDao.Properties.IdChatRoom.eq(this.messageId)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e2) {
            Logger.logError(e2);
        }
    }
}
