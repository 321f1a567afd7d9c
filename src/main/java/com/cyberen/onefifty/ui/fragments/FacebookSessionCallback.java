/*
 * Handles Facebook SDK session status changes during compose. A failure closes the dialog and
 * marks the activity ready, and it shows an error only when the session is closed and the message
 * does not mention canceled. A newly opened session schedules a PublishPermissionRunnable 500 ms
 * later; a token update does not.
 */
package com.cyberen.onefifty.ui.fragments;

import com.facebook.Session;
import com.facebook.SessionState;
import com.cyberen.onefifty.core.api.MyProfileRequest;

import java.util.ArrayList;

class FacebookSessionCallback
        implements Session.StatusCallback
{
    final OFComposeFragment fragment;
    final com.afollestad.materialdialogs.MaterialDialog dialog;
    final ArrayList list;

    FacebookSessionCallback(OFComposeFragment fragment, com.afollestad.materialdialogs.MaterialDialog dialog, ArrayList list)
    {
        this.fragment = fragment;
        this.dialog = dialog;
        this.list = list;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception)
    {
        if (exception != null)
        {
            // Connection failures are converted through the request's toRequestException before
            // the checks below, so the error shown takes that converted form.
            if (exception.getMessage() != null
                    && exception.getMessage().contains("CONNECTION_FAILURE"))
            {
                MyProfileRequest req = new MyProfileRequest(fragment.getAppContext());
                exception = req.toRequestException(exception);
            }

            // A null message still allows the error to show; a message containing canceled ends
            // silently.
            if (exception.getMessage() == null
                    || !exception.getMessage().contains("canceled"))
            {
                if (state.isClosed())
                {
                    fragment.getHostActivity().showError(exception);
                }
            }

            dialog.dismiss();

            fragment.setActivityReady(true);
        }
        else if (state != SessionState.OPENED_TOKEN_UPDATED && session.isOpened())
        {
            // Session opened, continue shortly
            fragment.getMainHandler().postDelayed(new PublishPermissionRunnable(this), 500);
        }
    }
}
