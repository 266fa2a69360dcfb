// Stand-in for the ribragimov interceptingwebview library: told of each request the page sends.
package com.ribragimov.interceptingwebview.webview;

public interface OnInterceptListener {
    void onInterceptRequest(String url, String requestBody, String responseBody);

    void onInterceptFailed();
}
