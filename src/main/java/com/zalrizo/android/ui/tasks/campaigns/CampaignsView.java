/*
 * Lists the callbacks CampaignsPresenter uses to read device and package details, fill the adapter
 * with the profile and task objects, open task detail screens and show the forced update dialog.
 */
package com.zalrizo.android.ui.tasks.campaigns;

import com.zalrizo.android.data.models.profile.Profile;
import com.zalrizo.android.data.models.task.Task;
import com.zalrizo.android.ui.base.interfaces.MVPBaseView;

import java.util.List;

public interface CampaignsView extends MVPBaseView {

    void sendBalanceUpdateBroadcast();

    @Override
    String getDeviceId();

    void updateAdapterObjects(List<Object> objects);

    void setAdapterProfile(Profile profile);

    String getPackageName();

    void showTaskDetail(Task task);

    void showTaskComplexDetail(Task task);

    void showForceUpdateDialog(String url);

    boolean hasOverlayPermission();
}
