package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.dao.gen.OFChatMessageDao;
import com.cyberen.onefifty.core.dao.gen.OFGroupChatMessageDao;
import com.cyberen.onefifty.core.model.User;

/**
 * Counts the stored chat messages the current user has not read yet and shows the sum on the chat
 * tab badge: one-to-one messages addressed to the user, and group text and photo messages from
 * other members. The same rules give the per-room badges of the chat list.
 */
class UnreadCountTask implements com.arasthel.asyncjob.AsyncJob.OnMainThreadJob {
    final MainTabFragment fragment;

    UnreadCountTask(final MainTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void doInUIThread() {
        try {
            User me = AppCache.getInstance().getCurrentProfile();
            if (me == null) {
                return;
            }

            long count = 0;
            if (AppCache.getInstance().getChatMessageDao() != null) {
                count += AppCache.getInstance().getChatMessageDao().queryBuilder()
                        .where(OFChatMessageDao.Properties.IdReceiver.eq(me.getId()),
                                OFChatMessageDao.Properties.ReadAt.isNull())
                        .count();
            }
            if (AppCache.getInstance().getGroupChatMessageDao() != null) {
                count += AppCache.getInstance().getGroupChatMessageDao().queryBuilder()
                        .where(OFGroupChatMessageDao.Properties.IdOwner.notEq(me.getId()),
                                OFGroupChatMessageDao.Properties.ReadAt.isNull())
                        .whereOr(OFGroupChatMessageDao.Properties.Type.eq("message"),
                                OFGroupChatMessageDao.Properties.Type.eq("photo"))
                        .count();
            }

            fragment.setChatCount((int) count);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
