package com.cyberen.onefifty;

/**
 * Where the app's servers are. The host and the two ports come from the system properties
 * onefifty.host (default "localhost"), onefifty.apiPort (default 8443) and onefifty.webPort
 * (default 8080).
 */
public class ServerConfig {

    private static final String host = System.getProperty("onefifty.host", "localhost");
    private static final String apiPort = System.getProperty("onefifty.apiPort", "8443");
    private static final String webPort = System.getProperty("onefifty.webPort", "8080");

    /**
     * [0] the web host (plain http pages, share links), [1] the API host (https), [2] the chat
     * socket host (the socket port is ChatSocketClient's).
     */
    public static final String[] hosts = {
            host + ":" + webPort,
            host + ":" + apiPort,
            host
    };

    /** The API is reached over https. */
    public static final boolean secure = true;

    public static final String facebookAppId = "YOUR_FACEBOOK_APP_ID";

    public static String getTermsUrl() {
        return "http://" + hosts[0] + "/terms";
    }

    public static String getPrivacyUrl() {
        return "http://" + hosts[0] + "/privacy";
    }

    public static String getFaqUrl() {
        return "http://" + hosts[0] + "/faq";
    }
}
