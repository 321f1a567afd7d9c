/*
 * Input filter that accepts only letters, digits and underscores.
 */
package com.cyberen.onefifty.ui.fragments;

import android.text.InputFilter;
import android.text.Spanned;

class UsernameInputFilter3 implements InputFilter {
    final SignupFragment owner;

    UsernameInputFilter3(SignupFragment owner) {
        this.owner = owner;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (source.charAt(i) != '_' && !Character.isLetterOrDigit(source.charAt(i))) {
                // One bad character rejects the whole inserted chunk. Pasting "ab-c" inserts
                // nothing, while "ab_c" reaches the return of null below and is kept as typed.
                return "";
            }
        }
        return null;
    }
}
