package com.zalrizo.android.data.preferences;

import com.zalrizo.android.data.models.autocomplete.Autocomplete;
import com.zalrizo.android.data.models.task.Task;

import java.util.List;

public interface Preferences {
    void addPayoutTicketAutocompleteObject(String value);
    List<Autocomplete> getPayoutTicketAutocompleteObjects();

    boolean isNoticeInstallPermissionDialogShowed();
    void setNoticeInstallPermissionDialogShowed(boolean isShowed);

    void setApplicationOpenTime(String packageName);
    int getApplicationSessionTimeInSec(String packageName);
    void checkAllApplicationSessionTime();

    void setLastOpenedApp(Task task);
    void removeLastOpenedApp();
    Task getLastOpenedApp();

    void setFriendRefferal(String refferer);
    String getFriendRefferal();
    void removeFriendRefferal();

    boolean isDemoVideoShowed();
    void disableDemoVideoShowing();

    void initOverlaySettingsShowCount();
    void increaseOverlaySettingsShowCount();
    void disableOverlaySettingsFirstShowing();
    void cancelOverlaySettingsShowing();
    boolean isOverlaySettingsFirstShowing();
    int getOverlaySettingsShowCount();
}
