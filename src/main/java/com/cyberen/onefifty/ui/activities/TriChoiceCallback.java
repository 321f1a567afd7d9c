package com.cyberen.onefifty.ui.activities;

/**
 * Callbacks for selected items in various activity dialogs.
 */
public interface TriChoiceCallback {

    /**
     * Confirm calls first, Report calls second, Cancel, Submit and any dismissal call third.
     */
    void onFirstChoice();
    void onSecondChoice();
    void onThirdChoice();

}
