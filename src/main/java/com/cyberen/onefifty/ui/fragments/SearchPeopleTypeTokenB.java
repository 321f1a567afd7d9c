/*
 * Captures the same Collection<User> type as SearchPeopleTypeTokenA; Gson reads the type argument
 * from this class's generic superclass.
 */
package com.cyberen.onefifty.ui.fragments;

import java.util.Collection;

import com.google.gson.reflect.TypeToken;
import com.cyberen.onefifty.core.model.User;

class SearchPeopleTypeTokenB extends TypeToken<Collection<User>> {

    final OFSearchPeopleFragment fragment;

    SearchPeopleTypeTokenB( OFSearchPeopleFragment fragment ) {

        this.fragment = fragment;
    }
}
