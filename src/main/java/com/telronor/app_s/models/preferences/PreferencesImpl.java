/*
 * Persists the app's settings in one private SharedPreferences file named PreferencesData, mostly
 * as booleans, strings and ints, with structured values serialized as JSON (missions via Gson, the
 * autocomplete list via org.json) or as a mode:count string. Every call reads or writes storage
 * directly; the only fields are the SharedPreferences handle and one Editor made in the
 * constructor. Methods using that shared editor commit synchronously right after each put, while
 * most others open a fresh editor and apply asynchronously. Mission session tracking combines
 * three stores: per-package start and duration keys, the last opened mission, and the active
 * session list.
 */
package com.telronor.app_s.models.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telronor.app_s.models.Constants;
import com.telronor.app_s.models.data.autocompletion.Autocompletion;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.data.noticing.DataTrack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class PreferencesImpl implements Preferences {

    private static final String KEY_FLAG_FIRST_SENT_NOTICE_OPEN = "flag_first_sent_notice_open";
    private static final String AUTOEARNINGS_ENABLED = "autoearnings_enabled";
    private static final String KEY_CLIENT_ACTIVE = "is_client_active";
    /**
     * Key under which the device key is stored; its text also serves as the fallback key name and
     * default value when nothing is set.
     */
    private static final String KEY_DEVICE = "_device_key";
    private static final String FRIEND_REFFERAL = "refferal";

    private static final String IS_DEMO_VIDEO_SHOWED = "is_demo_video_showed";
    private static final String OVERLAY_SETTINGS_SHOWING_FIRST_TIME = "overlay_settings_first_time";
    private static final String OVERLAY_SETTINGS_SHOWING_COUNT = "overlay_settings_first_count";

    private static final String ACTIVE_SESSION_TASKS_LIST = "active_session_tasks";
    private static final String SHORTCUT_ADDED = "shortcut_added";


    /**
     * Prefix joined with a package name; each value is the System.currentTimeMillis() at which
     * that app was opened, stored as a long.
     */
    private static final String APPLICATION_SESSION_START = "app_session_start_";
    /**
     * Prefix joined with a package name; each value is a whole-second session length stored as an
     * int.
     */
    private static final String APPLICATION_SESSION_DURATION = "app_session_duration_";
    /**
     * Value is a string of the form mode:count, for example 2:5.
     */
    private static final String KEY_RATE_APP = "rate_app";
    private static final String NEED_TO_WAIT_FOR_REVIEW = "need_to_wait_for_review";
    private static final String NEED_TO_WAIT_FOR_MULTI_REVIEW = "need_to_wait_for_multi_review";
    private static final String TASK_PACKAGES = "task_packages";
    private static final String AUTOEARNINGS_DISMISSED = "autoearnings_dismissed";
    private static final String APPLICATION_LAST_OPENED = "app_last_opened";

    private static final String UPDATE_FILE = "update_file";
    private static final String PHONE_MASK = "phone_mask";
    private static final String ADVERTISING_ID = "advertising_id";
    private static final String KEY_COUNTRY_CODE = "country_code";
    private static final String KEY_BALANCE = "balance";
    private static final String NOTICE_INSTALL_PERMISSION = "notice_install_perm";


    private static final String TERMS_ACCEPTED = "terms_accepted";
    private static final String DEVICE_PASSED_SENSOR_CHECK = "device_passed_sensor_check";
    private static final String GP_ID = "gp_id";

    private static final String TOKEN = "token";
    private static final String EMAIL = "email";

    private static final String CPP_CHECK_COMPLETED = "cpp_check_completed";

    private static final String ENABLE_NEW_EMULATOR_WITH_RADIO_CHECK = "enable_new_emulator_with_radio_check";
    private static final String ENABLE_TRUST_ALL = "enable_trust_all";

    private SharedPreferences shPr;

    /**
     * Created once and shared by the methods that commit straight after putting; a put left
     * without a commit would be written by the next commit on this editor.
     */
    private SharedPreferences.Editor editor;

    /**
     * Value is a JSON array string of up to three entries.
     */
    private static final String PAYOUT_TICKET_AUTOCOMPLETE_OBJECTS = "payoutTicketAutocompleteObjects";


    /**
     * Lint warns because the editor is obtained here without a commit; each later use of it
     * commits.
     */
    @SuppressLint("CommitPrefEdits")
    public PreferencesImpl(Context ctx) {
        shPr = ctx.getSharedPreferences("PreferencesData", Context.MODE_PRIVATE);
        editor = shPr.edit();
    }

    @Override
    public void addPayoutTicketAutocompleteObject(String string) {
        // A missing key yields an empty array.
        String currentList = shPr.getString(PAYOUT_TICKET_AUTOCOMPLETE_OBJECTS, "[]");


        List<String> jl = new ArrayList<>();
        // On a parse error the entries read before it are kept and the method goes on with them.
        try {
            JSONArray jr = new JSONArray(currentList);

            for (int i = 0; i < jr.length(); i++) {
                jl.add(jr.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Drops the earlier copy so the value is not listed twice; indexOf finds only the first,
        // which suffices because each write stores each value once.
        int existingIndex = jl.indexOf(string);
        if (existingIndex != -1) {
            jl.remove(existingIndex);
        }

        // newest entry goes first, followed by at most two older ones
        JSONArray resultJsonArray = new JSONArray();

        resultJsonArray.put(string);

        // Example: stored [a,b,c] plus b gives [b,a,c]; stored [b,a,c] plus d gives [d,b,a], with
        // c skipped once the array holds three.
        for (String s : jl) {
            if (resultJsonArray.length() <= 2) {
                resultJsonArray.put(s);
            }
        }

        editor.putString(PAYOUT_TICKET_AUTOCOMPLETE_OBJECTS, resultJsonArray.toString());
        editor.commit();
    }

    @Override
    public List<Autocompletion> getPayoutTicketAutocompleteObjects() {
        String vl = shPr.getString(PAYOUT_TICKET_AUTOCOMPLETE_OBJECTS, "[]");
        List<Autocompletion> jl = new ArrayList<>();
        try {
            JSONArray jr = new JSONArray(vl);

            for (int i = 0; i < jr.length(); i++) {
                // Each stored string serves as both values of the Autocompletion; a parse error
                // returns the entries read so far.
                jl.add(new Autocompletion(jr.getString(i), jr.getString(i)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jl;
    }

    @Override
    public boolean isNoticeInstallPermissionDialogShowed() {
        return shPr.getBoolean(NOTICE_INSTALL_PERMISSION, false);
    }

    @Override
    public void setNoticeInstallPermissionDialogShowed(boolean isShowed) {
        editor.putBoolean(NOTICE_INSTALL_PERMISSION, isShowed);
        editor.commit();
    }




    @Override
    public void setApplicationOpenTime(String packageName) {
        // Overwrites any earlier start for the same package, so reopening restarts its timer.
        editor.putLong(APPLICATION_SESSION_START + packageName, System.currentTimeMillis());
        editor.commit();
    }

    private long getApplicationOpenTime(String packageName) {
        return shPr.getLong(APPLICATION_SESSION_START + packageName, 0L);
    }

    @Override
    public int getApplicationSessionTimeInSec(String packageName) {
        // -1 marks that no duration has been recorded for the package.
        return shPr.getInt(APPLICATION_SESSION_DURATION + packageName, -1);
    }

    private void setApplicationSessionDuration(String packageName, int durInSec) {
        editor.putInt(APPLICATION_SESSION_DURATION + packageName, durInSec);
        editor.commit();
    }

    @Override
    public void checkAllApplicationSessionTime() {
        // The duration is computed before expired start times are removed, so a start past the
        // cutoff is still measured once here.
        stopLastOpenedAppSessionTimer();
        removeExpiredAppSessions();
    }

    private void stopLastOpenedAppSessionTimer() {
        Mission task = getLastOpenedApp();
        if (task == null) return;
        long startTime = getApplicationOpenTime(task.getPackageName());
        long curTime = System.currentTimeMillis();

        // Example: start 1,000,000 ms and now 1,095,500 ms give 95,500 ms, which integer division
        // turns into 95 s.
        long difMls = curTime - startTime;

        int difSecInt = (int) (difMls / 1000);

        // Only the last opened app gets a duration; other started packages keep just their start
        // time.
        setApplicationSessionDuration(task.getPackageName(), difSecInt);
    }

    private void removeKey(String key) {
        editor.remove(key);
        editor.commit();
    }

    /**
     * Deletes each stored duration that reached Constants.APP_REQUIRED_SESSION_DURATION; values
     * are parsed from their string form, so a non-numeric value under the prefix throws
     * NumberFormatException.
     */
    private void removeAccomplishedAppSessions() {
        Map<String, ?> allEntries = shPr.getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith(APPLICATION_SESSION_DURATION)) {
                if (Integer.parseInt(entry.getValue().toString()) >= Constants.APP_REQUIRED_SESSION_DURATION) {
                    removeKey(key);
                }
            }
        }
    }

    private void removeExpiredAppSessions() {
        Map<String, ?> allEntries = shPr.getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith(APPLICATION_SESSION_START)) {
                // Any value under the prefix must parse as a long, or NumberFormatException
                // propagates.
                long startTime = Long.parseLong(entry.getValue().toString());
                long currentTime = System.currentTimeMillis();
                // 1000*60*60*24 is the milliseconds in a day and integer division yields whole
                // days, so an entry goes only once 25 full days have passed: 24.9 days gives 24
                // and is kept. Duration keys are left in place.
                if ((currentTime - startTime) / (1000 * 60 * 60 * 24) > 24) {
                    // removeKey commits each removal on its own.
                    removeKey(key);
                }
            }
        }
    }

    @Override
    public void setLastOpenedApp(Mission task) {
        // Restarts the package timer first, so a later checkAllApplicationSessionTime measures
        // from this call.
        setApplicationOpenTime(task.getPackageName());

        Gson gson = new Gson();
        String json = gson.toJson(task);
        editor.putString(APPLICATION_LAST_OPENED, json);
        editor.commit();
    }

    @Override
    public void removeLastOpenedApp() {
        editor.remove(APPLICATION_LAST_OPENED).commit();
    }

    @Override
    public Mission getLastOpenedApp() {
        Gson gson = new Gson();
        String json = shPr.getString(APPLICATION_LAST_OPENED, null);
        // Returns null when nothing is stored; otherwise a new Mission is built from the JSON on
        // each call, so changes to it are not saved.
        return json != null ? gson.fromJson(json, Mission.class) : null;
    }

    @Override
    public void setFriendRefferal(String refferal) {
        editor.putString(FRIEND_REFFERAL, refferal);
        editor.commit();
    }

    @Override
    public String getFriendRefferal() {
        return shPr.getString(FRIEND_REFFERAL, null);
    }

    @Override
    public void removeFriendRefferal() {
        removeKey(FRIEND_REFFERAL);
    }

    @Override
    public boolean isDemoVideoShowed() {
        return shPr.getBoolean(IS_DEMO_VIDEO_SHOWED, false);
    }

    @Override
    public void disableDemoVideoShowing() {
        editor.putBoolean(IS_DEMO_VIDEO_SHOWED, true);
        editor.commit();
    }

    @Override
    public void increaseOverlaySettingsShowCount() {
        int currentValue = shPr.getInt(OVERLAY_SETTINGS_SHOWING_COUNT, 0);
        // A count below 10 is incremented; 10 or more stays at 10.
        currentValue = currentValue < 10 ? currentValue + 1 : 10;

        editor.putInt(OVERLAY_SETTINGS_SHOWING_COUNT, currentValue);
        editor.commit();
    }

    @Override
    public void initOverlaySettingsShowCount() {
        editor.putInt(OVERLAY_SETTINGS_SHOWING_COUNT, 0);
        editor.commit();
    }

    @Override
    public void cancelOverlaySettingsShowing() {
        // Writing the cap value 10 directly matches the state reached after ten increments from
        // zero.
        editor.putInt(OVERLAY_SETTINGS_SHOWING_COUNT, 10);
        editor.commit();
    }

    @Override
    public void disableOverlaySettingsFirstShowing() {
        editor.putBoolean(OVERLAY_SETTINGS_SHOWING_FIRST_TIME, false);
        editor.commit();
    }

    @Override
    public boolean isOverlaySettingsFirstShowing() {
        // Defaults to true, so the first-showing state holds until
        // disableOverlaySettingsFirstShowing runs.
        return shPr.getBoolean(OVERLAY_SETTINGS_SHOWING_FIRST_TIME, true);
    }

    @Override
    public int getOverlaySettingsShowCount() {
        return shPr.getInt(OVERLAY_SETTINGS_SHOWING_COUNT, 0);
    }

    @Override
    public int getRateAppMode() {
        // With no params stored this is Constants.RATE_MODE_FIRST_TIME; otherwise the part before
        // the colon, so 2:5 gives 2. A stored value whose first part is not numeric throws
        // NumberFormatException.
        return getRateAppParams() == null ? Constants.RATE_MODE_FIRST_TIME : Integer.parseInt(getRateAppParams().split(":")[0]);
    }

    @Override
    public int getRateAppCount() {
        // Part after the colon, or 0 when nothing is stored; 2:5 gives 5.
        return getRateAppParams() == null ? 0 : Integer.parseInt(getRateAppParams().split(":")[1]);
    }

    @Override
    public void increaseRateAppCount() {
        // Keeps the current mode and rewrites only the count; with nothing stored this writes
        // RATE_MODE_FIRST_TIME with count 1.
        int count = getRateAppCount() <= 10 ? getRateAppCount() + 1 : 10;
        setRateAppParams(getRateAppMode(), count);
    }

    @Override
    public void setRateAppMode(int mode) {
        // Setting a mode always resets the count to 0.
        setRateAppParams(mode, 0);
    }

    @Override
    public void setAdvertisingId(String advertisingId) {
        editor.putString(ADVERTISING_ID, advertisingId);
        editor.commit();
    }

    @Override
    public String getAdvertisingId() {
        return shPr.getString(ADVERTISING_ID, "");
    }

    @Override
    public void addTaskToActiveSessionList(Mission task) {
        List<Mission> tasks = getActiveSessionTaskList();
        List<Mission> updatedList = new ArrayList<>();

        // Acts as an upsert by id: entries with the same id, compared case-insensitively, are
        // dropped and the given mission is appended last.
        for (Mission taskPref : tasks) {
            if (!taskPref.getId().equalsIgnoreCase(task.getId())) {
                updatedList.add(taskPref);
            }
        }

        // The caller's Mission object itself is stamped, not a copy.
        task.setLastUpdatedTime(System.currentTimeMillis());

        updatedList.add(task);

        setActiveSessionTasksList(updatedList);

    }

    @Override
    public void removeTaskFromActiveSessionList(String id) {
        // An empty list is left unwritten; otherwise each entry matching the id case-insensitively
        // is removed.
        if (getActiveSessionTaskList().size() > 0) {
            List<Mission> updatedList = new ArrayList<>();

            List<Mission> tasks = getActiveSessionTaskList();

            for (Mission taskPref : tasks) {
                if (!taskPref.getId().equalsIgnoreCase(id)) {
                    updatedList.add(taskPref);
                }
            }

            setActiveSessionTasksList(updatedList);

        }
    }

    @Override
    public Mission getActiveSessionTaskById(String id) {
        List<Mission> tasks = getActiveSessionTaskList();
        if (tasks.size() > 0) {
            for (Mission taskPref : tasks) {
                // Returns the first case-insensitive id match, or null when there is none.
                if (taskPref.getId().equalsIgnoreCase(id)) {
                    return taskPref;
                }
            }
        }

        return null;
    }

    private void setActiveSessionTasksList(List<Mission> list) {

        Gson gson = new Gson();

        // apply makes the new value visible to the next read at once while the disk write happens
        // asynchronously.
        shPr
                .edit()
                .putString(ACTIVE_SESSION_TASKS_LIST, gson.toJson(list))
                .apply();
    }

    @Override
    public List<Mission> getActiveSessionTaskList() {
        String listStr = shPr.getString(ACTIVE_SESSION_TASKS_LIST, null);
        // A missing key gives a new empty list, so callers can iterate without a null check.
        if (listStr == null) return new ArrayList<>();

        Gson gson = new Gson();
        Type type = new TypeToken<List<Mission>>() {
        }.getType();
        return gson.fromJson(listStr, type);
    }

    @Override
    public boolean isShortcutAdded() {
        return shPr.getBoolean(SHORTCUT_ADDED, false);
    }

    @Override
    public void shortcutAdded() {
        shPr.edit().putBoolean(SHORTCUT_ADDED, true).apply();
    }

    @Override
    public void updateActiveTasksList(List<Mission> activeTasks) {
        List<Mission> apps = getActiveSessionTaskList();
        List<Mission> updatedList = new ArrayList<>();

        // Stored entries absent from activeTasks are dropped: the result holds exactly the given
        // missions, in their order.
        if (apps != null) {
            for (Mission aTask : activeTasks) {
                for (Mission task : apps) {
                    // For each matching id the stored copy's session times are carried into the
                    // incoming mission, which is mutated in place and timestamped.
                    if (aTask.getId().equalsIgnoreCase(task.getId())) {
                        aTask.setLastUpdatedTime(System.currentTimeMillis());
                        aTask.setOpenedSessionTime(task.getOpenedSessionTime());
                        aTask.setTrackedSessionTime(task.getTrackedSessionTime());
                    }
                }
                updatedList.add(aTask);
            }
        } else {
            updatedList.addAll(activeTasks);
        }

        setActiveSessionTasksList((updatedList));
    }

    @Override
    public Mission getActiveSessionTaskByPackageName(String packageName) {
        List<Mission> tasks = getActiveSessionTaskList();
        if (tasks.size() > 0) {
            for (Mission taskPref : tasks) {
                // Returns the first mission whose package name matches case-insensitively, or
                // null.
                if (taskPref.getPackageName().equalsIgnoreCase(packageName)) {
                    return taskPref;
                }
            }
        }

        return null;
    }

    private void setRateAppParams(int mode, int count) {
        // Example: mode 2 and count 5 are stored as 2:5.
        shPr.edit().putString(KEY_RATE_APP, mode + ":" + count).apply();
    }

    private String getRateAppParams() {
        return shPr.getString(KEY_RATE_APP, null);
    }


    @Override
    public boolean isAlreadySent() {
        return shPr.getBoolean(KEY_FLAG_FIRST_SENT_NOTICE_OPEN, false);
    }

    @Override
    public void markFirstSent() {
        shPr.edit().putBoolean(KEY_FLAG_FIRST_SENT_NOTICE_OPEN, true).apply();
    }

    @Override
    public void setAutoEarningsEnabled(boolean enabled) {
        shPr.edit().putBoolean(AUTOEARNINGS_ENABLED, enabled).apply();
    }

    @Override
    public boolean isAutoEarningsEnabled() {
        // Auto earnings count as enabled until set otherwise.
        return shPr.getBoolean(AUTOEARNINGS_ENABLED, true);
    }

    @Override
    public void resetTrackingStartTimeForOtherTasks(String packageName) {
        List<Mission> apps = getActiveSessionTaskList();
        List<Mission> updatedList = new ArrayList<>();

        // Every mission is kept; only those for other packages have their tracking start reset.
        if (apps != null) {
            for (Mission task : apps) {
                if (!task.getPackageName().equalsIgnoreCase(packageName)) {
                    task.resetTrackingStartTime();
                }
                updatedList.add(task);
            }
        }

        setActiveSessionTasksList((updatedList));
    }

    @Override
    public boolean isClientActive() {
        // The client counts as active until set otherwise.
        return shPr.getBoolean(KEY_CLIENT_ACTIVE, true);
    }

    @Override
    public void setClientActive(boolean isClientActive) {
        shPr.edit().putBoolean(KEY_CLIENT_ACTIVE, isClientActive).apply();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setDeviceKey(String deviceKey) {
        // commit writes synchronously, so the key is stored before a following setDeviceInfo
        // resolves it.
        shPr.edit().putString(KEY_DEVICE, deviceKey).commit();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setDeviceInfo(String json) {
        // The JSON goes under the key whose name is the stored device key; setDeviceKey should
        // therefore run first, and changing the device key later leaves the old info under the old
        // name.
        shPr.edit().putString(getDeviceKey(), json).commit();
    }

    @Override
    public String getDeviceInfo() {
        // With nothing stored under the resolved key, the literal text _device_key is returned
        // rather than null.
        return shPr.getString(getDeviceKey(), KEY_DEVICE);
    }

    @Override
    public void setToken(String token) {
        shPr.edit().putString(TOKEN, token).apply();
    }

    @Override
    public String getToken() {
        return shPr.getString(TOKEN, null);
    }

    @Override
    public void deleteToken() {
        shPr.edit().remove(TOKEN).apply();
    }

    @Override
    public void setNeedToWaitForReview(boolean need) {
        shPr.edit().putBoolean(NEED_TO_WAIT_FOR_REVIEW, need).apply();
    }

    @Override
    public boolean needToWaitForReview() {
        return shPr.getBoolean(NEED_TO_WAIT_FOR_REVIEW, false);
    }

    @Override
    public void setNeedToWaitForMultiReview(boolean need) {
        shPr.edit().putBoolean(NEED_TO_WAIT_FOR_MULTI_REVIEW, need).apply();
    }

    @Override
    public boolean needToWaitForMultiReview() {
        return shPr.getBoolean(NEED_TO_WAIT_FOR_MULTI_REVIEW, false);
    }

    @Override
    public void setTaskPackages(Set<String> packages) {
        // A copy of the set is stored, so later changes to the caller's set are not persisted.
        shPr.edit().putStringSet(TASK_PACKAGES, new HashSet<>(packages)).apply();
    }

    @Override
    public Set<String> getTaskPackages() {
        return shPr.getStringSet(TASK_PACKAGES, new HashSet<>());
    }


    private String getDeviceKey() {
        // Falls back to the constant's own text when no device key has been set.
        return shPr.getString(KEY_DEVICE, KEY_DEVICE);
    }

    private String listToStr(List<DataTrack> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * Returns an empty list rather than null when Gson yields null, as it does for a null string.
     */
    private List<DataTrack> strToList(String str) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<DataTrack>>() {
        }.getType();
        List<DataTrack> result = gson.fromJson(str, type);
        return result != null ? result : new ArrayList<>();
    }

    @Override
    public void setAutoearningsDismissed(boolean dismissed) {
        shPr.edit().putBoolean(AUTOEARNINGS_DISMISSED, dismissed).apply();
    }

    @Override
    public boolean autoEarningsDismissed() {
        return shPr.getBoolean(AUTOEARNINGS_DISMISSED, false);
    }

    @Override
    public void setUpdateFile(String json) {
        shPr.edit().putString(UPDATE_FILE, json).apply();
    }

    @Override
    public String getUpdateFile() {
        return shPr.getString(UPDATE_FILE, "");
    }

    @Override
    public void setPhoneMask(String mask) {
        shPr.edit().putString(PHONE_MASK, mask).apply();
    }

    @Override
    public String getPhoneMask() {
        // Default returned until setPhoneMask stores another mask.
        return shPr.getString(PHONE_MASK, "+7(###)#######");
    }

    @Override
    public boolean isTermsAccepted() {
        return shPr.getBoolean(TERMS_ACCEPTED, false);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setTermsAccepted() {
        // commit puts the acceptance on disk before the call returns.
        shPr.edit().putBoolean(TERMS_ACCEPTED, true).commit();
    }

    @Override
    public void setDevicePassedSensorCheck() {
        shPr.edit().putBoolean(DEVICE_PASSED_SENSOR_CHECK, true).apply();
    }

    @Override
    public boolean getDevicePassedSensorCheck() {
        return shPr.getBoolean(DEVICE_PASSED_SENSOR_CHECK, false);
    }

    @Override
    public void setGpId(String gpId) {
        shPr.edit().putString(GP_ID, gpId).apply();
    }

    @Override
    public String getGpId() {
        return shPr.getString(GP_ID, null);
    }

    @Override
    public void setEmail(String email) {
        shPr.edit().putString(EMAIL, email).apply();
    }

    @Override
    public String getEmail() {
        return shPr.getString(EMAIL, null);
    }

    @Override
    public void setCppCheckCompleted() {
        shPr.edit().putBoolean(CPP_CHECK_COMPLETED, true).apply();
    }

    @Override
    public boolean isCppCheckCompleted() {
        return shPr.getBoolean(CPP_CHECK_COMPLETED, false);
    }

    @Override
    public void setCountry(String country) {
        shPr.edit().putString(KEY_COUNTRY_CODE, country).apply();
    }

    @Override
    public String getCountry() {
        // Default returned until setCountry stores another code.
        return shPr.getString(KEY_COUNTRY_CODE, "ru");
    }


    @Override
    public void setBalance(int balance) {
        shPr.edit().putInt(KEY_BALANCE, balance).apply();
    }

    @Override
    public int getBalance() {
        // Balance reads 0 until one is stored.
        return shPr.getInt(KEY_BALANCE, 0);
    }

    @Override
    public boolean isEnableNewEmulatorDetectorWithRadioCheck() {
        // The flag stays false until enabled through its setter.
        return shPr.getBoolean(ENABLE_NEW_EMULATOR_WITH_RADIO_CHECK, false);
    }

    @Override
    public void setEnableNewEmulatorDetectorWithRadioCheck(boolean enabled) {
        shPr.edit().putBoolean(ENABLE_NEW_EMULATOR_WITH_RADIO_CHECK, enabled).apply();
    }

    @Override
    public boolean isEnableTrustAll() {
        // The flag stays false until enabled through its setter.
        return shPr.getBoolean(ENABLE_TRUST_ALL, false);
    }

    @Override
    public void setEnableTrustAll(boolean enabled) {
        shPr.edit().putBoolean(ENABLE_TRUST_ALL, enabled).apply();
    }
}
