/*
 * Routes the success dialog's two events to its view: the OK button closes the dialog, and
 * dismissal sends the promotional code update broadcast.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.change_promo.success;

/**
 * <p>Change promo success presenter
 *
 */
public class ChangePromoSuccessPresenter {

  private ChangePromoSuccessView view;

  public ChangePromoSuccessPresenter(ChangePromoSuccessView view) {
    this.view = view;
  }

  public void onOkButtonClick() {
    view.dismissDialog();
  }

  public void onDismiss() {
    view.sendPromotionalCodeUpdateBroadcast();
  }
}
