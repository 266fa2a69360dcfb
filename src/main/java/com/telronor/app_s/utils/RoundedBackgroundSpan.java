package com.telronor.app_s.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.style.ReplacementSpan;

import com.telronor.app_s.R;

/**
 * Draws its text in white on a rounded main-blue background, e.g. the bonus inside a sentence.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final float radius;

    public RoundedBackgroundSpan(Context context) {
        backgroundColor = ContextCompat.getColor(context, R.color.main_blue);
        radius = context.getResources().getDisplayMetrics().density * 4;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int textColor = paint.getColor();
        RectF rect = new RectF(x, top, x + paint.measureText(text, start, end), bottom);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, start, end, x, y, paint);
        paint.setColor(textColor);
    }
}
