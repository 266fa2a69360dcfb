/*
 * Screen operations ReactionPresenter calls beyond the base MVP view: loading the page, the two
 * dialogs, and closing.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.reaction;

import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

public interface ReactionView extends MVPBaseView {

    void loadUrl(String url);

    void showUnavailableServiceDialog();

    void showTaskNotDoneDialog();

    void close();

}
