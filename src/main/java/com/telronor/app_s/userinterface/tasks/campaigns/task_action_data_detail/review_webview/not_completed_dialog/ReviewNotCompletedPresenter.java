/*
 * Presenter for the not-completed dialog; it stores the view and API it is given and adds nothing
 * else to BasePresenter.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.not_completed_dialog;

import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

public class ReviewNotCompletedPresenter extends BasePresenter {

    private ReviewNotCompletedView view;
    private API api;

    public ReviewNotCompletedPresenter(ReviewNotCompletedView view, API api) {
        this.view = view;
        this.api = api;
    }

}
