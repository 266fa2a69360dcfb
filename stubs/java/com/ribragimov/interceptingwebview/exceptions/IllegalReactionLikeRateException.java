// Stand-in for the ribragimov interceptingwebview library: a like was put on a review rated too low.
package com.ribragimov.interceptingwebview.exceptions;

public class IllegalReactionLikeRateException extends RuntimeException {
    public IllegalReactionLikeRateException(String reviewId, int rate) {
        super("Like on review " + reviewId + " rated " + rate);
    }
}
