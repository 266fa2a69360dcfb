/*
 * The display contract for the my-network screen. A caller uses it to show the balance, bonus,
 * income, referral and install figures and to set the promo code and link. It also copies text to
 * the clipboard. Most figures are passed as strings. showShareBonus is the exception and takes an
 * int install count.
 */
package com.zalrizo.android.ui.my_network;

import com.zalrizo.android.ui.base.interfaces.MVPBaseView;

public interface MyNetworkView extends MVPBaseView {
    void showBalance(String balanceTotal);

    void showShareBonus(int sumOfInstallsForBonus);

    void showHowItWorks2(String bonusForReferral);

    void showHowItWorks3(String bonusForFriend);

    void showIncomeToday(String incomeForToday);

    void showIncomeTotal(String incomeTotal);

    void showRefToday(String refsToday);

    void showRefTotal(String refsTotal);

    void showInstallToday(String installsToday);

    void showInstallTotal(String installsTotal);

    void showFriendBonus(String bonusForInvitedFriends);

    void setPromoCode(String promoCode);

    void setPromoLink(String promoLink);

    void copyToClipboard(String text, String label, boolean showMessage);

}
