// Stand-in for the ribragimov interceptingwebview library: the page addresses the web view opens.
package com.ribragimov.interceptingwebview;

import android.net.Uri;

import java.util.Locale;

public final class UrlGenerator {
    private UrlGenerator() {
    }

    /** The app's store page, where its review is written, in the device's language. */
    public static String getReviewUrl(String appUrl) {
        return withLanguage(appUrl);
    }

    /** The review's own page, where it gets its reactions, in the device's language. */
    public static String getReactionUrl(String reviewLink) {
        return withLanguage(reviewLink);
    }

    private static String withLanguage(String url) {
        if (url == null || url.isEmpty() || Uri.parse(url).getQueryParameter("hl") != null) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("hl", Locale.getDefault().getLanguage()).build().toString();
    }
}
