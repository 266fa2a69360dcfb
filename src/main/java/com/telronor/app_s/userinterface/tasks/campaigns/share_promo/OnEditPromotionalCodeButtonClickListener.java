/*
 * Callback SharePromoView invokes when its edit-promotional-code button is clicked.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.share_promo;

/**
 * <p>OnEditPromotionalCodeButtonClickListener
 *
 */
public interface OnEditPromotionalCodeButtonClickListener {
  void onEditPromotionalCodeButtonClick();
}
