/*
 * Writes the chosen gender label into the gender field and enables submit. The index selects from
 * the same array GenderDialogRunnable showed; an out-of-range index or any other failure is
 * silently ignored.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.ItemSelectCallback;

class GenderChoiceListener implements ItemSelectCallback {
    final GenderDialogRunnable parent;
    final CharSequence[] sequences;

    GenderChoiceListener(GenderDialogRunnable parent, CharSequence[] sequences) {
        this.parent = parent;
        this.sequences = sequences;
    }

    @Override
    public void onItemSelected(int item) {
        try {
            parent.fragment.genderEditText.setText(sequences[item]);
            parent.fragment.enableSubmit();
        } catch (Exception e) {
            // no op
        }
    }
}
