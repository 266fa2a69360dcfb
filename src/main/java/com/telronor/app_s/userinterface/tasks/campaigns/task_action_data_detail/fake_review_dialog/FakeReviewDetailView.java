package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.fake_review_dialog;

import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

interface FakeReviewDetailView extends MVPBaseView {

    void openAppInGooglePlay(Mission task);

    Mission getTask();
}
