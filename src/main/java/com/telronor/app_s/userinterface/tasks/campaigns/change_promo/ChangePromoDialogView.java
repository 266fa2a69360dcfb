/*
 * Declares what the promo code dialog exposes to its presenter: the typed code, progress, field
 * error, helper text, button states, closing, the success dialog and device params.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.change_promo;

import com.telronor.app_s.userinterface.b.interfaces.MVPBaseErrorView;

import java.util.LinkedHashMap;

/**
 * Contract for the promo code dialog. The error handlers come from MVPBaseErrorView.
 */
public interface ChangePromoDialogView extends MVPBaseErrorView {

    String getEnteredValue();

    void showEmptyFieldError();

    void hideFieldError();

    void showProgressBar();

    void hideProgressBar();

    void dismissDialog();

    void enableChangeButton();

    void disableChangeButton();

    void enableCancelButton();

    void disableCancelButton();

    void showHelperText();

    void hideHelperText();

    void showSuccessDialog();

    /**
     * The presenter reads this only when a request fails, passing it to handleError.
     */
    LinkedHashMap<String, String> getDeviceParams();
}
