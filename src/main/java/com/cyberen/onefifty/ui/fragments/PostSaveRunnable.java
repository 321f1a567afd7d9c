/*
 * Runs after the save callback's 300 ms delay to open the permission request on the signup
 * fragment. It logs any exception rather than rethrowing it.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class PostSaveRunnable implements Runnable {
    final SaveCallback parent;

    PostSaveRunnable(SaveCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            parent.owner.fragment.openPermissionRequest();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
