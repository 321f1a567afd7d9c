package com.cyberen.onefifty.ui.activities;

/**
 * Callbacks for selected items in various activity dialogs.
 */
public interface FourChoiceCallback {

    /**
     * Each method is called by its matching task, after the dialog is dismissed.
     */
    void onFirstChoice();
    void onSecondChoice();
    void onThirdChoice();
    void onFourthChoice();

}
