/*
 * Output contract the presenter drives: the profile header (level, name, photo, progress, avatar
 * images), balance figures, the editable name and email, dialogs, navigation to the levels screen
 * and the social login section. Figures arrive already turned into strings; only progress and the
 * drawable ids are ints. Other calls the presenter makes, such as the progress templates and
 * device id, come from MVPBaseView.
 */
package com.telronor.app_s.userinterface.profile;

import android.support.annotation.DrawableRes;

import com.telronor.app_s.models.data.user.UserProfile;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

public interface ProfileView extends MVPBaseView {
    /**
     * Receives installs left, or "0" when there is no current or next level.
     */
    void showTillTheNextLevel(String amountTillNextLevel);

    void showUserPhoto(String urlPhoto);

    void showBonusToIncome(String percentOfBonusIncome);

    void showUserName(String userName);

    void showAmountOfApplicationInstalled(String count);

    /**
     * Receives UserProfile.getCompletedPercent() as an int.
     */
    void showProgress(int progress);

    void showUserLevelAvatar(@DrawableRes int res);

    void showUserLevelOrder(@DrawableRes int res);

    void showBalance(String balance);

    void showIncomeFromAssignments(String incomeFromAssignments);

    void showProfitFromMyNetwork(String profitFromMyNetwork);

    void showPayments(String payments);

    void setNameFilled(String name);

    void setEmailFilled(String email);

    void showHelloUserDialog(String name);

    void showEmailDisclaimerDialog();

    void openProfileLevels();

    /**
     * Receives the whole profile rather than single fields.
     */
    void initSocialLoginInfo(UserProfile profile);

    void hideSocialFragment();

    /**
     * Called when Utils.isValidEmail rejects the input, before any request is made.
     */
    void showEmailError();
}
