/*
 * Follows the report request sent when a chat is removed. Whether the request succeeds or fails,
 * it deletes every stored one-to-one message the reported user sent or received, matched by sender
 * or receiver id. Errors during the delete are logged and not rethrown.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.dao.gen.OFChatMessageDao;

class ReportCallback extends RequestCallback2 {
    final ChatItemActions parent;

    ReportCallback(ChatItemActions chatItemActions) {
        this.parent = chatItemActions;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        try {
            final String userId = this.parent.chatItem.getUser().getId();
            // whereOr makes either condition enough, so messages in both directions are removed;
            // the bulk delete leaves already-loaded entities attached in memory.
            AppCache.getInstance().getChatMessageDao().queryBuilder()
                    .whereOr(
                            OFChatMessageDao.Properties.IdSender.eq(userId),
                            OFChatMessageDao.Properties.IdReceiver.eq(userId)
                    )
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    @Override
    public void onFailure(AsyncRequest request, Exception ex) {
        try {
            final String userId = this.parent.chatItem.getUser().getId();
            AppCache.getInstance().getChatMessageDao().queryBuilder()
                    .whereOr(
                            OFChatMessageDao.Properties.IdSender.eq(userId),
                            OFChatMessageDao.Properties.IdReceiver.eq(userId)
                    )
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception exx) {
            Logger.logError(exx);
        }
    }
}
