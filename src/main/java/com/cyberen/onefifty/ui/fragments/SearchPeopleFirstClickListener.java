/*
 * Click listener that passes its view to OFSearchPeopleFragment.onBackClicked; the private
 * constructor leaves the static create method as the only way to build one.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

final class SearchPeopleFirstClickListener implements View.OnClickListener {

    private final OFSearchPeopleFragment fragment;

    private SearchPeopleFirstClickListener( OFSearchPeopleFragment fragment ) {

        this.fragment = fragment;
    }

    public static View.OnClickListener create( OFSearchPeopleFragment fragment ) {

        return new SearchPeopleFirstClickListener( fragment );
    }

    public void onClick( View view ) {

        fragment.onBackClicked( view );
    }
}
