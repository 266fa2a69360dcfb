// Stand-in for the ribragimov interceptingwebview library: counts the likes put on a page's reviews.
package com.ribragimov.interceptingwebview.reaction;

import com.ribragimov.interceptingwebview.exceptions.IllegalReactionLikeRateException;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/** Likes on reviews rated BAD_RATE_MAX or lower are bad likes: they must be taken back. */
public class MultipleReactionParser {
    public static final int BAD_RATE_MAX = 3;

    private final ReactionRateParser rateParser;
    private final Set<String> likes = new LinkedHashSet<>();
    private final Set<String> badLikes = new HashSet<>();

    public MultipleReactionParser(ReactionRateParser rateParser) {
        this.rateParser = rateParser;
    }

    /**
     * Takes in an intercepted request; false when it is not a reaction. A like is counted, any
     * other reaction takes the review's like back. A like on a review rated too low is counted as
     * bad and throws IllegalReactionLikeRateException.
     */
    public synchronized boolean parseLikes(String url, String requestBody) {
        ReactionParsedData data = ReactionParser.parse(url, requestBody);
        if (data == null) return false;
        String id = data.getId();
        if ("like".equalsIgnoreCase(data.getType())) {
            likes.add(id);
            Integer rate = rateParser.getRate(id);
            if (rate != null && rate <= BAD_RATE_MAX) {
                badLikes.add(id);
                throw new IllegalReactionLikeRateException(id, rate);
            }
        } else {
            likes.remove(id);
            badLikes.remove(id);
        }
        return true;
    }

    public synchronized int getLikeCount() {
        return likes.size();
    }

    public synchronized int getBadLikeCount() {
        return badLikes.size();
    }

    public synchronized Set<String> getLikeIds() {
        return new LinkedHashSet<>(likes);
    }
}
