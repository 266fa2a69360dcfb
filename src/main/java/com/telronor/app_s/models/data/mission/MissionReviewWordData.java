/*
 * Holds the data for a review-writing task as Gson reads it from JSON. That data covers the
 * candidate word list, the terms for writing the review, the chosen word, cost, status, account
 * name and remaining delay. Both lists start empty and stay so when their keys are missing. The
 * status predicates compare with fixed words, ignoring case, and throw when the status is null.
 */
package com.telronor.app_s.models.data.mission;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MissionReviewWordData implements Serializable {

    @SerializedName("review_word_list")
    List<String> reviewWordList = new ArrayList<>();

    @SerializedName("review_terms_execution_list")
    List<MissionTermExecution> reviewTermsExecutionList = new ArrayList<>();

    String word;
    /**
     * Cost is kept as a string here, while MissionReactionWordData keeps it as an int.
     */
    String cost;
    String status;

    @SerializedName("account_name")
    String accountName;

    @SerializedName("delay_left")
    long delayLeft;


    public List<String> getReviewWordList() {
        return reviewWordList;
    }


    public String getWord() {
        return word;
    }

    public String getStatus() {
        return status;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getCost() {
        return cost;
    }

    public long getDelayLeft() {
        return delayLeft;
    }

    public boolean isDone() {
        return status.equalsIgnoreCase("Done");
    }

    public boolean isRejected() {
        return status.equalsIgnoreCase("Rejected");
    }

    public List<MissionTermExecution> getReviewTermsExecutionList() {
        return reviewTermsExecutionList;
    }

    public boolean isDisabled() {
        return status.equalsIgnoreCase("Disabled");
    }
}
