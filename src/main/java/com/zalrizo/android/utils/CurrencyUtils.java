package com.zalrizo.android.utils;

public class CurrencyUtils {

    public static final String UNICODE_CENT = "\u00A2";

    private static final String CURRENCY_USD = "USD";
    private static final String UNICODE_USD = "$";

    private static final String CURRENCY_EUR = "EUR";
    private static final String UNICODE_EUR = "\u20AC";

    private static final String CURRENCY_KZT = "KZT";
    private static final String UNICODE_KZT = "\u20B8";

    private static final String CURRENCY_RUB = "RUB";
    private static final String UNICODE_RUB = "\u20BD";

    /**
     * Known ISO codes map to their symbols, and any other code is returned unchanged. A null
     * currency throws NullPointerException from the string switch.
     */
    public static String convertCurrencyToUnicode(String currency){
        switch (currency) {
            case CURRENCY_USD:
                currency = UNICODE_USD;
                break;
            case CURRENCY_EUR:
                currency = UNICODE_EUR;
                break;
            case CURRENCY_KZT:
                currency = UNICODE_KZT;
                break;
            case CURRENCY_RUB:
                currency = UNICODE_RUB;
                break;
        }
        return currency;
    }
}
