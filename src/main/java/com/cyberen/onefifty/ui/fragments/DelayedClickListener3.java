/*
 * Click listener that schedules the post-type fragment's hidden handling 300 ms later on its main
 * handler; each click posts another delayed runnable.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class DelayedClickListener3 implements View.OnClickListener {
    final OFPostTypeSelectFragment fragment;

    DelayedClickListener3(OFPostTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getMainHandler().postDelayed(new DelayedRunnable2(this), 300);
    }
}
