/*
 * Scrolls the compose scroll view to a y offset equal to the screen height in pixels, run 100 ms
 * after a focusing touch.
 */
package com.cyberen.onefifty.ui.fragments;

class ScrollToBottomRunnable implements Runnable {

    final FocusTouchListener focusTouchListener;

    ScrollToBottomRunnable(FocusTouchListener focusTouchListener) {
        this.focusTouchListener = focusTouchListener;
    }

    @Override
    public void run() {
        // Any exception is swallowed, so a late scroll cannot crash.
        try {
            focusTouchListener.fragment.scrollView.scrollTo(0, focusTouchListener.fragment
                    .getResources().getDisplayMetrics().heightPixels);
        } catch (Exception ignore) {}
    }
}
