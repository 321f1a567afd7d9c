package com.cyberen.onefifty.ui.misc;

/**
 * Checks the version of the app:
 * At Google Play Store
 */
public class VersionChecker {

    /**
     * Fetches the current version of the store application from Google Play Store
     * and passes it to the given listener.
     * @param versionListener Listener receiving the version, or null if it wasn't found.
     */
    public static void checkVersion(VersionListener versionListener){
        // A new task is made on every call, because an AsyncTask instance can run only once.
        // execute must be called from the main thread.
        VersionFetchTask task = new VersionFetchTask(versionListener);
        task.execute();
    }
}
