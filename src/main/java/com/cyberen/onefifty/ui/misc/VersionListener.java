/*
 * Callback receiving the fetched store version, or null when none was found.
 */
package com.cyberen.onefifty.ui.misc;

public interface VersionListener {

    void onVersionReceived(String version);
}
