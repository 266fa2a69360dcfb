/*
 * Navigation callbacks the entertainment presenter drives after each tap or failed account check.
 */
package com.telronor.app_s.userinterface.more.entertainment;

import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

public interface EntertainmentView extends MVPBaseView {

    void openHeadOrTails();

    void openTicTacToe();

    void openTryLuck();

    void openProfile();

}
