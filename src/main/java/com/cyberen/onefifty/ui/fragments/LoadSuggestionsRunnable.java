/*
 * Deferred action that opens people search on the suggestions fragment; an exception from that
 * call is logged and not rethrown from run.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class LoadSuggestionsRunnable implements Runnable {
    final OFPeopleSuggestionsFragment fragment;

    LoadSuggestionsRunnable(OFPeopleSuggestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.openSearchPeople();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
