package com.cyberen.onefifty.core.callback;

/**
 *  @brief Simple action callback
 */
public interface ActionCallback {

    void onAction();
}
