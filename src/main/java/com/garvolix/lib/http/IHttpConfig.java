/*
 * Declares the settings the HTTP layer reads: version, credentials, server address and session id.
 */
package com.garvolix.lib.http;

public interface IHttpConfig {

    void setCurrentVersion(String version);
    String getCurrentVersion();
    String getUserName();
    String getEncryptPassword();
    String getServerAddress();
    String getSessionId();
    void setSessionId(String sid);
}
