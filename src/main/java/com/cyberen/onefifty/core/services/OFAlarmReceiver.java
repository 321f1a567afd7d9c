package com.cyberen.onefifty.core.services;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.cyberen.logging.Logger;

/**
 * Receiver that starts the {@link OFLocationUpdateService}.
 */
public class OFAlarmReceiver extends WakefulBroadcastReceiver {

    /**
     * Starts the {@link OFLocationUpdateService}
     *
     * @param context The {@link Context} used to start the service
     * @param intent  The received {@link Intent}
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any failure to start the service is logged here and never rethrown from onReceive.
        try {
            startWakefulService(context, new Intent(context, OFLocationUpdateService.class));
        } catch (Exception x) {
            Logger.logError(x);
        }
    }
}
