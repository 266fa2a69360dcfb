/*
 * Hosts ReactionFragment for the Mission passed as the "task" extra of the starting intent. It
 * sends the system back button to that fragment instead of finishing.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.reaction;

import android.content.Intent;
import android.os.Bundle;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.userinterface.b.BaseActivity;

public class ReactionActivity extends BaseActivity {

    private ReactionFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reaction);

        Intent intent = getIntent();
        // A missing intent stops creation with an IllegalArgumentException.
        if (intent == null) {
            throw new IllegalArgumentException("task should be passed as intent parameter");
        }

        Mission task = (Mission) intent.getSerializableExtra("task");

        // Only on first creation; after a restore, the field takes the restored fragment.
        if (savedInstanceState == null) {
            fragment = ReactionFragment.newInstance(task);
            replaceFragment(fragment);
        } else {
            fragment = (ReactionFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish here: the fragment asks its presenter, which shows the
        // not-completed dialog, and leaving happens through that dialog's Finish button.
        fragment.onBackPressed();
    }
}
