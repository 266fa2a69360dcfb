package com.telronor.app_s.models.data.mission;

import java.io.Serializable;

/**
 * Task data for liking several reviews, read from the review_reaction_multi JSON object.
 */
public class MissionReviewReactionMulti implements Serializable {

    private int count;
    private int coins;
    private String link;
    private boolean done;
    private boolean disabled;
    private boolean rejected;

    public int getCount() {
        return count;
    }

    public int getCoins() {
        return coins;
    }

    public String getLink() {
        return link;
    }

    public boolean isDone() {
        return done;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isRejected() {
        return rejected;
    }
}
