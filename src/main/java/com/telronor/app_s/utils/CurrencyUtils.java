/*
 * Maps four currency codes to their symbol strings and returns any other code unchanged.
 */
package com.telronor.app_s.utils;

public class CurrencyUtils {

    private static final String CURRENCY_EUR = "EUR";
    private static final String CURRENCY_USD = "USD";
    private static final String CURRENCY_RUB = "RUB";
    private static final String CURRENCY_KZT = "KZT";
    private static final String UNICODE_EUR = "\u20AC";
    private static final String UNICODE_USD = "$";
    private static final String UNICODE_RUB = "\u20BD";
    private static final String UNICODE_KZT = "\u20B8";
    public static final String UNICODE_CENT = "\u00a2";

    /**
     * The code must not be null, because a string switch throws NullPointerException on null.
     * Matching is case-sensitive, so eur or GBP come back exactly as given.
     */
    public static String convertCurrencyToUnicode(String currency) {
        switch (currency) {
            case CURRENCY_EUR:
                return UNICODE_EUR;
            case CURRENCY_USD:
                return UNICODE_USD;
            case CURRENCY_RUB:
                return UNICODE_RUB;
            case CURRENCY_KZT:
                return UNICODE_KZT;
            default:
                return currency;
        }
    }
}
