// A stand-in for the app's backend: the review blocks of a mission (write a review, react to a review, like several, the fake review).
package stub.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;

import stub.server.ApiError;
import stub.server.BackendServer;
import stub.server.Request;
import stub.server.Response;

/**
 * A mission's review blocks come from the seed ("review_word_data", "review_reaction",
 * "review_reaction_multi"). A block takes one report: then it waits for the server's check, which
 * get/campaignList shows as the block's status "Disabled" (disabled for the likes). A fake review
 * moves the device's mission from "WaitingFakeReview" to "WaitingReview".
 */
public final class ReviewRoutes {

    private ReviewRoutes() {
    }

    public static void register(BackendServer s) {
        s.route("POST", "create/review", r -> {
            JsonObject block = openBlock(r, "review_word_data");
            if (!"5".equals(r.param("rating")) || !words(r.param("message", "")).contains(words(block.get("word").getAsString()))) {
                throw ApiError.refused("ERROR_REVIEW_NOT_ACCEPTED", "The review needs five stars and the given words");
            }
            block.addProperty("status", "Disabled");
            return Response.ok(BackendServer.json("reviewId", r.param("reviewId")));
        });
        s.route("POST", "create/reviewReaction", r -> {
            JsonObject block = openBlock(r, "review_reaction");
            if (!block.get("review_id").getAsString().equals(r.param("reviewId"))
                    || !block.get("reaction_type").getAsString().equalsIgnoreCase(r.param("reaction", ""))) {
                throw ApiError.refused("ERROR_REACTION_NOT_ACCEPTED", "This is not the reaction the mission asks for");
            }
            block.addProperty("status", "Disabled");
            return Response.ok(BackendServer.json("reviewId", r.param("reviewId")));
        });
        s.route("POST", "create/reviewReactionMulti", r -> {
            JsonObject block = openBlock(r, "review_reaction_multi");
            JsonArray ids = new JsonParser().parse(r.param("reviewExternalIdList", "[]")).getAsJsonArray();
            if (ids.size() != block.get("count").getAsInt()) {
                throw ApiError.refused("ERROR_REACTION_NOT_ACCEPTED", "The number of likes is not the one the mission asks for");
            }
            block.addProperty("disabled", true);
            return Response.ok(BackendServer.json("count", ids.size()));
        });
        s.route("POST", "create/fakeReview", r -> {
            r.customer();
            String id = r.param("campaignId", "");
            if (!"WaitingFakeReview".equalsIgnoreCase(MissionRoutes.status(r.state, r.device().udidLight, id))) {
                throw ApiError.refused("ERROR_CAMPAIGN_NOT_FOUND", "The mission waits for no review");
            }
            MissionRoutes.setStatus(r.state, r.device().udidLight, id, "WaitingReview");
            return Response.ok(BackendServer.json("campaignId", id));
        });
    }

    /** The text in lower case with each run of white space as one space. */
    private static String words(String text) {
        return text.replaceAll("\\s+", " ").trim().toLowerCase(Locale.ROOT);
    }

    /**
     * The block of the request's mission (campaignId) as the seed of this state holds it, so a change
     * shows in get/campaignList; refused when the mission has no such block or the block was done,
     * rejected or already reported.
     */
    private static JsonObject openBlock(Request r, String key) {
        r.customer();
        for (JsonElement e : r.state.seedArray("missions")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("id").getAsString().equals(r.param("campaignId")) && m.has(key)) {
                JsonObject block = m.getAsJsonObject(key);
                String status = block.has("status") ? block.get("status").getAsString() : "";
                boolean closed = status.matches("(?i)Done|Rejected|Disabled")
                        || block.has("done") && (block.get("done").getAsBoolean()
                        || block.get("disabled").getAsBoolean() || block.get("rejected").getAsBoolean());
                if (closed) {
                    throw ApiError.refused("ERROR_REVIEW_ALREADY_SENT", "This block is already done");
                }
                return block;
            }
        }
        throw ApiError.refused("ERROR_CAMPAIGN_NOT_FOUND", "The mission has no such block");
    }
}
