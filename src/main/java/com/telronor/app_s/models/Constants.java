/*
 * Holds shared settings as constants: counts and limits, keys, fixed string values, links and
 * package names. The class has no methods, and every field is static final and set from a literal.
 * That makes each one a compile-time constant that Java copies into the code that uses it, so
 * changing a value means recompiling those classes too.
 */
package com.telronor.app_s.models;

public class Constants {
    public static final int OVERLAY_SETTINGS_FIRST_SHOW_COUNT = 2;
    public static final int OVERLAY_SETTINGS_SHOW_COUNT = 3;

    public static final String OS_ANDROID = "android";
    public static final String ROOT_YES = "yes";
    public static final String ROOT_NO = "no";
    public static final int DELAY_TASK_STATUS_LOADING_TIME = 2000;
    /**
     * MIN_LEVEL and MAX_LEVEL mark the two ends of a range from 1 to 8, which holds eight values
     * if both ends count.
     */
    public static final int MIN_LEVEL = 1;
    public static final int MAX_LEVEL = 8;

    public static final String BUNDLE_CURRENT_DAY_ID = "cur_day_id";

    public static final String GOOGLE_PLAY_HIDDEN = "GOOGLE_PLAY_HIDDEN";
    public static final String GOOGLE_PLAY_VISIBLE = "GOOGLE_PLAY_VISIBLE";

    public static final String LANG_RU = "ru";

    public static final String PARTNER = "Member";

    /**
     * The three RATE_MODE values 1, 2 and 3 are distinct, so they can be told apart with == or a
     * switch. RATE_MODE_FIRST_TIME_MAX_COUNT also equals 3, the same as RATE_MODE_NONE, so a count
     * must never be passed where a mode is expected.
     */
    public static final int RATE_MODE_NONE = 3;
    public static final int RATE_MODE_LATER = 2;
    public static final int RATE_MODE_FIRST_TIME = 1;
    public static final int RATE_MODE_FIRST_TIME_MAX_COUNT = 3;
    public static final int RATE_MODE_LATER_MAX_COUNT = 5;

    public static final String BALANCE_UPDATED = "com.zalrizo.android.profile_updated";
    public static final String BALANCE_UPDATED_FROM_PUSH = "com.zalrizo.android.balance_updated_from_push";
    public static final String BALANCE_TEXT_UPDATED_FROM_PUSH = "com.zalrizo.android.balance_text_updated_from_push";
    public static final String PROMOTIONAL_CODE_UPDATED = "com.zalrizo.android.promotional_code_updated";
    public static final String SYSTEM_UI_PACKAGE_NAME = "com.android.systemui";
    public static final String GP_PACKAGE_NAME = "com.supermobileapps.todayalarm";
    public static final String NEWS_VK_LINK = "https://vk.com/sample_app";
    public static final String NEWS_FB_LINK = "https://www.facebook.com/sample_app";
    public static final String NEWS_TW_LINK = "https://twitter.com/sample_app";
    public static final String NEWS_TELEGRAM_LINK = "https://t.me/sample_app";
    public static final String POLICY_URL = "http://app-site.example/p/policy/";
    /**
     * Each BUNDLE_ constant is a key string, and a value put under one key is found only by
     * reading with the same string.
     */
    public static final String BUNDLE_TASK = "task";
    public static final String BUNDLE_COMMAND = "command";
    public static final String BUNDLE_DATA = "data";
    public static final String BUNDLE_COMMAND_SEND_INSTALLED_APPS = "send_installed_apps";
    public static final int APP_REQUIRED_SESSION_DURATION = 30;
    public static final String BUNDLE_TASK_IMAGE = "image";
    public static final String BUNDLE_TASK_POSITION = "position";
    public static final String PUSH_ACTION_CAMPAIGN_AVAILABLE = "CampaignAvailable";
    public static final String PUSH_ACTION_INFORMER = "Informer";


    public static final String BUNDLE_TASK_ID = "task_id";
    public static final String BUNDLE_TASK_SESSION_TIME = "session_time";
    public static final String BUNDLE_TASK_START_TIME = "start_time";
    public static final String STATUS_NEED_TO_UPDATE = "NeedToUpdate";

}
