/*
 * Builds one styled string from (text, span) pairs. createSpannableString joins the texts and
 * attaches each non-null span to its own piece's range. UniversalSpan is a span that sets colour,
 * bold and underline and can run a click action.
 */
package com.telronor.app_s.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UpdateAppearance;
import android.util.Pair;
import android.view.View;

import java.util.List;

public class SpanUtils {

    public static SpannableString createSpannableString(List<Pair<? extends CharSequence, ? extends Object>> args) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Pair<? extends CharSequence, ? extends Object> arg : args) {
            stringBuilder.append(arg.first);
        }
        SpannableString result = new SpannableString(stringBuilder.toString());
        // start tracks where the current piece begins in the joined text; for example, the pieces
        // "Hi " and "link" get the ranges 0–3 and 3–7.
        int start = 0;
        for (Pair<? extends CharSequence, ? extends Object> arg : args) {
            final int end = start + arg.first.length();
            if (arg.second != null) {
                result.setSpan(arg.second, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = end;
        }
        return result;
    }

    public static class UniversalSpan extends ClickableSpan implements UpdateAppearance {
        private final Runnable runnable;
        private final int color;
        private final boolean bold;
        private final boolean underline;

        public UniversalSpan(int color, boolean bold, boolean underline) {
            this(null, color, bold, underline);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link colour and underline first; the lines after it
            // replace them with this span's colour, bold and underline settings.
            super.updateDrawState(ds);
            new ForegroundColorSpan(this.color).updateDrawState(ds);
            ds.setFakeBoldText(bold);
            ds.setUnderlineText(underline);
        }

        public UniversalSpan(Runnable runnable, int color, boolean bold, boolean underline) {
            this.runnable = runnable;
            this.color = color;
            this.bold = bold;
            this.underline = underline;
        }

        @Override
        public void onClick(View view) {
            // Posting runs the action later on the view's message queue; with a null runnable,
            // clicks do nothing.
            if (runnable != null) view.post(runnable);
        }
    }
}
