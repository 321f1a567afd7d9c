/*
 * Completes HideTransitionStartAlt: at the end of the slide it clears its listeners, detaches the
 * login fragment's view from the root, restores an opaque black root background and then calls the
 * callback.
 */
package com.cyberen.onefifty.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.ui.activities.SimpleCallback;

class HideAnimatorEndListenerAlt extends AnimatorListenerAdapter {

    final HideTransitionStartAlt owner;
    final OFBaseFragment fragment;
    final SimpleCallback callback;

    HideAnimatorEndListenerAlt(HideTransitionStartAlt owner, OFBaseFragment fragment, SimpleCallback callback) {
        this.owner = owner;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override public void onAnimationEnd(Animator animation) {
        animation.removeAllListeners();
        try {
            owner.fragment.getHostActivity().removeRootAttachedView(owner.fragment.getView());
        } catch (Exception e) {
            Logger.logError(e);
        }
        // Reverts the white root set at the start of the transition, through the incoming
        // fragment's host activity.
        fragment.getHostActivity().getRootView().setBackgroundColor(0xff000000);
        // Called whether or not removing the view succeeded, since that error is caught and
        // logged.
        callback.onDone();
    }
}
