/*
 * Backs the chat list RecyclerView directly with the message list held in the AppCache singleton,
 * so the adapter keeps no copy of its own. Any change to that list must be followed by a notify
 * call on the adapter. Clicks, chat taps and message actions go to the page controller.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.model.ChatRoom;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.adapters.OFChatRoomAdapter2;

class ChatListAdapterImpl extends OFChatRoomAdapter2 {
    final OFChatListPageController controller;

    ChatListAdapterImpl(OFChatListPageController controller, RecyclerView recyclerView) {
        super(recyclerView);
        this.controller = controller;
    }

    @Override
    public void onItemClick(int pos, View v) {
        this.controller.onChatRoomClick(pos, v);
    }

    @Override
    public int getItemCount() {
        return AppCache.getInstance().getMessages().size();
    }

    @Override
    public ChatRoom getItem(int position) {
        // Positions past the end give null instead of throwing; with three cached rooms,
        // getItem(3) returns null.
        return AppCache.getInstance().getMessages().size() > position
                ? AppCache.getInstance().getMessages().get(position)
                : null;
    }

    @Override
    public void onMessageAction(User user) {
        // Only an active fragment opens the detail page; readiness is cleared first, and an
        // exception is logged, not rethrown.
        if (this.controller.isFragmentActive()) {
            this.controller.setFragmentReady(false);
            try {
                this.controller.showDetailFragment(user);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    @Override
    public void onChatClicked(ChatRoom item) {
        this.controller.navigateToChat(item);
    }
}
