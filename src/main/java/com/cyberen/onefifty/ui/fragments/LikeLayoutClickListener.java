/*
 * Forwards taps on the like-count layout to onLikeClicked, which ignores the tap unless the
 * fragment is ready and otherwise opens likes after 400 ms.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class LikeLayoutClickListener implements View.OnClickListener
{
    final LikesDetailFragment fragment;


    LikeLayoutClickListener(final LikesDetailFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onClick(final View v)
    {
        fragment.onLikeClicked();
    }
}
