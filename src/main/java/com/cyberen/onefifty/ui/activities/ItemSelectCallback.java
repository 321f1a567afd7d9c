package com.cyberen.onefifty.ui.activities;

/**
 * Callback of the activity's list dialog.
 */
public interface ItemSelectCallback {

    /**
     * ChoiceItemClickTask calls this with the tapped position after the dialog is dismissed.
     */
    void onItemSelected(int index);

}
