package com.cyberen.onefifty.core.services;

import android.widget.Toast;

/* package */
class ToastRunnable implements Runnable {
    /**
     * Service used only for its application context.
     */
    final OFInstaNotiIntentService service;
    final String message;
    ToastRunnable(OFInstaNotiIntentService service, String message) {
        this.service = service;
        this.message = message;
    }


    /**
     * Toast.makeText needs a thread with a Looper, so run this on the main thread.
     */
    @Override
    public void run() {
        Toast.makeText(service.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
