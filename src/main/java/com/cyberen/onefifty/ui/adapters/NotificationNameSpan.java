/*
 * Makes the nickname inside a notification description clickable: when tapped, the span hands the
 * notification's user to NotificationAdapter.onItemUpdated.
 */
package com.cyberen.onefifty.ui.adapters;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyberen.onefifty.core.model.Notification2;

class NotificationNameSpan extends ClickableSpan {
    final NotificationAdapter adapter;
    final Notification2 notification;

    NotificationNameSpan(NotificationAdapter adapter, Notification2 notification) {
        this.adapter = adapter;
        this.notification = notification;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemUpdated(notification.getUser());
    }

    /**
     * Left empty so the span keeps the surrounding text's look instead of ClickableSpan's default
     * link color and underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
