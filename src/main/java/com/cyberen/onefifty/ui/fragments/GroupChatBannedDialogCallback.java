/*
 * Handles dismissal of the group-chat-banned dialog. Confirm and cancel do the same thing: call
 * onHidden on the fragment, then reload the AppCache config with the application's base context.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.ui.activities.ConfirmCallback2;

class GroupChatBannedDialogCallback implements ConfirmCallback2 {
    final GroupChatBannedDialogTask bannedTask;

    GroupChatBannedDialogCallback(GroupChatBannedDialogTask task) {
        this.bannedTask = task;
    }

    @Override
    public void onConfirm() {
        this.bannedTask.fragment.onHidden();
        AppCache.getInstance().loadConfig(OFApplication.getInstance().getBaseContext());
    }

    @Override
    public void onCancel() {
        this.bannedTask.fragment.onHidden();
        AppCache.getInstance().loadConfig(OFApplication.getInstance().getBaseContext());
    }
}
