/*
 * A compound LinearLayout that inflates view_partner_how_it_works into itself and fills two of its
 * text views with styled "how it works" sentences. Every constructor calls inflate(), which in
 * turn runs initView(), so the text view fields are set before either show method can be called.
 * Each show method builds an ordered list of (text, span) pairs and passes it to
 * SpanUtils.createSpannableString. Plain sentence parts are paired with null, and the passed-in
 * value is paired with a RoundedBackgroundSpan so it stands out.
 */
package com.telronor.app_s.userinterface.my_network.how_it_works;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.my_network.balance.OnBalanceSwitcherClickListener;
import com.telronor.app_s.utils.RoundedBackgroundSpan;
import com.telronor.app_s.utils.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class PartnerHowItWorksView extends LinearLayout {

    TextView tvHowItWorks1;
    TextView tvHowItWorks2;
    TextView tvHowItWorks3;

    OnBalanceSwitcherClickListener onBalanceSwitcherClickListener;

    public PartnerHowItWorksView(Context context) {
        super(context);

        inflate();
    }

    public PartnerHowItWorksView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflate();
    }

    public PartnerHowItWorksView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate();
    }

    /**
     * Passing this as the root attaches the layout's children directly to this view, which is what
     * lets initView find them with findViewById.
     */
    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_partner_how_it_works, this);

        initView();
    }

    private void initView() {
        tvHowItWorks1 = (TextView) findViewById(R.id.tv_how_it_works_1);
        tvHowItWorks2 = (TextView) findViewById(R.id.tv_how_it_works_2);
        tvHowItWorks3 = (TextView) findViewById(R.id.tv_how_it_works_3);
    }

    public void showHowItWorks2(String checkoutPrice) {
        List<Pair<? extends CharSequence, ?>> text2Args = new ArrayList<>();
        text2Args.add(Pair.create(getContext().getString(R.string.each_friend_get), null));
        // The value is padded with a space on each side inside the span, so a price of "5" becomes
        // " 5 ".
        text2Args.add(Pair.create(" " + checkoutPrice + " " /* space characters*/, new RoundedBackgroundSpan(getContext())));
        // The leading newline puts the after_installing text on its own line below the highlighted
        // price.
        text2Args.add(Pair.create("\n" + getContext().getString(R.string.after_installing), null));

        tvHowItWorks2.setText(SpanUtils.createSpannableString(text2Args));
    }

    public void showHowItWorks3(String referralBonus) {
        List<Pair<? extends CharSequence, ?>> text3Args = new ArrayList<>();
        text3Args.add(Pair.create(getContext().getString(R.string.you_earn), null));
        // The percent sign is added here, so a referralBonus of "10" becomes " 10% " inside the
        // span.
        text3Args.add(Pair.create(" " + referralBonus + "% " /* space characters*/, new RoundedBackgroundSpan(getContext())));
        text3Args.add(Pair.create(getContext().getString(R.string.from_their_income), null));

        tvHowItWorks3.setText(SpanUtils.createSpannableString(text3Args));
    }
}
