/*
 * Delayed task posted by AgreeClickListener that calls proceed on the owning LocationAgreeFragment
 * when the main handler runs it.
 */
package com.cyberen.onefifty.ui.fragments;

class AgreeProceedRunnable implements Runnable {

    final AgreeClickListener listener;

    AgreeProceedRunnable(AgreeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.proceed();
    }
}
