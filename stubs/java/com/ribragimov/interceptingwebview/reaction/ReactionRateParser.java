// Stand-in for the ribragimov interceptingwebview library: reads the star rating of each review on a page's HTML.
package com.ribragimov.interceptingwebview.reaction;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A review on the page starts at an element with data-review-id="ID"; its rating is the first
 * data-rating="N", or aria-label naming "N star(s)" / "N out of 5", before the next review.
 */
public class ReactionRateParser {
    private static final Pattern REVIEW = Pattern.compile("data-review-id\\s*=\\s*\"([^\"]+)\"");
    private static final Pattern RATE = Pattern.compile(
            "data-rating\\s*=\\s*\"(\\d)|aria-label\\s*=\\s*\"[^\"]*?(\\d)(?:[.,]0)?\\s*(?:stars?|out of 5)",
            Pattern.CASE_INSENSITIVE);

    private final Map<String, Integer> rates = new HashMap<>();

    /** Reads the page; the ratings found are kept alongside those of earlier pages. */
    public synchronized void parseHtml(String html) {
        if (html == null) return;
        Matcher review = REVIEW.matcher(html);
        String id = null;
        int from = 0;
        while (true) {
            boolean found = review.find();
            if (id != null) {
                Matcher rate = RATE.matcher(html).region(from, found ? review.start() : html.length());
                if (rate.find()) {
                    rates.put(id, Integer.parseInt(rate.group(1) != null ? rate.group(1) : rate.group(2)));
                }
            }
            if (!found) break;
            id = unescape(review.group(1));
            from = review.end();
        }
    }

    /** The review's rating, or null when the page has not shown it. */
    public synchronized Integer getRate(String reviewId) {
        return rates.get(reviewId);
    }

    private static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
