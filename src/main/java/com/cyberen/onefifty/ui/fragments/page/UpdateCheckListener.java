/*
 * Checks a version string reported to the page and offers an update dialog when it qualifies. It
 * sets isLocationPending first, whatever the outcome. A version the user has already answered is
 * skipped, because UpdateDialogCallback records it on confirm and on cancel. A version is offered
 * only when compareVersions ranks the fixed baseline below it.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.ui.misc.VersionListener;

class UpdateCheckListener implements VersionListener {

    final OFInboxPageController pageController;

    UpdateCheckListener(final OFInboxPageController _controller) {
        pageController = _controller;
    }

    @Override
    public void onVersionReceived(final String _version) {
        try {
            // Set before every check, so even a null, repeated or failed version leaves it true.
            pageController.isLocationPending = true;
            if (_version != null) {

                String lastVersion = AppCache.getInstance().getLastCheckedVersion(pageController.getContext());

                if (lastVersion != null) {
                    // A match with the recorded version returns early; with nothing recorded the
                    // check is skipped.
                    if (OFInboxPageController.compareVersions(lastVersion, _version) == 0) {
                        return;
                    }
                }

                // Shows the dialog only when compareVersions returns a negative value for the
                // baseline against the received version.
                if (OFInboxPageController.compareVersions("1.7.5", _version) < 0) {
                    String versionString = pageController.getStringSafely(R.string.common_new_version_released);
                    pageController.getActivity().showConfirmDialog(String.format(versionString, _version),
                            new UpdateDialogCallback(this, _version),
                            pageController.getStringSafely(R.string.common_update));
                }
            }
        }
        catch (Exception e) {
            // Any exception is logged and no dialog is shown.
            Logger.logError(e);
        }
    }

}
