/*
 * Screen actions the success presenter calls: close dialog, broadcast code update.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.change_promo.success;

/**
 * <p>Change promo success view
 *
 */
public interface ChangePromoSuccessView {

  void dismissDialog();

  void sendPromotionalCodeUpdateBroadcast();
}
