// Stand-in for the ribragimov interceptingwebview library: reads the posted review out of an intercepted body.
package com.ribragimov.interceptingwebview.review;

import android.net.Uri;

import com.ribragimov.interceptingwebview.BodyReader;

import org.json.JSONObject;

import java.util.Locale;

/**
 * The review is the first JSON object of the body (see BodyReader) that has a "reviewId" and a
 * "rating"; its "author", "text" and "authorImage" are read with it. Any other body gives null.
 */
public final class ReviewParser {
    private ReviewParser() {
    }

    public static ReviewParsedData parse(String appUrl, String url, String body) {
        if (url == null) return null;
        for (JSONObject o : BodyReader.objects(body)) {
            String id = BodyReader.text(o, "reviewId");
            String rating = BodyReader.text(o, "rating");
            if (id == null || id.isEmpty() || rating == null) continue;
            String link = appUrl == null ? null
                    : Uri.parse(appUrl).buildUpon().appendQueryParameter("reviewId", id).build().toString();
            return new ReviewParsedData(id, nonNull(BodyReader.text(o, "author")), rating,
                    nonNull(BodyReader.text(o, "text")), link, nonNull(BodyReader.text(o, "authorImage")));
        }
        return null;
    }

    /** Whether the text holds the phrase, ignoring case and runs of white space. */
    public static boolean textContainsRequiredPhrase(String text, String phrase) {
        if (text == null || phrase == null) return false;
        return normalize(text).contains(normalize(phrase));
    }

    private static String normalize(String s) {
        return s.replaceAll("\\s+", " ").trim().toLowerCase(Locale.getDefault());
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
