/*
 * Handles the group leave reply by deleting every stored group chat message whose chat room id
 * equals the captured id. It does this on success and on failure alike, so local rows go whatever
 * the server's outcome.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.dao.gen.OFGroupChatMessageDao;

class LeaveGroupDeleteCallback extends RequestCallback2 {
    final LeaveConfirmListener parent;
    final Long chatId;

    LeaveGroupDeleteCallback(LeaveConfirmListener leaveConfirmListener, Long chatId) {
        this.parent = leaveConfirmListener;
        this.chatId = chatId;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        try {
            // One bulk delete query runs; without detaching, entities already loaded in memory
            // stay attached, and only the database rows are removed.
            AppCache.getInstance().getGroupChatMessageDao().queryBuilder()
                    .where(OFGroupChatMessageDao.Properties.IdChatRoom.eq(this.chatId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    @Override
    public void onFailure(AsyncRequest request, Exception ex) {
        try {
            AppCache.getInstance().getGroupChatMessageDao().queryBuilder()
                    .where(OFGroupChatMessageDao.Properties.IdChatRoom.eq(this.chatId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception exx) {
            Logger.logError(exx);
        }
    }
}
