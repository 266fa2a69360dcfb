package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.review;

import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

import java.util.List;

public interface ReviewView extends MVPBaseView{
    void loadUrl(String url);

    void clearCache();

    void showUnavailableServiceDialog();

    void showTaskNotDoneDialog(List<String> items);

    void close();

    void showChangeAccountFab();

    void hideChangeAccountFab();

}
