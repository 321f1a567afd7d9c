/*
 * Callback with one no-argument method, handed to the deck's swipe and removal calls.
 */
package com.cyberen.onefifty.ui.widget;

public interface CardDeckCallback {
    void run();
}
