/*
 * Data holder for one mail provider's settings: display name, URL, id, email and auth type, plus
 * host, port and connection security for the store and transport servers. Gson fills the public
 * fields from JSON by field name. Each getter and setter only reads or writes its matching field,
 * so direct field access and accessor calls are interchangeable. toString returns the name alone,
 * which is null when unset.
 */
package com.drarezo.mail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MailConfig implements Serializable {
    public String name;
    public String url;
    /**
     * The JSON key is "default", a Java keyword, so the field needs a different name and this
     * annotation maps the key onto it.
     */
    @SerializedName("default")
    public boolean defaultX;
    public String id;
    public String emailType;
    public String authType;
    /**
     * Each side, store and transport, has its own host, port and security setting, kept in
     * matching field triples.
     */
    public String storeServer;
    /**
     * Ports stay strings as delivered and are not parsed to numbers here.
     */
    public String storePort;
    public String storeConnectionSecurity;
    public String transportServer;
    public String transportPort;
    public String transportConnectionSecurity;


    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDefaultX() {
        return defaultX;
    }

    public String getId() {
        return id;
    }

    public String getEmailType() {
        return emailType;
    }

    public String getAuthType() {
        return authType;
    }

    public String getStoreServer() {
        return storeServer;
    }

    public String getStorePort() {
        return storePort;
    }

    public String getStoreConnectionSecurity() {
        return storeConnectionSecurity;
    }

    public String getTransportServer() {
        return transportServer;
    }

    public String getTransportPort() {
        return transportPort;
    }

    public String getTransportConnectionSecurity() {
        return transportConnectionSecurity;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDefaultX(boolean defaultX) {
        this.defaultX = defaultX;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEmailType(String emailType) {
        this.emailType = emailType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setStoreServer(String storeServer) {
        this.storeServer = storeServer;
    }

    public void setStorePort(String storePort) {
        this.storePort = storePort;
    }

    public void setStoreConnectionSecurity(String storeConnectionSecurity) {
        this.storeConnectionSecurity = storeConnectionSecurity;
    }

    public void setTransportServer(String transportServer) {
        this.transportServer = transportServer;
    }

    public void setTransportPort(String transportPort) {
        this.transportPort = transportPort;
    }

    public void setTransportConnectionSecurity(String transportConnectionSecurity) {
        this.transportConnectionSecurity = transportConnectionSecurity;
    }

    @Override
    public String toString() {
        return name;
    }

}
