/*
 * View contract of the not-completed dialog, holding only the base MVP methods.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.not_completed_dialog;

import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

public interface ReviewNotCompletedView extends MVPBaseView {
}
