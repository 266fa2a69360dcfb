// Stand-in for the amulyakhare TextDrawable library: draws a text on a round or square coloured shape.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.Locale;

public class TextDrawable extends Drawable {

    public interface IBuilder {
        TextDrawable build(String text, int color);
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Collects the look; beginConfig/endConfig only group the calls. */
    public static class Builder implements IBuilder {
        private int textColor = Color.WHITE;
        private Typeface font = Typeface.DEFAULT;
        private int fontSize = -1;
        private boolean bold;
        private boolean upperCase;
        private int borderThickness;
        private boolean round;

        public Builder beginConfig() { return this; }
        public Builder textColor(int color) { textColor = color; return this; }
        public Builder useFont(Typeface typeface) { font = typeface; return this; }
        public Builder fontSize(int size) { fontSize = size; return this; }
        public Builder bold() { bold = true; return this; }
        public Builder toUpperCase() { upperCase = true; return this; }
        public Builder withBorder(int thickness) { borderThickness = thickness; return this; }
        public Builder endConfig() { return this; }
        public IBuilder round() { round = true; return this; }

        @Override
        public TextDrawable build(String text, int color) {
            return new TextDrawable(this, text == null ? "" : text, color);
        }
    }

    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int fontSize;
    private final int borderThickness;
    private final boolean round;

    private TextDrawable(Builder b, String text, int color) {
        this.text = b.upperCase ? text.toUpperCase(Locale.getDefault()) : text;
        this.fontSize = b.fontSize;
        this.borderThickness = b.borderThickness;
        this.round = b.round;
        shapePaint.setColor(color);
        textPaint.setColor(b.textColor);
        textPaint.setTypeface(Typeface.create(b.font, b.bold ? Typeface.BOLD : Typeface.NORMAL));
        textPaint.setFakeBoldText(b.bold);
        textPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderThickness);
        // The border is the shape's colour, a little darker.
        borderPaint.setColor(Color.rgb((int) (Color.red(color) * 0.9f), (int) (Color.green(color) * 0.9f),
                (int) (Color.blue(color) * 0.9f)));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        RectF shape = new RectF(r);
        float inset = borderThickness / 2f;
        shape.inset(inset, inset);
        if (round) {
            canvas.drawOval(shape, shapePaint);
            if (borderThickness > 0) canvas.drawOval(shape, borderPaint);
        } else {
            canvas.drawRect(shape, shapePaint);
            if (borderThickness > 0) canvas.drawRect(shape, borderPaint);
        }
        textPaint.setTextSize(fontSize < 0 ? Math.min(r.width(), r.height()) / 2f : fontSize);
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, r.exactCenterX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        shapePaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
