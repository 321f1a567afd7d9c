package com.cyberen.onefifty.ui.fragments;

import android.view.View;

/**
 * Hands a single View to an implementer through one handleView call.
 */
public interface ViewCallback {
    void handleView(View view);
}
