/*
 * Debounces skip taps with the fragment's ready flag: only a tap made while ready clears the flag
 * and posts SkipAnimationRunnable after 400 ms, so later taps are ignored.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class SkipClickListener implements View.OnClickListener
{
    final LikesDetailFragment fragment;

    SkipClickListener(final LikesDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (fragment.isActivityReady())
        {
            fragment.setActivityReady(false);
            fragment.getMainHandler().postDelayed(new SkipAnimationRunnable(this), 400);
        }
    }
}
