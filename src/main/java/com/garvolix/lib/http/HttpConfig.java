/*
 * Lazily created singleton holding the parameter key names for requests and the server address.
 * The address comes from the system property osword.server, with a built-in default URL. The
 * command constructors add the session id under SESSION_ID when verification is requested.
 */
package com.garvolix.lib.http;

public class HttpConfig implements IHttpConfig {

    private static HttpConfig mInstance = null;

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static HttpConfig getInstance() {
        if (mInstance == null) {
            mInstance = new HttpConfig();
        }
        return mInstance;
    }

    public static final String VERSION = "1.0";
    public static final String SESSION_ID = "sessionId";
    public static final String USER_ID = "user_id";
    public static final String PLATFORM = "platform_code";

    protected HttpConfig() {

    }

    @Override
    public void setCurrentVersion(String version) {

    }

    @Override
    public String getCurrentVersion() {
        return null;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getEncryptPassword() {
        return null;
    }

    @Override
    public String getServerAddress() {
        // A property set at JVM start overrides the default without a rebuild.
        return System.getProperty("osword.server", "http://www.server.example:8088/service");
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public void setSessionId(String sessionId) {

    }
}
