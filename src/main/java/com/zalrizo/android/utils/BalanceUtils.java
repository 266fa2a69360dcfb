package com.zalrizo.android.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

public class BalanceUtils {

    /**
     * Returns the price and currency joined by a plain space. Each part gets its own absolute
     * pixel size from a dimension resource. The space carries no span. Both strings must be
     * non-null, because length() is called on them.
     */
    public static CharSequence formatText(Context context, String price, String currency, int priceTextSizeRes, int currencyTextSizeRes) {
        SpannableString priceSpannableString = new SpannableString(price);
        priceSpannableString.setSpan(new AbsoluteSizeSpan(getTextSize(context, priceTextSizeRes)),
                0, price.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableString currencySpannableString = new SpannableString(currency);
        currencySpannableString.setSpan(new AbsoluteSizeSpan(getTextSize(context, currencyTextSizeRes)),
                0, currency.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return TextUtils.concat(priceSpannableString, " ", currencySpannableString);
    }

    /**
     * Single-part variant with no currency, sized the same way as the price in the two-part
     * overload.
     */
    public static CharSequence formatText(Context context, String price,  int priceTextSizeRes) {
        SpannableString priceSpannableString = new SpannableString(price);
        priceSpannableString.setSpan(new AbsoluteSizeSpan(getTextSize(context, priceTextSizeRes)),
                0, price.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return priceSpannableString;
    }

    private static int getTextSize(Context context, int resourceId) {
        return context.getResources().getDimensionPixelSize(resourceId);
    }
}
