/*
 * Holds one task as Gson reads it from JSON, and derives what the screen shows from it. The status
 * string and the campaign type pick string and color resource ids. The complex action data's
 * nested day lists supply the current day and the first day. The terms text yields the search
 * keyword. Fields for tracking session time are not read from JSON by name and are kept up to date
 * by callers: start tracking, call updateTrackedSessionTimeByCurrentTime, then
 * resetTrackingStartTime. The class is Serializable, so a whole mission can be written with Java
 * serialization.
 */
package com.telronor.app_s.models.data.mission;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.telronor.app_s.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Mission implements Serializable {

    /**
     * A non-null value is what makes isTaskComplex true. Its day list is a list of lists of
     * DayItem, which getCurrentActionDay scans and getMainBlock indexes.
     */
    @SerializedName("complex_action_data")
    ComplexItemData complexActionData;

    /**
     * The status constants are matched against taskStatus. The switches in getStatusLocalText and
     * getStatusFlagColor match case exactly, while isTaskNew and isTaskInstalled ignore case. So
     * "new" passes isTaskNew but falls to the default branch of both switches.
     */
    public static final String STATUS_NEW = "New";
    public static final String STATUS_OPENED = "Open";
    public static final String STATUS_INSTALLED = "Install";
    public static final String STATUS_PENDING = "RequestMoney";
    public static final String STATUS_WAITING_COMPLEX_ACTION = "WaitingComplexAction";
    public static final String STATUS_WAITING_REVIEW = "WaitingReview";
    public static final String STATUS_WAITING_FAKE_REVIEW = "WaitingFakeReview";

    public static final String STATUS_WAITING_POSTBACK = "WaitingPostBack";

    /**
     * Read from the JSON key "userStatus". Every status predicate and both status switches
     * dereference it, so a null status throws NullPointerException there.
     */
    @SerializedName("userStatus")
    private String taskStatus;
    String id;
    @SerializedName("icon")
    private String iconUrl;
    @SerializedName("promo_link")
    private String promoLink;
    private String name;
    private int cost;
    boolean favorite;
    @SerializedName("installs_count")
    private int installsCount;
    @SerializedName("install_left")
    private int installsLeft;
    @SerializedName("terms_execution")
    private String termsExecution;
    @SerializedName("termsExecutionShort")
    public String termsExecutionShort;
    private String description;
    @SerializedName("banner_text")
    private String bannerText;
    private String context;
    private String packageName;
    private String banner;
    boolean isDisabled;
    private List<String> devices;
    private String appSize;
    private String sellerName;
    @SerializedName("campaign_type")
    private String campaignType;
    private boolean isReferer;
    @SerializedName("terms_execution_list")
    List<MissionTermExecution> termsExecutionList = new ArrayList<>();

    @SerializedName("keyword_search_position")
    private String keywordSearchPosition;


    public String getCampaignType() {
        return campaignType;
    }

    public boolean isVip() {
        return favorite;
    }

    public void setDisabled(boolean value) {
        isDisabled = value;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    boolean hasReview;

    public boolean hasReview() {
        return hasReview;
    }

    public void setHasReview(boolean hasReview) {
        this.hasReview = hasReview;
    }



    boolean withNoticeOpen;

    public boolean isWithNoticeOpen() {
        return withNoticeOpen;
    }

    public void setWithNoticeOpen(boolean withNoticeOpen) {
        this.withNoticeOpen = withNoticeOpen;
    }

    /**
     * Used by setTrackedSessionTime as the fallback when it is given zero.
     */
    int openedSessionTime;

    public int getOpenedSessionTime() {
        return openedSessionTime;
    }

    public void setOpenedSessionTime(int openedSessionTime) {
        this.openedSessionTime = openedSessionTime;
    }

    public String getId() {
        return id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPromoLink() {
        return promoLink;
    }

    public String getName() {

        return name;
    }

    public int getCost() {

        return cost;
    }

    public int getInstallsCount() {
        return installsCount;
    }

    public int getInstallsLeft() {
        return installsLeft;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public String getTermsExecutionShort() {
        return termsExecutionShort;
    }


    public String getTermsExecution() {
        return termsExecution;
    }

    public String getDescription() {
        return description;
    }

    public String getBannerText() {
        return bannerText;
    }

    public String getContext() {
        return context;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getBanner() {
        return banner;
    }

    public List<String> getDevices() {
        return devices;
    }

    public String getAppSize() {
        return appSize;
    }

    public List<MissionTermExecution> getTermsExecutionList() {
        return termsExecutionList;
    }

    public boolean isTaskNew() {
        return taskStatus.equalsIgnoreCase(STATUS_NEW);
    }

    public boolean isTaskInstalled() {
        return taskStatus.equalsIgnoreCase(STATUS_INSTALLED);
    }

    public boolean isTaskComplex() {
        return complexActionData != null;
    }

    /**
     * Returns a string resource id for the status label. For a new mission the campaign type
     * decides the label, and an unknown or null type gives 0. Install, Open and WaitingReview have
     * fixed labels. Every other status, WaitingPostBack for example, takes the default branch.
     */
    public int getStatusLocalText() {
        switch (getTaskStatus()) {
            case STATUS_NEW:
                if (getCampaignType() != null) {
                    switch (getCampaignType()) {
                        case "Install":
                            return R.string.installation;
                        case "Install_review":
                            return R.string.installation_search;
                        case "Review":
                            return R.string.review;
                        case "KeywordSearch":
                            return R.string.search;
                        case "KeywordSearch_review":
                            return R.string.search_review;
                    }
                }

                // Zero is not a resource id, so callers must treat it as "no label".
                return 0;

            case STATUS_INSTALLED:
                return R.string.open_app;

            case STATUS_OPENED:
                return R.string.get_coins;

            case STATUS_WAITING_REVIEW:
                return R.string.processing_review;

            default:
                // The default branch shows open_tomorrow when no day is current. It shows
                // performed when a day is current but its delay is not ok, and open_app when the
                // current day's delay is ok.
                int tempText = R.string.open_tomorrow;

                if (getCurrentActionDay() != null) {
                    tempText = R.string.performed;

                    if (getCurrentActionDay().isDelayOk()) {
                        tempText = R.string.open_app;
                    }
                }
                return tempText;
        }
    }


    public ComplexItemData getComplexActionData() {
        return complexActionData;
    }

    /**
     * Guards all the cases getMainBlock skips: a null day list and an empty first day. Call this
     * before getMainBlock, or an empty first inner list throws IndexOutOfBoundsException.
     */
    public boolean isComplexActionDataCorrect() {
        return complexActionData != null &&
                complexActionData.getDayList() != null &&
                complexActionData.getDayList().size() > 0 &&
                complexActionData.getDayList().get(0).size() > 0;
    }


    /**
     * Walks the days in order and returns the first DayItem marked current, or null if there is
     * none. The size check dereferences the day list, so a null list with non-null complex data
     * throws.
     */
    public DayItem getCurrentActionDay() {
        if (complexActionData != null && complexActionData.getDayList().size() > 0) {
            for (List<DayItem> dayItemList : complexActionData.getDayList()) {
                for (DayItem actionDay : dayItemList) {
                    if (actionDay.isCurrent()) {
                        return actionDay;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Mirrors the campaign mapping of getStatusLocalText, but returns color ids. A new mission
     * with an unknown type gets inactive_1. Unlike the text, WaitingReview has no case of its own
     * here. It falls through to gray_2, or to green_2 when the current day's delay is ok.
     */
    public int getStatusFlagColor() {
        switch (getTaskStatus()) {
            case STATUS_NEW:
                if (getCampaignType() != null) {
                    switch (getCampaignType()) {
                        case "Install":
                            return R.color.gray_3;

                        case "Install_review":
                            return R.color.blue_3;

                        case "Review":
                            return R.color.red_3;

                        case "KeywordSearch":
                            return R.color.purple_4;

                        case "KeywordSearch_review":
                            return R.color.orange_2;
                    }
                }

                return R.color.inactive_1;

            case STATUS_INSTALLED:
                return R.color.green_2;

            case STATUS_OPENED:
                return R.color.green_4;
        }

        int colorRes = R.color.gray_2;

        if (getCurrentActionDay() != null && getCurrentActionDay().isDelayOk()) {
            colorRes = R.color.green_2;
        }

        return colorRes;
    }

    /**
     * Switching on a null String throws NullPointerException, so campaignType must be set. Both
     * keyword-search types get the store label, and every other type gets install.
     */
    public int getButtonTextRes() {
        switch (campaignType) {
            case "KeywordSearch":
            case "KeywordSearch_review":
                return R.string.go_to_google_play;
            default:
                return R.string.install;
        }
    }

    /**
     * Only the plain KeywordSearch type, in any case, matches here; KeywordSearch_review does not.
     */
    public boolean showSearchVideo() {
        return campaignType.equalsIgnoreCase("KeywordSearch");
    }

    /**
     * Returns the first item of the first day. It checks only that the outer list is non-empty, so
     * an empty first day still throws.
     */
    public DayItem getMainBlock() {
        if (complexActionData == null || complexActionData.getDayList().size() == 0) {
            return null;
        }

        return complexActionData.getDayList().get(0).get(0);
    }

    public String getKeywordSearchPosition() {
        return keywordSearchPosition;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    // Extracts the keyword wrapped in a copy-button or strong-text macro of the terms text.
    public String getSearchKeyword() {
        // Only the two keyword-search types, in any case, can have a keyword; all other types
        // return null. A null campaign type throws.
        if (!getCampaignType().equalsIgnoreCase("keywordsearch") &&
                !getCampaignType().equalsIgnoreCase("keywordsearch_review")) {
            return null;
        }

        // Takes the text between the macro's opening brace and the first "}#" after it, trimmed. Example:
        // "Find #TextCopyButton:{ «maps» }# now" gives "maps". The copy macro wins when both are
        // present.
        String MACROS_COPY = "#TextCopyButton:{";
        String MACROS_STRONG = "#TextStrong:{";
        String MACROS_END_LOCAL = "}#";

        String temp = getTermsExecution();

        String copyStr = null;
        if (temp.contains(MACROS_COPY)) {
            int pos = temp.indexOf(MACROS_COPY);
            // The end marker is searched for only after the opening brace. If it is missing,
            // copyStr stays null and the method returns null.
            int endMacrosPos = temp.indexOf(MACROS_END_LOCAL, pos + MACROS_COPY.length());

            if (endMacrosPos >= 0) {
                copyStr = temp.substring(pos + MACROS_COPY.length(), endMacrosPos).trim();
            }

        } else if (temp.contains(MACROS_STRONG)) {
            int pos = temp.indexOf(MACROS_STRONG);
            int endMacrosPos = temp.indexOf(MACROS_END_LOCAL, pos + MACROS_STRONG.length());

            if (endMacrosPos >= 0) {
                copyStr = temp.substring(pos + MACROS_STRONG.length(), endMacrosPos).trim();
            }
        }

        if (copyStr != null) {

            // Trim runs after the guillemets are removed, so "« maps »" becomes "maps".
            copyStr = copyStr.replace("«", "").replace("»", "").trim();
        }


        return copyStr;
    }

    long lastUpdatedTime;

    public long getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    @SerializedName("review_word_data")
    MissionReviewWordData reviewWordData;

    public MissionReviewWordData getReviewWordData() {
        return reviewWordData;
    }

    public boolean hasReviewWords() {
        return reviewWordData != null;
    }

    @SerializedName("review_reaction")
    MissionReactionWordData reviewReaction;

    public boolean hasReaction() {
        return reviewReaction != null;
    }

    @SerializedName("review_reaction_multi")
    MissionReviewReactionMulti reviewReactionMulti;

    public boolean hasMultiReview() {
        return reviewReactionMulti != null;
    }

    /**
     * Zero means tracking is not running. It is in the same unit as the argument of
     * updateTrackedSessionTimeByCurrentTime.
     */
    long trackingStartTime;

    public Long getStartTime() {
        return trackingStartTime;
    }

    public void setTrackingStartTime(Long trackingStartTime) {
        this.trackingStartTime = trackingStartTime;
    }

    long trackedSessionTime = 0;

    public long getTrackedSessionTime() {
        return trackedSessionTime;
    }

    public void setTrackedSessionTime(long trackedSessionTime) {
        // Zero is replaced by openedSessionTime. For example, with openedSessionTime 30,
        // setTrackedSessionTime(0) stores 30, while setTrackedSessionTime(45) stores 45.
        this.trackedSessionTime = (trackedSessionTime == 0) ? openedSessionTime : trackedSessionTime;
    }

    /**
     * Adds the time since the start mark. Example: start 1000, current 4000, tracked 500 gives
     * 3500. The start mark is not cleared, so a second call without resetTrackingStartTime adds
     * the whole span again from the same start.
     */
    public void updateTrackedSessionTimeByCurrentTime(long currentTimeMls) {
        if (trackingStartTime>0) {
            trackedSessionTime += currentTimeMls - trackingStartTime;
        }
    }

    public void resetTrackingStartTime() {
        trackingStartTime = 0;
    }

    public void setReviewWordData(MissionReviewWordData reviewWordData) {
        this.reviewWordData = reviewWordData;
    }

    public MissionReactionWordData getReviewReaction() {
        return reviewReaction;
    }

    public void setReviewReaction(MissionReactionWordData reviewReaction) {
        this.reviewReaction = reviewReaction;
    }

    public boolean isReferer() {
        return isReferer;
    }

    public MissionReviewReactionMulti getReviewReactionMulti() {
        return reviewReactionMulti;
    }

    public void setReviewReactionMulti(MissionReviewReactionMulti reviewReactionMulti) {
        this.reviewReactionMulti = reviewReactionMulti;
    }

    /**
     * Depends only on the device's Android version being Lollipop or newer, not on the mission's
     * data.
     */
    public boolean canShowReviewOrReaction() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * The only status check that trims first, so " WaitingFakeReview " still matches.
     */
    public boolean isWaitingFakeReview() {
        return taskStatus.trim().equalsIgnoreCase(STATUS_WAITING_FAKE_REVIEW);
    }


}
