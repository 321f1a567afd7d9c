/*
 * Deferred action for an event banner click: it marks the activity ready first, then opens the
 * string cached in AppCache as a URI with an ACTION_VIEW intent.
 */
package com.cyberen.onefifty.ui.fragments;

import android.content.Intent;
import android.net.Uri;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.cache.AppCache;

class OpenLinkRunnable implements Runnable {
    final EventBannerClickListener owner;

    OpenLinkRunnable(EventBannerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.setActivityReady(true);
        // A failure to parse or start the view intent is logged; readiness was already restored
        // above.
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppCache.getInstance().getPendingSecret()));
            owner.fragment.startActivity(browserIntent);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
