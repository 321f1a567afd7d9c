package com.cyberen.onefifty.core.cache;

/**
 * @brief Listen to progress
 */
public interface ProgressListener {
    void onStart2();

    void onProgress(int status);

    void onFinish();
}
