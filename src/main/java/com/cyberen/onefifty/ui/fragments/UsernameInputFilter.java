package com.cyberen.onefifty.ui.fragments;

import android.text.InputFilter;
import android.text.Spanned;

class UsernameInputFilter implements InputFilter {

    final UidLoginFragment fragment;

    UsernameInputFilter(UidLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Drop the whole input if it holds anything but letters, digits or underscores
        for (int i = start; i < end; i++) {

            if (source.charAt(i) != '_' && !Character.isLetterOrDigit(source.charAt(i))) {

                // One bad character drops the whole inserted chunk. Pasting "ab-c" inserts nothing
                // rather than "abc", while null keeps the input as typed.
                return "";
            }
        }
        return null;
    }
}
