/*
 * Runnable bound to one User that calls the search fragment's selectPerson with that user when
 * run; the private constructor makes create the only factory.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.core.model.User;

final class SearchPeopleUserRunnable implements Runnable {

    private final OFSearchPeopleFragment fragment;

    private final User user;

    private SearchPeopleUserRunnable( OFSearchPeopleFragment fragment, User user ) {

        this.fragment = fragment;
        this.user = user;
    }

    public static Runnable create( OFSearchPeopleFragment fragment, User user ) {

        return new SearchPeopleUserRunnable( fragment, user );
    }

    public void run() {

        fragment.selectPerson( user );
    }
}
