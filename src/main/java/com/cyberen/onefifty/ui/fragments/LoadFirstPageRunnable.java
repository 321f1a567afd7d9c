/*
 * Lets LikersFragment post loadFirstPage to its main handler so that the first load starts after a
 * delay.
 */
package com.cyberen.onefifty.ui.fragments;

class LoadFirstPageRunnable implements Runnable {
    final LikersFragment fragment;

    LoadFirstPageRunnable(LikersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadFirstPage();
    }
}
