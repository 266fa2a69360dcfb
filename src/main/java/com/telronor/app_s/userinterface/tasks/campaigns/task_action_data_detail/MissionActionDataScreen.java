/*
 * Shows the action-data screen for the Mission passed in the intent extra "task" and checks it
 * again on every resume. A missing or invalid mission closes the screen, the invalid case with a
 * toast. Otherwise the screen shows a TaskActionDataFragmentNew. If preferences record a
 * last-opened app, that recorded mission, stamped with its measured session time, is shown in
 * place of the intent's mission.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.userinterface.b.BaseActivity;
import com.telronor.app_s.utils.DeviceUtils;

public class MissionActionDataScreen extends BaseActivity implements TaskActionDataMainView {

    TaskActionDataMainPresenter presenter;

    Mission taskOrigin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_container);
        presenter = new TaskActionDataMainPresenter(api, this);
        presenter.init();
        // Read after the presenter is set up; onResume always runs after onCreate, so taskOrigin
        // is set before it is checked.
        taskOrigin = (Mission) getIntent().getSerializableExtra("task");
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopFloatingService();
        // A screen started without the "task" extra has nothing to show and closes at once.
        if (taskOrigin == null) {
            finish();
        } else {
            if (!taskOrigin.isComplexActionDataCorrect()) {
                Toast.makeText(this, getString(R.string.complex_campaign_opening_error), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                checkForLastOpenedApp();
            }
        }
    }

    /**
     * Session times in preferences are refreshed before the last-opened app is read. That record
     * is removed once used, so a later resume falls back to taskOrigin.
     */
    private void checkForLastOpenedApp() {
        Preferences preferences = new PreferencesImpl(this);
        preferences.checkAllApplicationSessionTime();
        Mission task = preferences.getLastOpenedApp();

        if (task != null) {
            int sessionTime = preferences.getApplicationSessionTimeInSec(task.getPackageName());
            preferences.removeLastOpenedApp();
            task.setOpenedSessionTime(sessionTime);
            // The notice flag is set only when the measured time reaches the required time:
            // required 30 with measured 45 sets it, while measured 20 leaves it false.
            if (task.getComplexActionData().getSessionTime() <= sessionTime ) {
                task.setWithNoticeOpen(true);
            }

            replaceFragment(TaskActionDataFragmentNew.newInstance(task));
        } else {
            replaceFragment(TaskActionDataFragmentNew.newInstance(taskOrigin));
        }
    }

    @Override
    public String getDeviceId_2() {
        return DeviceUtils.getDeviceId(this);
    }

}
