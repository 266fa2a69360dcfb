/*
 * Steps the onboarding through its pages with a counter. The first two presses of the action
 * button move to the next panel. The press after that checks phone permission, records that the
 * terms were accepted and asks the view to restart the screen.
 */
package com.telronor.app_s.userinterface.p;

import com.telronor.app_s.MyApp;
import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.utils.AmplitudeMetricsUtils;

public class OnboardingPresenter extends BasePresenter {

    /**
     * Is 0 until init sets it to 1. Example: init gives 1, the first press gives 2, the second
     * gives 3, and the third falls through to the permission branch.
     */
    private int currentPage = 0;

    private OnboardingView view;

    OnboardingPresenter(OnboardingView onboardingView, API api) {
        this.view = onboardingView;
        this.api = api;
    }

    void init() {
        showFirstScreen();
    }


    void onActionBtnClicked() {
        if (currentPage == 1) {
            showSecondScreen();
        } else if (currentPage == 2) {
            showThirdScreen();
        } else {
            if (view.hasPhonePermission()) {
                showInitScreen();
            } else {
                view.requestPermission();
            }
        }
    }

    private void showFirstScreen() {
        view.showSuccessTemplateView();
        currentPage = 1;
        view.showFirstView();
        view.setContinueBtnText();
    }

    private void showSecondScreen() {
        view.showSuccessTemplateView();
        view.hideFirstView();
        view.showSecondView();
        currentPage++;
    }

    private void showThirdScreen() {
        view.showSuccessTemplateView();
        view.hideSecondView();
        view.showThirdView();
        view.showDisclaimer();
        view.setAcceptTermsBtnText();
        currentPage++;
    }

    /**
     * Reached only after the view received the grant for request code 1.
     */
    void onPhonePermissionGranted() {
        AmplitudeMetricsUtils.logAccessGranted("ACCESS_IMEI");
        view.showSuccessTemplateView();
        showInitScreen();
    }

    /**
     * The terms are recorded as accepted only here, once phone permission is held and before the
     * view restarts the screen.
     */
    private void showInitScreen() {
        AmplitudeMetricsUtils.logOnboarding();

        Preferences preferences = new PreferencesImpl(MyApp.getInstance().getApplicationContext());
        preferences.setTermsAccepted();

        view.showInitScreen();
    }

    void onPrivacyPolicyClicked() {
        view.openPolicy();
    }


}
