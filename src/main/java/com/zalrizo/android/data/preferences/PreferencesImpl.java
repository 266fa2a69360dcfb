package com.zalrizo.android.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalrizo.android.data.models.autocomplete.Autocomplete;
import com.zalrizo.android.data.models.task.Task;
import com.zalrizo.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class PreferencesImpl implements Preferences {

    private SharedPreferences shPr;
    private SharedPreferences.Editor editor;

    private static final String PAYOUT_TICKET_AUTOCOMPLETE_OBJECTS = "payoutTicketAutocompleteObjects";
    private static final String NOTICE_INSTALL_PERMISSION = "notice_install_perm";
    private static final String APPLICATION_SESSION_START = "app_session_start_";
    private static final String APPLICATION_SESSION_DURATION = "app_session_duration_";
    private static final String APPLICATION_LAST_OPENED = "app_last_opened";
    private static final String FRIEND_REFFERAL = "refferal";
    private static final String IS_DEMO_VIDEO_SHOWED = "is_demo_video_showed";
    private static final String OVERLAY_SETTINGS_SHOWING_FIRST_TIME = "overlay_settings_first_time";
    private static final String OVERLAY_SETTINGS_SHOWING_COUNT = "overlay_settings_first_count";

    public PreferencesImpl(Context context) {
        shPr = context
                .getSharedPreferences("PreferencesData",
                        Context.MODE_PRIVATE);
        editor = shPr.edit();
    }

    @Override
    public void addPayoutTicketAutocompleteObject(String value) {
        String autocompleteObjectsStr = shPr.getString(PAYOUT_TICKET_AUTOCOMPLETE_OBJECTS, "[]");

        List<String> autocompleteObjects = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(autocompleteObjectsStr);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i ++) {
                    autocompleteObjects.add(jsonArray.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // search for object, that must be added
        int addObjectIndex = autocompleteObjects.indexOf(value);

        // remove found object
        if (addObjectIndex != -1) {
            autocompleteObjects.remove(addObjectIndex);
        }

        // create a new list, containing this object at the first position, and
        // just 2 items after it
        JSONArray resultJSONArray = new JSONArray();
        resultJSONArray.put(value);
        for (String object : autocompleteObjects) {
            if (resultJSONArray.length() <= 2) {
                resultJSONArray.put(object);
            }
        }
        editor.putString(PAYOUT_TICKET_AUTOCOMPLETE_OBJECTS, resultJSONArray.toString());
        editor.commit();
    }

    @Override
    public List<Autocomplete> getPayoutTicketAutocompleteObjects() {
        String autocompleteObjectsStr = shPr.getString(PAYOUT_TICKET_AUTOCOMPLETE_OBJECTS, "[]");

        List<Autocomplete> autocompleteObjects = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(autocompleteObjectsStr);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i ++) {
                    Autocomplete autocomplete = new Autocomplete(jsonArray.getString(i),
                            jsonArray.getString(i));
                    autocompleteObjects.add(autocomplete);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return autocompleteObjects;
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
        Logger.e("open time: " + System.currentTimeMillis());
        editor.putLong(APPLICATION_SESSION_START + packageName, System.currentTimeMillis());
        editor.commit();
    }

    private long getApplicationOpenTime(String packageName) {
        return shPr.getLong(APPLICATION_SESSION_START + packageName, 0);
    }

    @Override
    public int getApplicationSessionTimeInSec(String packageName) {
        return shPr.getInt(APPLICATION_SESSION_DURATION + packageName, -1);
    }

    private void setApplicationSessionDuration(String packageName, int durInSec) {
        editor.putInt(APPLICATION_SESSION_DURATION + packageName, durInSec);
        editor.commit();
    }

    @Override
    public void checkAllApplicationSessionTime() {
        stopLastOpenedAppSessionTimer();
        removeExpiredAppSessions();
    }

    private void stopLastOpenedAppSessionTimer() {
        Task lastOpenedApp = getLastOpenedApp();

        if (lastOpenedApp != null) {
            // set session duration for last opened app
            long startTime = getApplicationOpenTime(lastOpenedApp.getPackageName());
            long curTime = System.currentTimeMillis();
            Logger.e("curTime: " + curTime);
            int difSecInt = (int) ((curTime - startTime) / 1000);
            Logger.e("difSecInt: " + difSecInt);
            setApplicationSessionDuration(lastOpenedApp.getPackageName(), difSecInt);
        }
    }

    private void removeKey(String key) {
        editor.remove(key);
        editor.commit();
    }

    private void removeAccomplishedAppSessions() {
        Map<String,?> keys = shPr.getAll();

        for(Map.Entry<String,?> entry : keys.entrySet()){
            String key = entry.getKey();
            if (key.startsWith(APPLICATION_SESSION_DURATION)) {
                int duration = Integer.parseInt(entry.getValue().toString());
                Logger.e("duration: " + duration);

                // if app is opened for more than 30 sec, this is good case, so
                // need to remove this row
                if (duration >= 30) {
                    removeKey(key);
                }
            }
        }
    }

    private void removeExpiredAppSessions() {
        Map<String,?> keys = shPr.getAll();

        for(Map.Entry<String,?> entry : keys.entrySet()){
            String key = entry.getKey();
            if (key.startsWith(APPLICATION_SESSION_START)) {
                long startTime = Long.parseLong(entry.getValue().toString());
                long currentTime = System.currentTimeMillis();
                long daysLast = ((currentTime - startTime) / (24 * 60 * 60 * 1000L));

                if (daysLast > 24) {
                    removeKey(key);
                }
            }
        }
    }

    @Override
    public void setLastOpenedApp(Task task) {
        setApplicationOpenTime(task.getPackageName());
        Logger.e("@@@@ PREFS APP : " + task.getName());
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
    public Task getLastOpenedApp() {
        Gson gson = new Gson();
        String json = shPr.getString(APPLICATION_LAST_OPENED, null);
        if (json != null) {
            return gson.fromJson(json, Task.class);
        }
        return null;
    }

    @Override
    public void setFriendRefferal(String refferer) {
        editor.putString(FRIEND_REFFERAL, refferer);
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
        int cnt = shPr.getInt(OVERLAY_SETTINGS_SHOWING_COUNT, 0);
        if (cnt >= 10) {
            cnt = 10;
        } else {
            cnt ++;
        }

        editor.putInt(OVERLAY_SETTINGS_SHOWING_COUNT, cnt);
        editor.commit();
    }

    @Override
    public void initOverlaySettingsShowCount() {
        editor.putInt(OVERLAY_SETTINGS_SHOWING_COUNT, 0);
        editor.commit();
    }

    @Override
    public void cancelOverlaySettingsShowing() {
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
        return shPr.getBoolean(OVERLAY_SETTINGS_SHOWING_FIRST_TIME, true);
    }

    @Override
    public int getOverlaySettingsShowCount() {
        return shPr.getInt(OVERLAY_SETTINGS_SHOWING_COUNT, 0);
    }
}
