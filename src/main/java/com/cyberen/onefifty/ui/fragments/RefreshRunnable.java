/*
 * Runnable that, when run, asks the notification fragment to refresh its items.
 */
package com.cyberen.onefifty.ui.fragments;

class RefreshRunnable implements Runnable {
    final NotificationFragment owner;

    RefreshRunnable(NotificationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshItems();
    }
}
