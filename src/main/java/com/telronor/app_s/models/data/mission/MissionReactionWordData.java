/*
 * Holds a reaction task on someone's review as Gson reads it from JSON. The task has the author,
 * message, reaction type, review id and link, cost, delay and status. isDone, isRejected and
 * isDisabled compare status with a fixed word, ignoring case, so a null status throws. The
 * localized reaction type reads strings through the app-wide MyApp instance, so that instance must
 * exist before it is called.
 */
package com.telronor.app_s.models.data.mission;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.telronor.app_s.MyApp;
import com.telronor.app_s.R;

import java.io.Serializable;

public class MissionReactionWordData implements Serializable {

    @SerializedName("review_username")
    private String reviewUsername;

    @SerializedName("review_message")
    private String reviewMessage;

    @SerializedName("delay_left")
    private long delayLeft;

    @SerializedName("reaction_type")
    private String reactionType;

    @SerializedName("review_id")
    private String reviewId;

    private int cost;

    private String status;

    @SerializedName("review_link")
    private String reviewLink;

    public String getReactionType() {
        return reactionType;
    }

    /**
     * Lower-cases the type and maps like, dislike and spam to their localized strings. Any other
     * value gives an empty string, and a null type throws NullPointerException.
     */
    public String getReactionTypeLocalized() {
        Context context = MyApp.getInstance().getApplicationContext();
        String temp = "";
        switch (reactionType.toLowerCase()) {
            case "like":
                temp = context.getString(R.string.like);
                break;
            case "dislike":
                temp = context.getString(R.string.dislike);
                break;
            case "spam":
                temp = context.getString(R.string.spam);
                break;
        }

        return temp;
    }

    public void setReactionType(String reactionType) {
        this.reactionType = reactionType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returned as decimal text, for example 15 becomes "15", although the setter takes an int.
     */
    public String getCost() {
        return String.valueOf(cost);
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public long getDelayLeft() {
        return delayLeft;
    }

    public void setDelayLeft(long delayLeft) {
        this.delayLeft = delayLeft;
    }

    public String getReviewLink() {
        return reviewLink;
    }

    public void setReviewLink(String reviewLink) {
        this.reviewLink = reviewLink;
    }

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public boolean isDone() {
        return status.equalsIgnoreCase("Done");
    }

    public boolean isRejected() {
        return status.equalsIgnoreCase("Rejected");
    }

    public String getReviewMessage() {
        return reviewMessage;
    }

    public void setReviewMessage(String reviewMessage) {
        this.reviewMessage = reviewMessage;
    }

    public String getReviewUsername() {
        return reviewUsername;
    }

    public void setReviewUsername(String reviewUsername) {
        this.reviewUsername = reviewUsername;
    }

    public boolean isDisabled() {
        return status.equalsIgnoreCase("Disabled");
    }
}
