/*
 * Receives the not-completed dialog's choice: go back and fix, or finish.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.not_completed_dialog;

public interface OnReviewNotCompletedResult {

    void onReviewNotCompletedFix();

    void onReviewNotCompletedFinish();

}
