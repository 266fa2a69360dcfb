/*
 * Gson model of one offered task (an app campaign): display data, cost, install counters,
 * execution terms, the user's status, and optional multi-day data. The status string is mapped to
 * a label resource and a flag color. The multi-day data drives the current-day lookup and the main
 * block, while the campaign type chooses the button text and whether a search video is shown.
 * Status matching in the switches is exact and case-sensitive, while isTaskNew and isTaskInstalled
 * ignore case. Most of these helpers throw NullPointerException when the status or campaign type
 * is null.
 */
package com.zalrizo.android.data.models.task;

import com.google.gson.annotations.SerializedName;
import com.zalrizo.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The Gson-mapped task also holds two values with setters, openedSessionTime and withNoticeOpen.
 */
public class Task implements Serializable {
    @SerializedName("icon")
    private String iconUrl;

    @SerializedName("promo_link")
    private String promoLink;

    private String name;

    private String description;

    private int cost;

    /**
     * The user's status for this task, read from "userStatus" and compared against the STATUS_
     * constants below.
     */
    @SerializedName("userStatus")
    private String taskStatus;

    String id;

    @SerializedName("installs_count")
    private int installsCount;

    @SerializedName("install_left")
    private int installsLeft;

    /**
     * Starts empty, so it is not null when the JSON lacks "terms_execution_list".
     */
    @SerializedName("terms_execution_list")
    List<TermExecution> termsExecutionList = new ArrayList<>();
    @SerializedName("termsExecutionShort")
    public String termsExecutionShort;
    @SerializedName("terms_execution")
    private String termsExecution;

    @SerializedName("banner_text")
    private String bannerText;
    private String context;
    private String packageName;
    private String banner;
    private String appSize;
    private List<String> devices;
    @SerializedName("campaign_type")
    private String campaignType;

    /**
     * Its presence alone is what isTaskComplex reports.
     */
    @SerializedName("complex_action_data")
    ComplexActionData complexActionData;

    /**
     * Matched exactly by the switches in getStatusLocalText and getStatusFlagColor, but without
     * regard to case by isTaskNew and isTaskInstalled.
     */
    public static final String STATUS_NEW = "New";
    public static final String STATUS_INSTALLED = "Install";
    public static final String STATUS_OPENED = "Open";
    public static final String STATUS_WAITING_REVIEW = "WaitingReview";
    public static final String STATUS_WAITING_POSTBACK = "WaitingPostBack";
    public static final String STATUS_PENDING = "RequestMoney";
    public static final String STATUS_WAITING_COMPLEX_ACTION = "WaitingComplexAction";
    public static final String KEY_WORD_COMPLEX_TEMP = "открывай приложение";

    @SerializedName("complex_detail")
    ComplexDetail complexDetails;

    int openedSessionTime;
    boolean withNoticeOpen;

    public boolean isWithNoticeOpen()
    {
        return withNoticeOpen;
    }

    public void setWithNoticeOpen(boolean withNoticeOpen)
    {
        this.withNoticeOpen = withNoticeOpen;
    }

    public int getOpenedSessionTime()
    {
        return openedSessionTime;
    }

    public void setOpenedSessionTime(int openedSessionTime)
    {
        this.openedSessionTime = openedSessionTime;
    }

    public String getId()
    {
        return id;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public String getPromoLink()
    {
        return promoLink;
    }

    public String getName()
    {
        return name;
    }

    public int getCost()
    {
        return cost;
    }

    public int getInstallsCount()
    {
        return installsCount;
    }

    public int getInstallsLeft()
    {
        return installsLeft;
    }

    public String getTaskStatus()
    {
        return taskStatus;
    }

    public String getTermsExecutionShort()
    {
        return termsExecutionShort;
    }

    public String getTermsExecution()
    {
        return termsExecution;
    }

    public String getDescription()
    {
        return description;
    }

    public String getBannerText()
    {
        return bannerText;
    }

    public String getContext()
    {
        return context;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public String getBanner()
    {
        return banner;
    }

    public List<String> getDevices()
    {
        return devices;
    }

    public String getAppSize()
    {
        return appSize;
    }

    public List<TermExecution> getTermsExecutionList()
    {
        return termsExecutionList;
    }

    public ComplexDetail getComplexDetails()
    {
        return complexDetails;
    }

    public boolean isTaskNew() {
        return taskStatus.equalsIgnoreCase(STATUS_NEW);
    }

    public boolean isTaskInstalled() {
        return taskStatus.equalsIgnoreCase(STATUS_INSTALLED);
    }

    /**
     * Checks only that the data is present, not that it holds any days; isComplexActionDataCorrect
     * checks that.
     */
    public boolean isTaskComplex() {
        return complexActionData != null;
    }

    public String getCampaignType()
    {
        return campaignType;
    }

    /**
     * The four named statuses map directly to labels. Every other status, for example
     * WaitingPostBack, RequestMoney or WaitingComplexAction, falls to the default branch.
     */
    public int getStatusLocalText() {
        int resId;
        switch (getTaskStatus()) {
            case STATUS_NEW:
                resId = R.string.status_new_task;
                break;
            case STATUS_INSTALLED:
                resId = R.string.status_open_app;
                break;
            case STATUS_OPENED:
                resId = R.string.status_get_money;
                break;
            case STATUS_WAITING_REVIEW:
                resId = R.string.status_review_processing;
                break;
            default:
                // In the default branch, with day details present, the label starts as "open
                // tomorrow" and becomes "in progress" only if some entry equals "Current". For
                // example, ["Done","Current"] gives in progress, while ["Done","New"] or an empty
                // list gives open tomorrow. A null entry in the list throws NullPointerException.
                resId = R.string.status_in_progress;
                if (complexDetails != null && complexDetails.getDaysList() != null) {
                    resId = R.string.open_tomorrow;
                    for (String status : complexDetails.getDaysList()) {
                        if (status.equals("Current")) {
                            resId = R.string.status_in_progress;
                        }
                    }
                }
                break;
        }
        return resId;
    }

    public ComplexActionData getComplexActionData()
    {
        return complexActionData;
    }

    /**
     * True only when a first day exists, which is exactly what getMainBlock needs before its
     * get(0).get(0) call.
     */
    public boolean isComplexActionDataCorrect() {
        return complexActionData != null
                && complexActionData.getDayList() != null
                && complexActionData.getDayList().size() > 0
                && complexActionData.getDayList().get(0).size() > 0;
    }

    /**
     * Same scan as ComplexActionData.getCurrentDay, with a guard against missing multi-day data;
     * it returns null when no day is current.
     */
    public ActionDay getCurrentActionDay() {
        if (complexActionData != null && complexActionData.getDayList().size() > 0) {
            for (List<ActionDay> actionDays : complexActionData.getDayList()) {
                for (ActionDay actionDay : actionDays) {
                    if (actionDay.isCurrent()) {
                        return actionDay;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unlike getStatusLocalText, WaitingReview has no case of its own here and gets the
     * in-progress color.
     */
    public int getStatusFlagColor() {
        switch (getTaskStatus()) {
            case STATUS_NEW:
                return R.color.green;
            case STATUS_INSTALLED:
                return R.color.status_open_app;
            case STATUS_OPENED:
                return R.color.status_get_money;
            default:
                return R.color.status_in_progress;
        }
    }

    /**
     * Only an exact "KeywordSearch" switches the label to the Play Market text; any other type
     * keeps "install". A null campaign type throws NullPointerException.
     */
    public int getButtonTextRes() {
        int result = R.string.install;
        switch (campaignType) {
            case "KeywordSearch":
                result = R.string.go_to_play_market;
                break;
        }
        return result;
    }

    /**
     * Matches "KeywordSearch" ignoring case, whereas getButtonTextRes requires exact case.
     */
    public boolean showSearchVideo() {
        return campaignType.equalsIgnoreCase("KeywordSearch");
    }

    /**
     * Returns null when there is no multi-day data or no groups. An empty first group throws
     * IndexOutOfBoundsException, so check isComplexActionDataCorrect first.
     */
    public ActionDay getMainBlock() {
        return complexActionData == null || complexActionData.getDayList().size() == 0
                ? null : complexActionData.getDayList().get(0).get(0);
    }
}
