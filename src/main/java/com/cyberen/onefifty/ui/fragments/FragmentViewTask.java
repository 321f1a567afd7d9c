/*
 * Runnable that passes the host fragment's view to its transition, and does nothing while no
 * transition is set.
 */
package com.cyberen.onefifty.ui.fragments;

class FragmentViewTask implements Runnable {
    final OFBaseFragment host;

    FragmentViewTask(OFBaseFragment host2) {
        this.host = host2;
    }

    @Override
    public void run() {
        if (this.host.transition != null) {
            this.host.transition.handleView(this.host.getView());
        }
    }
}
