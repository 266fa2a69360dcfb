package com.telronor.app_s.userinterface.tasks.campaigns.share_promo;

/**
 * <p>Share on copy btn click listener
 *
 */
public interface ShareOnCopyBtnClickListener {

  /**
   * SharePromoView calls only the no-argument variants of these methods.
   */
  void onCopyLinkClick();

  void onCopyPromoClick();

  void onCopyLinkClick(String link, String deepLinkPromo);

  void onCopyPromoClick(String promo);
}
