/*
 * Completion handler for the group-user removal request. Success does nothing, while failure logs
 * the exception and shows it through the user list fragment's host activity.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;

class RemoveUserCallback extends RequestCallback2 {

    final RemoveGroupUserAction action;

    RemoveUserCallback(RemoveGroupUserAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess(AsyncRequest r) {

    }

    @Override
    public void onFailure(AsyncRequest request, Exception e) {

        Logger.logError(e);
        action.fragment.getHostActivity().showError(e);
    }
}
