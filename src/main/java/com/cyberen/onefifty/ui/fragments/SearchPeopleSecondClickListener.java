/*
 * Click listener that forwards the clicked view to OFSearchPeopleFragment.showClearHistoryDialog;
 * as with the back listener, instances come only from create.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

final class SearchPeopleSecondClickListener implements View.OnClickListener {

    private final OFSearchPeopleFragment fragment;

    private SearchPeopleSecondClickListener( OFSearchPeopleFragment fragment ) {

        this.fragment = fragment;
    }

    public static View.OnClickListener create( OFSearchPeopleFragment fragment ) {

        return new SearchPeopleSecondClickListener( fragment );
    }

    public void onClick( View view ) {

        fragment.showClearHistoryDialog( view );
    }
}
