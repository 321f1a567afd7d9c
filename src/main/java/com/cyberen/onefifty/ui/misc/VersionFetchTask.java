/*
 * Reads the app's store page off the UI thread and extracts its published version number.
 * doInBackground streams the response line by line and stops at the first regex match. It returns
 * null when no line matches or any step throws. onPostExecute then passes the result, null
 * included, to the listener on the UI thread.
 */
package com.cyberen.onefifty.ui.misc;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;

import com.cyberen.logging.Logger;

/**
 * Fetches the current version of the store application from its Google Play Store page.
 */
final class VersionFetchTask extends AsyncTask<String, Void, String> {

    final VersionListener listener;

    VersionFetchTask(VersionListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {

        String newVersion = null;
        BufferedReader reader = null;

        HttpPost httpPost = new HttpPost("https://play.google.com/store/apps/details?id=com.cyberen.onefifty");
        // newInstance takes a user-agent string. The client has to be closed after use, which the
        // finally block does.
        AndroidHttpClient httpClient = AndroidHttpClient.newInstance("android");

        if (httpClient != null) {
            try {
                HttpResponse response = httpClient.execute(httpPost);
                reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

                // Captures the run of digits and dots that follows the softwareVersion key,
                // skipping any quotes, brackets or spaces in between; for a line containing
                // "softwareVersion"> 1.2.3 the group is 1.2.3.
                Pattern versionPattern = Pattern.compile("\"softwareVersion\"\\W*([\\d\\.]+)");
                Matcher m;
                String line;

                while ((line = reader.readLine()) != null) {
                    m = versionPattern.matcher(line);

                    if (m.find()) {
                        Logger.logDebug("ver. : " + m.group(1));
                        newVersion = m.group(1);
                        break;
                    }
                }
            } catch (ClientProtocolException e) {
                Logger.logError(e);
            } catch (Exception ex) {
                Logger.logError(ex);
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (httpClient != null) {
                        httpClient.close();
                    }
                } catch (Exception ex) {
                    Logger.logError(ex);
                }
            }
        }

        return newVersion;
    }

    @Override
    protected void onPostExecute(String result) {
        deliverVersion(result);
    }

    /**
     * Does nothing when the task was built with a null listener, so the result is then dropped.
     */
    protected void deliverVersion(String version) {
        if (listener != null) {
            listener.onVersionReceived(version);
        }
    }
}
