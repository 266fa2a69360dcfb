/*
 * Calls MorePresenter makes on the more tab: show the profile name and completion percent, and
 * open the four linked screens.
 */
package com.telronor.app_s.userinterface.more;

import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

public interface MoreView extends MVPBaseView {

    void setUsername(String username);

    void openProfileActivity();

    void openSupportActivity();

    void openEntertainmentActivity();

    void openTaskHistoryActivity();

    void setProgress(int progress);

}
