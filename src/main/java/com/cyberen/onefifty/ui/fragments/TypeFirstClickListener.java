/*
 * Click listener that forwards any click to the post-type fragment's group-chat selection handler.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class TypeFirstClickListener implements View.OnClickListener {
    final OFPostTypeSelectFragment fragment;

    TypeFirstClickListener(OFPostTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onGroupChatSelected();
    }
}
