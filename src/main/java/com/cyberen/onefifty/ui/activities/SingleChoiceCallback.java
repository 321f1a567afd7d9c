package com.cyberen.onefifty.ui.activities;

/**
 * Callback for the single action of an activity dialog.
 */
public interface SingleChoiceCallback {

    /**
     * SingleActionDismissTask calls this after the dialog is dismissed, 300 ms after the click.
     */
    void onChoice();

}
