/*
 * Presenter for the review detail dialog that holds the dialog as its view along with the API
 * handle. A retry request runs init again.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_dialog;

import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

class ReviewDetailPresenter extends BasePresenter {

    private ReviewDetailView view;

    ReviewDetailPresenter(ReviewDetailView view, API api) {
        this.view = view;
        this.api = api;
    }

    void init() {


    }

    @Override
    public void onTryUploadDataAgainClick() {
        init();
    }
}
