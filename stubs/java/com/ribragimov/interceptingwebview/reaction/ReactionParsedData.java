// Stand-in for the ribragimov interceptingwebview library: a reaction read out of an intercepted body.
package com.ribragimov.interceptingwebview.reaction;

public class ReactionParsedData {
    private final String id;
    private final String type;

    ReactionParsedData(String id, String type) {
        this.id = id;
        this.type = type;
    }

    /** The id of the review the reaction was put on. */
    public String getId() { return id; }

    /** "like", "dislike", "spam", or "none" when a reaction is taken back. */
    public String getType() { return type; }
}
