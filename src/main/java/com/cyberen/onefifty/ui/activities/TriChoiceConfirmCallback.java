package com.cyberen.onefifty.ui.activities;

/**
 * Callbacks for selected options in the <strong>three option</strong> dialogs.
 */
public interface TriChoiceConfirmCallback {

    /**
     * The OptionOne, OptionTwo and OptionThree tasks call these in order, after dismissing.
     */
    void onFirstChoice();
    void onSecondChoice();
    void onThirdChoice();

}
