package com.cyberen.onefifty.ui.fragments.page;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.fragments.OFBaseFragment;

/**
 * Asked by the inbox page's "group chat in" button. Confirming joins the group of the top card,
 * the same way a swipe to the right does.
 */
public class GroupCreationConfirmDialog extends DialogFragment {

    OFBaseFragment fragment;
    OFInboxPageController controller;

    public static GroupCreationConfirmDialog newInstance(OFBaseFragment fragment) {
        GroupCreationConfirmDialog dialog = new GroupCreationConfirmDialog();
        dialog.fragment = fragment;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.dialog_group_chat_join)
                .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (controller != null) {
                            controller.onLikeClicked(null);
                        }
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .create();
    }
}
