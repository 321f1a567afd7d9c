/*
 * Shows the gender choices as a list dialog in the order female, male, not telling, and passes
 * that same array to GenderChoiceListener so each index maps to its label. The activity-ready flag
 * is restored as soon as the dialog is requested, before any choice is made.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.R;

class GenderDialogRunnable implements Runnable {
    final EditProfileFragment fragment;

    GenderDialogRunnable(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final CharSequence[] items = {
                fragment.getString(R.string.common_female),
                fragment.getString(R.string.common_male),
                fragment.getString(R.string.common_not_telling)
        };

        fragment.getHostActivity().showListDialog(
                items, new GenderChoiceListener(this, items));

        // Undoes setActivityReady(false) from showGenderDialog.
        fragment.setActivityReady(true);
    }
}
