package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class DelayedClickListener2 implements View.OnClickListener {
    final LikesDetailFragment fragment;

    DelayedClickListener2(LikesDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Ignored unless the activity is ready. The action runs 400ms after
        // setActivityReady(false).
        if (fragment.isActivityReady()) {
            fragment.setActivityReady(false);
            fragment.getMainHandler().postDelayed(new DelayedActionRunnable(this), 400);
        }
    }
}
