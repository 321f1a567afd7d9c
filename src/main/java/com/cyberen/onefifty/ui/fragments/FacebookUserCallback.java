/*
 * Handles the Graph user response of the Facebook login. On error it shows the exception, marks
 * the fragment ready again, detaches the progress view and paints the Facebook button in the error
 * color. On success it caches the Facebook id in AppCache, fills a ProfileData from username,
 * birthday, email, gender and location, and passes it with the session, view and error color to
 * fragment.sendFacebookPicture for the next step.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.cache.AppCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class FacebookUserCallback implements Request.GraphUserCallback {
    final View view;
    final int errorColor;
    final Session session;
    final LoginFragment fragment;

    FacebookUserCallback(LoginFragment fragment, View view, int errorColor, Session session) {
        this.fragment = fragment;
        this.view = view;
        this.errorColor = errorColor;
        this.session = session;
    }

    @Override public void onCompleted(GraphUser graphUser, Response response) {
        Logger.logDebug("graphUser : " + graphUser + ", response : " + response);
        if (response.getError() != null) {
            fragment.getHostActivity().showError(response.getError().getException());
            fragment.setActivityReady(true);
            // The progress view is removed only if it exists and is still attached to a parent.
            if (view != null) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
            fragment.fbButton.setTextColor(errorColor);
        } else if (graphUser != null) {
            ProfileData userInfo = new ProfileData();
            // The Facebook id is cached before the profile fields are read, so it is stored even
            // if a later step throws.
            AppCache.getInstance().setFbId(fragment.getAppContext(), graphUser.getId());
            userInfo.username = graphUser.getUsername();
            userInfo.birthday = graphUser.getBirthday();
            if (userInfo.birthday != null) {
                // Reformats the birthday from MM/dd/yyyy to yyyy.M.d without zero padding, e.g.
                // 03/07/1990 becomes 1990.3.7; on a ParseException the raw string is kept.
                SimpleDateFormat com_date_formatter = new SimpleDateFormat("MM/dd/yyyy");
                try {
                    Date date = com_date_formatter.parse(userInfo.birthday);
                    com_date_formatter = new SimpleDateFormat("yyyy.M.d");
                    userInfo.birthday = com_date_formatter.format(date);
                } catch (ParseException e) {
                    Logger.logError(e);
                }
            }
            if (graphUser.getProperty("email") != null) {
                userInfo.email = graphUser.getProperty("email").toString();
            }
            if (graphUser.getProperty("gender") != null) {
                userInfo.gender = graphUser.getProperty("gender").toString();
            }
            // Upper-cases only the first letter, e.g. male becomes Male.
            if (userInfo.gender != null) {
                userInfo.gender = userInfo.gender.substring(0, 1).toUpperCase() + userInfo.gender.substring(1);
            }
            GraphPlace graphPlace = graphUser.getLocation();
            if (graphPlace != null) {
                userInfo.location = graphPlace.getName();
            }
            fragment.sendFacebookPicture(view, session, errorColor, userInfo);
        }
    }
}
