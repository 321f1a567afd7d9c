/*
 * Runnable that calls refreshPeople on the suggestions fragment; unlike the swipe listener, it
 * catches no exceptions.
 */
package com.cyberen.onefifty.ui.fragments;

class ReloadRunnable2 implements Runnable {
    final OFPeopleSuggestionsFragment fragment;

    ReloadRunnable2(OFPeopleSuggestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshPeople();
    }
}
