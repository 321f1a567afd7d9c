/*
 * Opens the privacy document from SignupFragment. Any exception is logged, so a failure never
 * propagates out of run.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class OwnerActionRunnable implements Runnable {
    final SignupFragment owner;

    OwnerActionRunnable(SignupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.openPrivacyDocument();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
