package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.fake_review_dialog;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.repository.task.TaskRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

import java.util.LinkedHashMap;

import rx.Subscriber;

class FakeReviewDetailPresenter extends BasePresenter {

    private FakeReviewDetailView view;

    FakeReviewDetailPresenter(FakeReviewDetailView view, API api) {
        this.view = view;
        this.api = api;
    }

    void init() {

    }

    public void onTryUploadDataAgainClick() {
        init();
    }

    public void createFakeReview(Mission task) {
        LinkedHashMap<String, String> body = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
            put("campaignId", task.getId());
        }}, true);

        TaskRepositoryProvider.provideRepository(api)
                .createFakeReview(body)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object object) {

                    }
                });
    }

}
