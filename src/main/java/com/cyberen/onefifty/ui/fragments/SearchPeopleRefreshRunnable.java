/*
 * Runnable whose only job is to call showKeyboard on the search fragment; the private constructor
 * makes create the only way to build one.
 */
package com.cyberen.onefifty.ui.fragments;

final class SearchPeopleRefreshRunnable implements Runnable {

    private final OFSearchPeopleFragment fragment;

    private SearchPeopleRefreshRunnable( OFSearchPeopleFragment fragment ) {

        this.fragment = fragment;
    }

    public static Runnable create( OFSearchPeopleFragment fragment ) {

        return new SearchPeopleRefreshRunnable( fragment );
    }

    public void run() {

        fragment.showKeyboard();
    }
}
