package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.review;

import android.content.Intent;
import android.os.Bundle;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.userinterface.b.BaseActivity;

public class ReviewActivity extends BaseActivity {
    private ReviewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        Intent intent = getIntent();
        if (intent == null) {
            throw new IllegalArgumentException("task should be passed as intent parameter");
        }
        Mission task = (Mission) intent.getSerializableExtra("task");
        if (savedInstanceState == null) {
            fragment = ReviewFragment.newInstance(task);
            replaceFragment(fragment);
        } else {
            fragment = (ReviewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    public void onBackPressed() {
        fragment.onBackPressed();
    }
}
