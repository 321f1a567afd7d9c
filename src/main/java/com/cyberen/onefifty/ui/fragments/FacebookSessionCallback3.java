/*
 * Status listener for the Facebook session opened by requestFacebookLogin. An error ends the flow:
 * the message may be converted, shown or suppressed, and the button is restored. A successful open
 * instead schedules PublishPermissionRequest 500 ms later, which reads and changes the permissions
 * list kept here.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.Session;
import com.facebook.SessionState;
import com.cyberen.onefifty.core.api.MyProfileRequest;

import java.util.List;

class FacebookSessionCallback3 implements Session.StatusCallback {
    final LoginFragment fragment;
    final View view;
    final int errorColor;
    /**
     * Same list object built in requestFacebookLogin; PublishPermissionRequest clears and refills
     * it for the publish request.
     */
    final List permissions;
    
    FacebookSessionCallback3(LoginFragment fragment, View view, int errorColor, List permissions) {
        this.fragment = fragment;
        this.view = view;
        this.errorColor = errorColor;
        this.permissions = permissions;
    }
    
    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (exception!=null) {
            // check if connection error
            if (exception.getMessage()!=null && exception.getMessage().contains("CONNECTION_FAILURE")) {
                MyProfileRequest request = new MyProfileRequest(fragment.getAppContext());
                // A connection failure is converted through MyProfileRequest.toRequestException
                // before the checks below, so it is judged by the converted message.
                exception = request.toRequestException(exception);
            }

            // check status
            if (exception.getMessage()==null || !exception.getMessage().contains("canceled")) {
                // Shown only when the message lacks canceled and the session is closed; a null
                // message counts as not canceled.
                if (state.isClosed()) {
                    fragment.getHostActivity().showError(exception);
                }
            }

            // remove spinner
            ViewGroup parentView = (ViewGroup) view.getParent();
            parentView.removeView(view);

            // update text color
            fragment.fbButton.setTextColor(errorColor);
            fragment.setActivityReady(true);
        } else if (state!= SessionState.OPENED_TOKEN_UPDATED) {
            if (session.isOpened()) {
                fragment.getMainHandler().postDelayed(new PublishPermissionRequest(this), 500);
            }
        }
    }
}
