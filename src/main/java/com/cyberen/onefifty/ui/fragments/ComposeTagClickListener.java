/*
 * Handles taps on place tags by matching the tapped text against place names. Tapping the
 * currently selected place clears the selection. Otherwise the first place with that exact name is
 * selected, and a name that matches none leaves the selection unchanged. The tag list is then
 * re-rendered.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

import com.cyberen.onefifty.core.model.Place;
import com.cyberen.onefifty.ui.widget.OFRobotoTextView;

class ComposeTagClickListener implements View.OnClickListener {
    final OFComposeFragment compose;

    ComposeTagClickListener(OFComposeFragment fragment) {
        compose = fragment;
    }

    @Override
    public void onClick(View v) {
        compose.hideKeyboard();
        String tag = ((OFRobotoTextView) v).getText().toString();

        if (compose.selectedPlace != null && compose.selectedPlace.getName().equals(tag)) {
            compose.selectedPlace = null;
        } else {
            for (Place place : compose.places) {
                if (tag.equals(place.getName())) {
                    compose.selectedPlace = place;
                    break;
                }
            }
        }

        compose.renderPlaces();
    }
}
