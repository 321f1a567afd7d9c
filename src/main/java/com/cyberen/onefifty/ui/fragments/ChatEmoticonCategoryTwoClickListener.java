/*
 * Click listener that hands fixed arguments to the fragment's showEmoticonCategory on each click.
 * ChatEmoticonCategoryOneClickListener differs only in the first argument.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

/**
 * Shows emoticon category 2, of 80 emoticons.
 */
class ChatEmoticonCategoryTwoClickListener implements View.OnClickListener {
    final OFChatRoomFragment fragment;

    ChatEmoticonCategoryTwoClickListener(final OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showEmoticonCategory(2, 80);
    }
}
