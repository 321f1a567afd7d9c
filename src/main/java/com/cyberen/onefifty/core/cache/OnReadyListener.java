package com.cyberen.onefifty.core.cache;

/**
 * @brief Listen to cache is ready
 */
public interface OnReadyListener {

    void onReady();
}
