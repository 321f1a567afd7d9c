/*
 * Handles the three choices of a confirm dialog for one chat room row, using the row's chat item
 * and its page controller. The first choice sends a report for the chat partner and ignores the
 * outcome. The second removes the room from the shared cache and the list, then sends a report
 * whose callback deletes stored messages. The third opens the partner's detail page if the
 * fragment is active.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.RequestCallback;
import com.cyberen.onefifty.core.api.ReportRequest2;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.model.ChatRoom;
import com.cyberen.onefifty.ui.activities.TriChoiceConfirmCallback;

class ChatItemActions implements TriChoiceConfirmCallback {
    final OFChatListPageController controller;
    final ChatRoom chatItem;

    ChatItemActions(OFChatListPageController controller, ChatRoom chatItem) {
        this.controller = controller;
        this.chatItem = chatItem;
    }

    @Override
    public void onFirstChoice() {
        ReportRequest2 reportReq = new ReportRequest2(this.controller.getContext());
        reportReq.userId = this.chatItem.getUser().getId();
        reportReq.action = "report";

        reportReq.execute((RequestCallback) null);
    }

    @Override
    public void onSecondChoice() {
        try {
            // The index must be read before the removal on the next line, since afterwards indexOf
            // would return -1 and the adapter would be told of the wrong row.
            int index = AppCache.getInstance().getMessages().indexOf(this.chatItem);

            AppCache.getInstance().getMessages().remove(this.chatItem);
            this.controller.mRecyclerView.getAdapter().notifyItemRemoved(index);
            AppCache.getInstance().removeMessages(this.chatItem.getId());

            this.controller.onReady();
            AppCache.getInstance().notifyStateListeners();

            ReportRequest2 reportReq = new ReportRequest2(this.controller.getContext());
            reportReq.userId = String.valueOf(chatItem.getUser().getId());

            reportReq.execute(new ReportCallback(this));

        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onThirdChoice() {

        if (this.controller.isFragmentActive()) {
            // Readiness is cleared before the detail page opens, and a failure while opening it is
            // only logged.
            this.controller.setFragmentReady(false);
            try {
                this.controller.showDetailFragment(this.chatItem.getUser());
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }
}
