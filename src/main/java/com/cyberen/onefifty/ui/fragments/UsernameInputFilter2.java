/*
 * Input filter that allows only letters, digits and underscores in the inserted text.
 */
package com.cyberen.onefifty.ui.fragments;

import android.text.InputFilter;
import android.text.Spanned;

class UsernameInputFilter2 implements InputFilter {

    final OFSearchPeopleFragment fragment;

    UsernameInputFilter2( OFSearchPeopleFragment fragment ) {

        this.fragment = fragment;
    }

    public CharSequence filter( CharSequence source, int start, int end, Spanned dest, int dstart, int dend ) {

        int i = start;

        while (i < end) {

            if (source.charAt( i ) != '_' && !Character.isLetterOrDigit( source.charAt( i ) )) {

                // One bad character rejects the whole insertion, so pasting "ab-c" inserts
                // nothing; returning null keeps the input as typed.
                return "";
            }

            ++i;
        }

        return null;
    }
}
