package com.cyberen.onefifty.ui.fragments;

/**
 * Ends the grid toggle once the 300 ms wait has passed; the overlay itself is switched at once by
 * toggleGrid.
 */
class GridToggleRunnable implements Runnable {
    final CameraFragment fragment;

    GridToggleRunnable(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setActivityReady(true);
    }
}
