// Stand-in for the thin downloadmanager library: what to download, where to, and who to tell.
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {
    final Uri uri;
    Uri destinationUri;
    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
    DownloadStatusListenerV1 listener;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DownloadRequest setDestinationURI(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 listener) {
        this.listener = listener;
        return this;
    }
}
