// Stand-in for the thin downloadmanager library: timeout and retry count of a download.
package com.thin.downloadmanager;

public class DefaultRetryPolicy {
    final int timeoutMs;
    final int maxRetries;

    public DefaultRetryPolicy() {
        this.timeoutMs = 10000;
        this.maxRetries = 1;
    }
}
