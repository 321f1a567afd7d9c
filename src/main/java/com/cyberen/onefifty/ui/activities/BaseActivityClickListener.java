/*
 * Click listener that passes each clicked view to the activity's moveViewToTransitionLayer.
 */
package com.cyberen.onefifty.ui.activities;

import android.view.View;

final class BaseActivityClickListener implements View.OnClickListener {
    private final OFBaseActivity activity;

    private BaseActivityClickListener(OFBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way to obtain one.
     */
    public static View.OnClickListener create(OFBaseActivity activity) {
        return new BaseActivityClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.moveViewToTransitionLayer(v);
    }
}
