package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.reaction_multi;

import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;
import com.ribragimov.interceptingwebview.reaction.ReactionRateParser;

public interface MultiReactionView extends MVPBaseView {
    void setReactionRateParser(ReactionRateParser reactionRateParser);

    void loadUrl(String url);

    void updateCount(int current, int max);

    void showRemoveBadLikesDialog();

    void showUnavailableServiceDialog();

    void showTaskNotDoneDialog();

    void close();

}
