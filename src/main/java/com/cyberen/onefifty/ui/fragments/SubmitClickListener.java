/*
 * Click handler built for either a comment fragment or a profile fragment; each constructor sets
 * one of the two and leaves the other null.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

/**
 * Click handler that submits the comment in the input, or the edited profile.
 */
class SubmitClickListener
        implements View.OnClickListener
{
    final CommentFragment fragment;
    final EditProfileFragment profileFragment;

    SubmitClickListener(CommentFragment fragment)
    {
        this.fragment = fragment;
        this.profileFragment = null;
    }

    SubmitClickListener(EditProfileFragment fragment) {
        this.fragment = null;
        this.profileFragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // The profile case is checked first and returns, so submitComment runs only for the
        // comment constructor.
        if (profileFragment != null) {
            profileFragment.submitProfile(profileFragment.submitButton);
            return;
        }
        fragment.submitComment();
    }
}
