/*
 * Callbacks the partner presenter uses to push formatted figures, bonuses and the promo code and
 * link into the screen.
 */
package com.telronor.app_s.userinterface.my_network;

import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

public interface MyNetworkView extends MVPBaseView {

    void showBalance(String value);

    void showIncomeTotal(String value);

    void showIncomeToday(String value);

    void showRefTotal(String value);

    void showRefToday(String value);

    void showInstallToday(String value);

    void showInstallTotal(String value);

    void showShareBonus(int value);

    void showFriendBonus(String value);

    void showHowItWorks2(String value);

    void showHowItWorks3(String value);

    void setPromoLink(String promoLink);

    void setPromoCode(String promoCode);

    /**
     * link may be null when isPromo is true; the implementation then copies text built from the
     * code alone.
     */
    void copyToClipboard(String promoCode, String link, boolean isPromo);

}
