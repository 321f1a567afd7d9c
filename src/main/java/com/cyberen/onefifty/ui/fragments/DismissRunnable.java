/*
 * Dismisses the date picker dialog once the Done button's 300 ms delay has passed.
 */
package com.cyberen.onefifty.ui.fragments;

class DismissRunnable implements Runnable {

    final DoneClickListener owner;

    DismissRunnable(DoneClickListener o) {
        owner = o;
    }

    @Override
    public void run() {
        owner.owner.dismiss();
    }
}
