/*
 * Renders one question row for the popular-FAQ list. Each constructor inflates a fixed layout into
 * this LinearLayout and caches its text view. setText then shows the question followed by an
 * inline icon, and can also clear the row's margins.
 */
package com.telronor.app_s.userinterface.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;

public class PopularFaqItemView extends LinearLayout {

    private TextView tvText;

    public PopularFaqItemView(Context context) {
        super(context);
        inflate();
    }

    public PopularFaqItemView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public PopularFaqItemView(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * Every constructor ends here, so tvText is set before any caller can reach setText.
     */
    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_popular_faq_item, this);
        initView();
    }

    private void initView() {
        tvText = findViewById(R.id.tv_text);
    }

    public void setText(String text, boolean isFirst) {
        SpannableStringBuilder spannableStringBuilderText = new SpannableStringBuilder();
        // The space keeps the icon apart from the text: for "Pay bill" the builder holds "Pay bill
        // " and then one more character carrying the image.
        spannableStringBuilderText.append(text).append(" ");
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_right_emoji);
        drawable.setBounds(0, 0, 48, 48);
        // The "1" only carries the span. The ImageSpan covering index 0 to 1 draws the 48 by 48
        // pixel icon in its place, aligned to the text baseline.
        SpannableString spannableString = new SpannableString("1");
        spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilderText.append(spannableString);
        tvText.setText(spannableStringBuilderText, TextView.BufferType.SPANNABLE);

        if (isFirst) {
            // The cast needs tvText to sit in a LinearLayout in the inflated layout. All four
            // margins become zero only for the first row; later rows keep the layout's margins.
            LayoutParams layoutParams = (LayoutParams) tvText.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            tvText.setLayoutParams(layoutParams);
        }
    }
}
