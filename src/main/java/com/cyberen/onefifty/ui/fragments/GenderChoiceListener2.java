/*
 * Writes the chosen gender label into the signup form and refreshes the submit state.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.ItemSelectCallback;

class GenderChoiceListener2 implements ItemSelectCallback {
    final GenderDialogRunnable2 parent;
    /**
     * The same array the list dialog shows, so the selected index maps straight back to its label.
     */
    final CharSequence[] items;

    GenderChoiceListener2(GenderDialogRunnable2 parent, CharSequence[] items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public void onItemSelected(int which) {
        // An out-of-range index throws before the field is touched. It is swallowed here, along
        // with any other failure.
        try {
            parent.owner.genderEdit.setText(items[which]);
            parent.owner.updateSubmitState();
        } catch (Exception e) {
            // do nothing
        }
    }
}
