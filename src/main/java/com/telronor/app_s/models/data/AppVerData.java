package com.telronor.app_s.models.data;

/**
 * The server's answer on the app's version: status "NeedToUpdate" comes with the URL of the new
 * build.
 */
public class AppVerData {

    private String status;
    private String url;

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
