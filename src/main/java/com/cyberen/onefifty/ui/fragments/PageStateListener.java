/*
 * Receives the start and the finish of a page load. DelayedActionRunnable calls onLoadStarted
 * after navigating back.
 */
package com.cyberen.onefifty.ui.fragments;

public interface PageStateListener {
    void onLoadStarted();

    void onLoadFinished();
}
