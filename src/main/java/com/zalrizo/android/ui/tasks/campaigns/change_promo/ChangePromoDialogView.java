package com.zalrizo.android.ui.tasks.campaigns.change_promo;

import com.zalrizo.android.ui.base.interfaces.MVPBaseErrorView;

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
}
