/*
 * Opens the terms document from SignupFragment. Any exception is logged and kept from leaving run.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class OwnerRefreshRunnable implements Runnable {
    final SignupFragment owner;

    OwnerRefreshRunnable(SignupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.openTermsDocument();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
