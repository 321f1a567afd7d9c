/*
 * Single no-argument callback named onTriggered, with no return value.
 */
package com.cyberen.onefifty.ui.widget;

public interface WidgetCallback {

    void onTriggered();

}
