/*
 * Shows a list dialog of three labels, female, male and not telling, in that index order.
 * Selection goes to GenderChoiceListener2 with that same array.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.R;

class GenderDialogRunnable2 implements Runnable {
    final SignupFragment owner;

    GenderDialogRunnable2(SignupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CharSequence[] items = new CharSequence[]{owner.getString(R.string.common_female), owner.getString(R.string.common_male), owner.getString(R.string.common_not_telling)};
        owner.getHostActivity().showListDialog(items, new GenderChoiceListener2(this, items));
        // Marks the activity ready as soon as the dialog is shown, not after a choice is made.
        owner.setActivityReady(true);
    }
}
