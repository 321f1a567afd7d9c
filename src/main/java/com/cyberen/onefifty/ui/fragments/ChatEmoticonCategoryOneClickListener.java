/*
 * Click listener that hands fixed arguments to the fragment's showEmoticonCategory on each click.
 * ChatEmoticonCategoryTwoClickListener differs only in the first argument.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

/**
 * Shows emoticon category 1, of 80 emoticons.
 */
class ChatEmoticonCategoryOneClickListener implements View.OnClickListener {
    final OFChatRoomFragment fragment;

    ChatEmoticonCategoryOneClickListener(final OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showEmoticonCategory(1, 80);
    }
}
