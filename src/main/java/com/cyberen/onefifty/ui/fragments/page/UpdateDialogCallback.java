/*
 * Dialog callback for the update prompt. Both answers record the offered version so the same
 * version is not offered again. Confirm also opens the app's store listing.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.content.Intent;
import android.net.Uri;

import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.ui.activities.ConfirmCallback2;

class UpdateDialogCallback implements ConfirmCallback2 {

    final UpdateCheckListener owner;

    final String version;

    UpdateDialogCallback(final UpdateCheckListener _owner, final String _version) {
        owner = _owner;
        version = _version;
    }

    @Override
    public void onConfirm() {
        // The version is recorded before the store opens, so the prompt is not repeated even if
        // startActivity throws.
        AppCache.getInstance().setLastCheckedVersion(owner.pageController.getContext(), version);
        // A VIEW intent with a market URI opens whatever app handles store listings.
        Intent viewIntent =
                new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=com.cyberen.onefifty"));
        owner.pageController.getActivity().startActivity(viewIntent);
    }

    @Override
    public void onCancel() {
        AppCache.getInstance().setLastCheckedVersion(owner.pageController.getContext(), version);
    }

}
