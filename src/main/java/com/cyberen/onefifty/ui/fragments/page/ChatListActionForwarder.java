/*
 * Adapts the controller to the ConfirmCallback interface by passing each transition call, with its
 * blurred and mask fragments and completion callback unchanged, to the controller's
 * animateSearchTransition.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.onefifty.ui.activities.ConfirmCallback;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.fragments.OFBaseFragment;

final class ChatListActionForwarder implements ConfirmCallback {

    private final OFChatListPageController controller;

    private ChatListActionForwarder(OFChatListPageController controller) {
        this.controller = controller;
    }

    /**
     * The constructor is private, so this factory is the only way to get one, typed as the
     * interface.
     */
    public static ConfirmCallback create(OFChatListPageController controller) {
        return new ChatListActionForwarder(controller);
    }

    @Override
    public void transition(OFBaseFragment blurredFragment, OFBaseFragment maskFragment, SimpleCallback transitionDoneCallback) {
        this.controller.animateSearchTransition(blurredFragment, maskFragment, transitionDoneCallback);
    }
}
