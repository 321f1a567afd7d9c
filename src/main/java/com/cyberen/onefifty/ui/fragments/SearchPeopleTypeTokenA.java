/*
 * Gson TypeToken subclass; subclassing keeps the generic Collection<User> type available at
 * runtime, which a plain Class object cannot do.
 */
package com.cyberen.onefifty.ui.fragments;

import java.util.Collection;

import com.google.gson.reflect.TypeToken;
import com.cyberen.onefifty.core.model.User;

class SearchPeopleTypeTokenA extends TypeToken<Collection<User>> {

    final OFSearchPeopleFragment fragment;

    SearchPeopleTypeTokenA( OFSearchPeopleFragment fragment ) {

        this.fragment = fragment;
    }
}
