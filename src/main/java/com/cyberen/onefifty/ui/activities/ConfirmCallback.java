/*
 * Contract for moving from one fragment to another, with doneCallback signalling the end.
 */
package com.cyberen.onefifty.ui.activities;

import com.cyberen.onefifty.ui.fragments.OFBaseFragment;

public interface ConfirmCallback {

    void transition(
        OFBaseFragment fromFragment,
        OFBaseFragment toFragment,
        SimpleCallback doneCallback);

}
