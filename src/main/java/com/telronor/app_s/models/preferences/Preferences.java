/*
 * Declares the state the app keeps across launches: tracked app sessions and the last opened
 * mission, the active mission list, rate-app and overlay prompt counters, one-shot flags, and
 * account values such as token, email, balance and country. PreferencesImpl backs every method
 * with one SharedPreferences file, so values set here survive process restarts.
 */
package com.telronor.app_s.models.preferences;

import com.telronor.app_s.models.data.autocompletion.Autocompletion;
import com.telronor.app_s.models.data.mission.Mission;

import java.util.List;
import java.util.Set;

public interface Preferences {
    /**
     * Records a payout autocomplete string; PreferencesImpl keeps at most three, newest first,
     * with no duplicates.
     */
    void addPayoutTicketAutocompleteObject(String string);

    List<Autocompletion> getPayoutTicketAutocompleteObjects();

    boolean isNoticeInstallPermissionDialogShowed();

    void setNoticeInstallPermissionDialogShowed(boolean isShowed);


    void setApplicationOpenTime(String packageName);

    /**
     * Returns the last measured session length in seconds, or -1 when none is stored for that
     * package.
     */
    int getApplicationSessionTimeInSec(String packageName);

    /**
     * Closes the timer of the last opened app and drops session start times older than 24 whole
     * days; setLastOpenedApp must have run for a duration to be written.
     */
    void checkAllApplicationSessionTime();

    void setLastOpenedApp(Mission task);

    void removeLastOpenedApp();

    Mission getLastOpenedApp();

    void setFriendRefferal(String refferal);

    String getFriendRefferal();

    void removeFriendRefferal();

    boolean isDemoVideoShowed();

    int getOverlaySettingsShowCount();

    void increaseOverlaySettingsShowCount();

    void initOverlaySettingsShowCount();

    void cancelOverlaySettingsShowing();

    void disableOverlaySettingsFirstShowing();

    void disableDemoVideoShowing();

    boolean isOverlaySettingsFirstShowing();

    int getRateAppMode();

    int getRateAppCount();

    void increaseRateAppCount();


    void setRateAppMode(int mode);

    boolean isAlreadySent();

    void markFirstSent();

    void setAutoEarningsEnabled(boolean enabled);

    boolean isAutoEarningsEnabled();

    /**
     * Resets the tracking start time of each active-session mission whose package differs from the
     * given one, compared case-insensitively.
     */
    void resetTrackingStartTimeForOtherTasks(String packageName);


    boolean isClientActive();

    void setClientActive(boolean isClientActive);

    void setDeviceKey(String deviceKey);

    /**
     * Stored under the key set by setDeviceKey, so that call should come first.
     */
    void setDeviceInfo(String json);

    String getDeviceInfo();

    void setToken(String token);

    String getToken();

    void deleteToken();

    void setNeedToWaitForReview(boolean need);

    boolean needToWaitForReview();

    void setNeedToWaitForMultiReview(boolean need);

    boolean needToWaitForMultiReview();


    void setTaskPackages(Set<String> packages);

    Set<String> getTaskPackages();

    void setAutoearningsDismissed(boolean dismissed);

    boolean autoEarningsDismissed();

    void setUpdateFile(String json);

    String getUpdateFile();

    void setPhoneMask(String mask);

    String getPhoneMask();

    void setAdvertisingId(String advertisingId);

    String getAdvertisingId();


    void addTaskToActiveSessionList(Mission task);

    void removeTaskFromActiveSessionList(String taskId);

    Mission getActiveSessionTaskById(String id);

    List<Mission> getActiveSessionTaskList();

    boolean isShortcutAdded();

    void shortcutAdded();

    /**
     * Replaces the active list with the given missions, carrying over opened and tracked session
     * times from stored entries with the same id.
     */
    void updateActiveTasksList(List<Mission> activeTasks);

    Mission getActiveSessionTaskByPackageName(String packageName);



    boolean isTermsAccepted();

    void setTermsAccepted();

    void setDevicePassedSensorCheck();

    boolean getDevicePassedSensorCheck();

    void setGpId(String gpId);

    String getGpId();

    void setEmail(String email);

    String getEmail();

    void setCppCheckCompleted();
    boolean isCppCheckCompleted();
    void setCountry(String country);

    String getCountry();

    void setBalance(int balance);

    int getBalance();

    boolean isEnableNewEmulatorDetectorWithRadioCheck();

    void setEnableNewEmulatorDetectorWithRadioCheck(boolean enabled);


    boolean isEnableTrustAll();
    void setEnableTrustAll(boolean enabled);
}
