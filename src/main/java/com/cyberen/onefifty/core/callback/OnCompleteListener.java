package com.cyberen.onefifty.core.callback;

/**
 *  @brief Simple complete listener
 */
public interface OnCompleteListener {

    void onComplete();
}
