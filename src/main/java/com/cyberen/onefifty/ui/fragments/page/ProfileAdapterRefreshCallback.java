package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;

class ProfileAdapterRefreshCallback implements com.a.a.e {
    final OFProfilePageController controller;

    ProfileAdapterRefreshCallback(OFProfilePageController controller) {
        this.controller = controller;
    }

    /**
     * Invokes the profile list adapter's c(); exceptions are logged rather than thrown.
     */
    @Override
    public void a() {
        try {
            controller.recyclerView.getAdapter().c();
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
}
