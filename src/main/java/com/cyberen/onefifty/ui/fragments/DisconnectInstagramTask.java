/*
 * A runnable that checks whether the current profile has an Instagram account. If it does, the
 * runnable shows the disconnect dialog, answered by DisconnectInstagramListener. If it does not,
 * the runnable calls connectEmail on the fragment directly.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.cache.AppCache;

class DisconnectInstagramTask implements Runnable {
    final SettingsFragment fragment;

    DisconnectInstagramTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Any exception, for example from a missing profile, is logged and swallowed. This
        // runnable never touches the ready flag.
        try {
            if (AppCache.getInstance().getCurrentProfile().getInstagramAccount() != null) {
                fragment.getHostActivity().showSimpleDialog(
                        fragment.getString(R.string.dialog_disconnect_instagram),
                        new DisconnectInstagramListener(this)
                );
            } else {
                fragment.connectEmail();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
