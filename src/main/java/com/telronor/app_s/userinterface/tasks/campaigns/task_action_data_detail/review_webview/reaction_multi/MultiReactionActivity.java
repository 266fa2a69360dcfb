package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.reaction_multi;

import android.content.Intent;
import android.os.Bundle;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.userinterface.b.BaseActivity;

public class MultiReactionActivity extends BaseActivity {

    private MultiReactionFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_reaction);
        Intent intent = getIntent();
        if (intent == null) {
            throw new IllegalArgumentException("task should be passed as intent parameter");
        }
        Mission task = (Mission) intent.getSerializableExtra("task");
        if (savedInstanceState == null) { // create fragment
            fragment = MultiReactionFragment.newInstance(task);
            replaceFragment(fragment);
        } else {
            for (Object f : getSupportFragmentManager().getFragments()) {
                if (f instanceof MultiReactionFragment) {
                    fragment = (MultiReactionFragment) f;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        fragment.onBackPressed();
    }
}
