/*
 * Builds one styled SpannableString from an ordered list of text pieces, each optionally paired
 * with a span that covers exactly that piece. UniversalSpan is a clickable span that also sets its
 * own colour, bold and underline, and runs an optional Runnable when clicked.
 */
package com.zalrizo.android.utils;

import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UpdateAppearance;
import android.util.Pair;
import android.view.View;

import java.util.List;

public class SpanUtils {

    public static class UniversalSpan extends ClickableSpan implements UpdateAppearance {
        private final int color;
        private final Runnable runnable;
        private final boolean bold;
        private final boolean underline;

        /**
         * With no Runnable, clicks are accepted but do nothing.
         */
        public UniversalSpan(int color, boolean bold, boolean underline) {
            this(null, color, bold, underline);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The base ClickableSpan applies the link colour and an underline first, so the
            // colour, bold and underline set after it are the ones that show.
            super.updateDrawState(ds);
            new ForegroundColorSpan(color).updateDrawState(ds);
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
        public void onClick(View widget) {
            if (runnable != null) {
                // Posting defers the Runnable to the view's message queue, so it runs after the
                // click handling returns.
                widget.post(runnable);
            }
        }
    }

    /**
     * Works in two passes: the first joins all texts, and the second walks the same pieces,
     * accumulating offsets. For [("Hi ", null), ("there", span)], the text is "Hi there" and the
     * span covers 3 to 8; pieces with a null span stay plain.
     */
    public static SpannableString createSpannableString(List<Pair<? extends CharSequence, ? extends Object>> textSpans) {
        StringBuilder fullLineBuilder = new StringBuilder();

        for (Pair<? extends CharSequence, ? extends Object> spanItem : textSpans) {
            fullLineBuilder.append(spanItem.first);
        }

        SpannableString ss = new SpannableString(fullLineBuilder.toString());
        int lastPos = 0;

        for (Pair<? extends CharSequence, ? extends Object> spanItem : textSpans) {
            // The end offset comes from the same piece's length used in the first pass, so every
            // range lines up with its own text.
            int newPos = lastPos + spanItem.first.length();
            if (spanItem.second != null) {
                ss.setSpan(spanItem.second, lastPos, newPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            lastPos = newPos;
        }
        return ss;
    }
}
