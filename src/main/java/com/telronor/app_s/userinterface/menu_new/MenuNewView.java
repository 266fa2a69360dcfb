/*
 * Adds to the shared error view the one call MenuNewPresenter makes to open a tab's screen.
 */
package com.telronor.app_s.userinterface.menu_new;

import com.telronor.app_s.userinterface.b.interfaces.MVPBaseErrorView;

public interface MenuNewView extends MVPBaseErrorView {

    void openActivityWithDelay(int position);

}
