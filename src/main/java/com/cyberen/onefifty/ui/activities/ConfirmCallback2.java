package com.cyberen.onefifty.ui.activities;

/**
 * Callback of the activity's confirm and message dialogs.
 */
public interface ConfirmCallback2 {

    /**
     * The positive button was chosen.
     */
    void onConfirm();

    /**
     * The dialog was cancelled or its negative button chosen.
     */
    void onCancel();

}
