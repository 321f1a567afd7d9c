/*
 * Handles the result of a settings request. On success it erases the stored Facebook ID and secret
 * and the Facebook id, name and token on the current profile, then refreshes the list. On failure
 * it shows the error. Both paths dismiss the progress dialog and restore the fragment's ready
 * flag.
 */
package com.cyberen.onefifty.ui.fragments;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.model.User;

class ClearPageCacheCallback extends RequestCallback2 {
    final SettingsFragment fragment;
    final MaterialDialog dialog;

    ClearPageCacheCallback(SettingsFragment fragment, MaterialDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        // close dialog
        dialog.dismiss();

        // remove local data
        AppCache.getInstance().setFbId(fragment.getAppContext(), null);
        AppCache.getInstance().setFbSecret(fragment.getAppContext(), null);
        User user = AppCache.getInstance().getCurrentProfile();
        user.setFacebookId(null);
        user.setFacebookName(null);
        user.setFacebookToken(null);

        fragment.setActivityReady(true);
        // The adapter is told to redraw only when clearIfAccountEmpty returns false.
        if (!fragment.clearIfAccountEmpty()) {
            fragment.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(AsyncRequest request, Exception e) {

        // close dialog
        dialog.dismiss();
        fragment.getHostActivity().showError(e);
        // Restoring the ready flag after an error lets the user retry.
        fragment.setActivityReady(true);
    }
}
