/*
 * Dialog choice handler that copies one chat message's text to the system clipboard. It also shows
 * a toast built from a format string and the copied text. It reaches the context and strings
 * through the adapter's fragment.
 */
package com.cyberen.onefifty.ui.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.Toast;

import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;
import com.cyberen.onefifty.ui.activities.SingleChoiceCallback;

class CopyMessageAction implements SingleChoiceCallback {
    final ChatRoomAdapterImpl adapter;
    final OFChatMessage message;

    CopyMessageAction(ChatRoomAdapterImpl adapterImpl, OFChatMessage message2) {
        this.adapter = adapterImpl;
        this.message = message2;
    }

    @Override
    public void onChoice() {
        String str = this.message.getContentsText();
        // Null, empty or whitespace-only text copies nothing and shows no toast; other text is
        // copied untrimmed.
        if (str != null && str.trim().length() > 0) {
            ((ClipboardManager) this.adapter.fragment.getAppContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("", str));
            // The duration value 1 equals Toast.LENGTH_LONG.
            Toast.makeText(this.adapter.fragment.getAppContext(), String.format(this.adapter.fragment.getString(R.string.common_copied_to_clipboard), str), 1).show();
        }
    }
}
