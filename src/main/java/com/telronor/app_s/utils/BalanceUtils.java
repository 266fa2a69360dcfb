/*
 * Builds display text for money amounts. Either the price and currency get separate absolute pixel
 * sizes read from dimension resources, or the currency code is swapped for its symbol in a plain
 * string.
 */
package com.telronor.app_s.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

public class BalanceUtils {

    /**
     * priceSize and currencySize are dimension resource ids, not pixel values. The result is the
     * sized price, a single unsized space, then the sized currency; for example, 150 and RUB
     * become 150 RUB in two text sizes.
     */
    public static CharSequence formatText(Context context, String price, String currency,
                                          int priceSize, int currencySize) {
        SpannableString priceSpString = new SpannableString(price);
        AbsoluteSizeSpan priceAbsSize = new AbsoluteSizeSpan(getTextSize(context, priceSize));
        priceSpString.setSpan(priceAbsSize, 0, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableString currencySpString = new SpannableString(currency);
        AbsoluteSizeSpan currencyAbsSize = new AbsoluteSizeSpan(getTextSize(context, currencySize));
        currencySpString.setSpan(currencyAbsSize, 0, currency.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return TextUtils.concat(priceSpString, " ", currencySpString);
    }

    /**
     * No space is added here: 10 with USD gives 10$ through CurrencyUtils.
     */
    public static CharSequence formatText(String money, String currency) {
        return money + CurrencyUtils.convertCurrencyToUnicode(currency);
    }


    public static CharSequence formatText(Context context, String price, int priceSize) {
        SpannableString priceSpString = new SpannableString(price);
        AbsoluteSizeSpan priceAbsSize = new AbsoluteSizeSpan(getTextSize(context, priceSize));
        priceSpString.setSpan(priceAbsSize, 0, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return priceSpString;
    }

    /**
     * Rounds the dimension to whole pixels, the unit AbsoluteSizeSpan uses by default.
     */
    private static int getTextSize(Context context, int size) {
        return context.getResources().getDimensionPixelSize(size);
    }
}
