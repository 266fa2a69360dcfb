package com.telronor.app_s.userinterface.b.interfaces;

import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.userinterface.p.IntroPresenter;

import java.util.LinkedHashMap;

/**
 * Adds a three-state screen (progress, fail and success) and the dialogs shown over it to the
 * error callbacks. Each showXxxTemplateView method is expected to leave exactly one of the three
 * states visible.
 */
public interface MVPBaseView extends MVPBaseErrorView {

    /**
     * this method will be invoked
     * when we need to show a progress view
     */
    void showProgressTemplateView();

    /**
     * this method will be invoked
     * when we need to show a progress view and appropriate message associated
     * with one
     */
    void showProgressTemplateView(String message);

    /**
     * this method will be called when we should show success template view
     * which represents to user
     * the activity and all of it's components in working state
     */
    void showSuccessTemplateView();

    /**
     * this method will be called when we should show failed template view
     * that represents to user
     * a loading fail and allows him to retry again
     */
    void showFailTemplateView(String message);

    /**
     * this method will be invoked
     * when we need to show a fail template view
     */
    void showFailTemplateView();

    /**
     * this method is called when we need to display info dialog on top
     * of progress/error/success view
     * @param s a message for user
     */
    void showInfoDialog(String s);

    /**
     * this method is called when we need to display progress dialog on top
     * of progress/error/success view
     */
    void showProgressDialog();

    @Override
    void showErrorDialog(String error);

    /**
     * Like showErrorDialog, but it cannot be cancelled. Its only button leaves the app: in
     * LoadingBase it starts BaseCloseAppScreen in a new, cleared task.
     */
    void showErrorDialogForceClose(String string);

    /**
     * this method will be called when we need to dismiss a progress dialog if one
     * exists
     */
    void dismissProgressDialog();

    /**
     * get a {@link Preferences} instance
     * @return a {@link Preferences} instance
     */
    Preferences getPrefs();

    /**
     * Shows a dialog that cannot be cancelled and asks for an update. If updateUrl is null, the
     * button starts nothing.
     */
    void showForceUpdateDialog(String updateUrl, IntroPresenter.UpdateListener updateListener);

    /**
     * retrieve device parameters to upload
     * @return device params
     */
    LinkedHashMap<String, String> getDeviceParams();
}
