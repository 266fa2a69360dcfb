/*
 * Hosts the tasks screen inside the MenuNewActivity shell, with a CampaignsFragment as its
 * content. On a fresh start onCreate adds the default fragment, creates the presenter, selects
 * item 0 and then checks the launch intent. A "task_id" extra replaces the fragment with one built
 * for that id. onNewIntent runs the same check for intents delivered to a running instance.
 */
package com.telronor.app_s.userinterface.tasks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telronor.app_s.R;
import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.userinterface.menu_new.MenuNewActivity;
import com.telronor.app_s.userinterface.tasks.campaigns.CampaignsFragment;
import com.telronor.app_s.utils.YandexMetricsUtils;

public class MissionsActivity extends MenuNewActivity implements TasksView {


    private TasksPresenter presenter;



    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, MissionsActivity.class);
        return intent;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showToolbarTitle(getString(R.string.tasks));
        initView(savedInstanceState);

        presenter = new TasksPresenter(this, api);

        setCurrentItem(0);

        // This calls the activity's own no-argument getIntent, not the static factory above, so it
        // reads the intent that started this activity.
        handleIntent(getIntent());
    }


    private void handleIntent(Intent intent) {
        if (intent == null) return;


        String notificationId = intent.getStringExtra("task_id");
        if (notificationId != null) {
            replaceFragment(CampaignsFragment.newInstance(notificationId));
        }
    }


    private void initView(Bundle savedInstanceState) {

        // Runs only on a first creation. After recreation the fragment manager restores the
        // fragment that was shown.
        if (savedInstanceState == null) {
            replaceFragment(CampaignsFragment.newInstance());
        }


    }





    @Override
    protected void onResume() {
        super.onResume();

        stopFloatingService();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }



    @Override
    public void additionalOperations(String task) {

        YandexMetricsUtils.reportEventNoticeOpen(task);


        // Marks the first-sent flag only while isAlreadySent is false, so later calls leave it
        // unchanged.
        Preferences prefs = new PreferencesImpl(this);
        if (!prefs.isAlreadySent()) {
            prefs.markFirstSent();
        }

    }




}
