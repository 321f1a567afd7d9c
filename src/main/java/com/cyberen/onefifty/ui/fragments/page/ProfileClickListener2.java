/*
 * Click listener that opens the profile of the controller's user, read at click time, so it
 * follows later changes to that field.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

class ProfileClickListener2 implements View.OnClickListener {
    final OFProfilePageController controller;

    ProfileClickListener2(final OFProfilePageController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.openUserProfile(controller.user);
    }
}
