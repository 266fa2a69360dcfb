// Stand-in for the ribragimov interceptingwebview library: reads a reaction out of an intercepted request body.
package com.ribragimov.interceptingwebview.reaction;

import com.ribragimov.interceptingwebview.BodyReader;

import org.json.JSONObject;

/**
 * The reaction is the first JSON object of the body (see BodyReader) that has a "reviewId" and a
 * "reaction". Any other body gives null.
 */
public final class ReactionParser {
    private ReactionParser() {
    }

    public static ReactionParsedData parse(String url, String body) {
        if (url == null) return null;
        for (JSONObject o : BodyReader.objects(body)) {
            String id = BodyReader.text(o, "reviewId");
            String type = BodyReader.text(o, "reaction");
            if (id != null && !id.isEmpty() && type != null && !type.isEmpty()) {
                return new ReactionParsedData(id, type);
            }
        }
        return null;
    }
}
