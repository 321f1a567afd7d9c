/*
 * Runs the deferred half of a person click by opening the stored person's profile through the
 * listener's adapter.
 */
package com.cyberen.onefifty.ui.adapters;

class DelayedPersonRunnable implements Runnable {

    final DelayedPersonClickListener listener;

    DelayedPersonRunnable(DelayedPersonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.onProfileClicked(listener.person);
    }

}
