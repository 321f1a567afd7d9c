/*
 * Handles the reply to the account-registration request sent by submitSignup. On success it builds
 * an UpdateProfileRequest from the form fields and sends it with SaveCallback, so the profile is
 * saved only after registration works. On failure it removes the spinner, restores the button text
 * colour, shows the error and sets the ready flag so submitting can be retried.
 */
package com.cyberen.onefifty.ui.fragments;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.UpdateProfileRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class SignupRequestCallback extends RequestCallback2 {
    final SignupFragment fragment;
    /**
     * view is the spinner that submitSignup overlaid on the button, and textColor is the button
     * text colour from before it was made transparent.
     */
    final View view;
    final int textColor;
    SignupRequestCallback(SignupFragment fragment, View view, int textColor) {
        this.fragment = fragment;
        this.view = view;
        this.textColor = textColor;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        UpdateProfileRequest ureq = new UpdateProfileRequest(fragment.getHostActivity());
        ureq.username = fragment.usernameEdit.getText().toString().trim();
        // Gender is set only when the field matches the localized male or female label. Otherwise
        // it stays at the request's initial value.
        if (fragment. getString(R.string.common_male).equals(fragment.genderEdit.getText().toString().trim()))
            ureq.gender = "male";
        else if (fragment. getString(R.string.common_female).equals(fragment.genderEdit.getText().toString().trim()))
            ureq.gender = "female";
        // Same conversion as submitSignup: "1990.3.7" is parsed with "yyyy.M.d" and sent as
        // "19900307". Empty text is skipped, and a parse error is logged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.M.d");
        try {
            if (fragment.birthEdit.getText().toString().trim().length() > 0) {
                Date birth = sdf.parse(fragment.birthEdit.getText().toString().trim());
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
                ureq.birthday = sdf2.format(birth);
            }
        } catch (ParseException e) {
            Logger.logError(e);
        }
        Drawable drawable = fragment.profileImage.getDrawable();
        if (drawable instanceof BitmapDrawable)
            ureq.profileImage = ((BitmapDrawable)drawable).getBitmap();
        // email and location are not set on this path; submitSignup's edit path does set them.
        ureq.locale = String.format("%s-%s", Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
        // The spinner and ready flag are left as they are here. SaveCallback receives this object,
        // through which it can reach the fragment, spinner and saved colour.
        ureq.execute(new SaveCallback(this));
    }

    @Override
    public void onFailure(AsyncRequest request, Exception error) {
        ((ViewGroup)view.getParent()).removeView(view);
        fragment.createAccountButton.setTextColor(textColor);
        ApiRequest request2 = (ApiRequest) request;
        fragment.getHostActivity().showError(error);
        fragment.setActivityReady(true);
    }
}
