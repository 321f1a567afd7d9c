package com.cyberen.onefifty.ui.activities;

/**
 * Callbacks for selected items in various activity dialogs.
 */
public interface ThreeChoiceCallback {

    /**
     * PromptDismissTask calls onThirdChoice only after the dialog is dismissed.
     */
    void onFirstChoice();
    void onSecondChoice();
    void onThirdChoice();

}
