/*
 * Reacts to Facebook session changes on the compose screen. An error ends the flow: the error is
 * shown only when it is not a cancellation and the session is closed, and then the dialog and
 * activity are released. Without an error, an opened session starts a link request whose result
 * goes to ComposeAuthCallback.
 */
package com.cyberen.onefifty.ui.fragments;

import com.facebook.Session;
import com.facebook.SessionState;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyberen.onefifty.core.api.LinkFacebookRequest;
import com.cyberen.onefifty.core.api.MyProfileRequest;

class ComposeSessionCallback implements Session.StatusCallback {

    final OFComposeFragment composeFragment;
    final MaterialDialog progressDialog;

    ComposeSessionCallback(final OFComposeFragment composeFragment, final MaterialDialog progressDialog) {
        this.composeFragment = composeFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (exception != null) {
            // Connection failures are rewrapped through MyProfileRequest.toRequestException, so
            // they are shown the same way as request errors.
            if (exception.getMessage() != null && exception.getMessage().contains("CONNECTION_FAILURE")) {
                exception = new MyProfileRequest(composeFragment.getAppContext()).toRequestException(exception);
            }

            if ((exception.getMessage() == null || !exception.getMessage().contains("canceled"))
                    && state.isClosed()) {
                composeFragment.getHostActivity().showError(exception);
            }

            progressDialog.dismiss();
            composeFragment.setActivityReady(true);
        } else {
            // A call with no error and an unopened session does nothing, so the dialog stays up
            // for a later call.
            if (session.isOpened()) {
                final LinkFacebookRequest linkRequest = new LinkFacebookRequest(composeFragment.getAppContext());
                linkRequest.secret = session.getAccessToken();
                linkRequest.execute(new ComposeAuthCallback(this));
            }
        }
    }

}
