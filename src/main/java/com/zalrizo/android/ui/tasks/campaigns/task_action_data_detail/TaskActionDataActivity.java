package com.zalrizo.android.ui.tasks.campaigns.task_action_data_detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.task.Task;
import com.zalrizo.android.data.preferences.Preferences;
import com.zalrizo.android.data.preferences.PreferencesImpl;
import com.zalrizo.android.ui.base.BaseActivity;
import com.zalrizo.android.utils.DeviceUtils;

public class TaskActionDataActivity extends BaseActivity implements TaskActionDataMainView {

    TaskActionDataMainPresenter presenter;

    Task taskOrigin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_container);
        presenter = new TaskActionDataMainPresenter(api, this);
        presenter.init();
        // The task is read after the presenter is set up; onResume validates it before anything
        // uses it.
        taskOrigin = (Task) getIntent().getSerializableExtra("task");
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopFloatingService();
        // Runs on every resume, so the fragment is replaced each time the user returns to this
        // screen.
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
     * A last-opened task saved in preferences takes priority over the intent's task. It is removed
     * once read, so later resumes fall back to taskOrigin.
     */
    private void checkForLastOpenedApp() {
        Preferences preferences = new PreferencesImpl(this);
        preferences.checkAllApplicationSessionTime();
        Task task = preferences.getLastOpenedApp();

        if (task != null) {
            int sessionTime = preferences.getApplicationSessionTimeInSec(task.getPackageName());
            preferences.removeLastOpenedApp();
            task.setOpenedSessionTime(sessionTime);
            // Flags the task for reporting once the recorded session meets the requirement: with
            // 30 required, 45 recorded qualifies and 20 does not.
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
