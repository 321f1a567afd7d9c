/*
 * One-method completion signal, passed as doneCallback to ConfirmCallback.transition.
 */
package com.cyberen.onefifty.ui.activities;

public interface SimpleCallback {

    void onDone();

}
