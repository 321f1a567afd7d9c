/*
 * Opens the permission request on SignupFragment once ViewSaveCallback's 300 ms delay ends. It
 * logs any exception rather than rethrowing it.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class ViewSaveRunnable implements Runnable {
    final ViewSaveCallback parent;

    ViewSaveRunnable(ViewSaveCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            parent.owner.openPermissionRequest();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
