// A stand-in for the app's backend: the review blocks of a mission (write a review, react to a review, like several, the fake review).
package stub.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;

import stub.server.ApiError;
import stub.server.BackendServer;
import stub.server.Request;
import stub.server.Response;
import stub.server.State;

/**
 * A mission's review blocks come from the seed ("review_word_data", "review_reaction",
 * "review_reaction_multi"). A device's block takes one report: then it waits for the server's check,
 * which get/campaignList shows as the block's status "Disabled" (disabled for the likes). The check
 * ends after the seed's reviewCheckSeconds: the block is "Done" (done for the likes) and its coins
 * are paid. A fake review moves the device's mission from "WaitingFakeReview" to "WaitingReview",
 * and after the check back to "Install".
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
            check(s, r, "review_word_data", block.get("cost").getAsInt());
            return Response.ok(BackendServer.json("reviewId", r.param("reviewId")));
        });
        s.route("POST", "create/reviewReaction", r -> {
            JsonObject block = openBlock(r, "review_reaction");
            if (!block.get("review_id").getAsString().equals(r.param("reviewId"))
                    || !block.get("reaction_type").getAsString().equalsIgnoreCase(r.param("reaction", ""))) {
                throw ApiError.refused("ERROR_REACTION_NOT_ACCEPTED", "This is not the reaction the mission asks for");
            }
            check(s, r, "review_reaction", block.get("cost").getAsInt());
            return Response.ok(BackendServer.json("reviewId", r.param("reviewId")));
        });
        s.route("POST", "create/reviewReactionMulti", r -> {
            JsonObject block = openBlock(r, "review_reaction_multi");
            JsonArray ids = new JsonParser().parse(r.param("reviewExternalIdList", "[]")).getAsJsonArray();
            if (ids.size() != block.get("count").getAsInt()) {
                throw ApiError.refused("ERROR_REACTION_NOT_ACCEPTED", "The number of likes is not the one the mission asks for");
            }
            check(s, r, "review_reaction_multi", block.get("coins").getAsInt());
            return Response.ok(BackendServer.json("count", ids.size()));
        });
        s.route("POST", "create/fakeReview", r -> {
            r.customer();
            String id = r.param("campaignId", "");
            if (!"WaitingFakeReview".equalsIgnoreCase(MissionRoutes.status(r.state, r.device().udidLight, id))) {
                throw ApiError.refused("ERROR_CAMPAIGN_NOT_FOUND", "The mission waits for no review");
            }
            String udid = r.device().udidLight;
            MissionRoutes.setStatus(r.state, udid, id, "WaitingReview");
            s.later(checkSeconds(r), () -> MissionRoutes.setStatus(r.state, udid, id, "Install"));
            return Response.ok(BackendServer.json("campaignId", id));
        });
    }

    /** The device's block waits for the check, which marks it done and pays its coins to the customer. */
    private static void check(BackendServer s, Request r, String key, int coins) {
        State.Customer c = r.customer();
        String udid = r.device().udidLight;
        String id = r.param("campaignId");
        MissionRoutes.setReviewStatus(r.state, udid, id, key, "Disabled");
        s.later(checkSeconds(r), () -> {
            MissionRoutes.setReviewStatus(r.state, udid, id, key, MissionRoutes.STATUS_DONE);
            MissionRoutes.pay(r.state, c, udid, id, coins);
        });
    }

    private static long checkSeconds(Request r) {
        return r.state.seed.get("reviewCheckSeconds").getAsLong();
    }

    /** The text in lower case with each run of white space as one space. */
    private static String words(String text) {
        return text.replaceAll("\\s+", " ").trim().toLowerCase(Locale.ROOT);
    }

    /**
     * The block of the request's mission (campaignId) as the device has it; refused when the mission
     * has no such block or the block was done, rejected or already reported.
     */
    private static JsonObject openBlock(Request r, String key) {
        r.customer();
        JsonObject m = MissionRoutes.mission(r.state, r.device().udidLight, r.param("campaignId", ""));
        if (m != null && m.has(key)) {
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
        throw ApiError.refused("ERROR_CAMPAIGN_NOT_FOUND", "The mission has no such block");
    }
}
