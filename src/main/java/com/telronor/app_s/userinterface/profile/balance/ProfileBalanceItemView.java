/*
 * A reusable row that inflates a title-and-value layout into itself and shows a title plus a
 * formatted value. Each constructor inflates and then binds both text views, so the show methods
 * work right after construction.
 */
package com.telronor.app_s.userinterface.profile.balance;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.utils.BalanceUtils;

public class ProfileBalanceItemView extends LinearLayout {

    private TextView tvTitle;
    private TextView tvValue;

    public ProfileBalanceItemView(Context context) {
        super(context);
        inflate();
    }

    public ProfileBalanceItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public ProfileBalanceItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * Inflating with this as the root attaches the layout's children here, and initView can only
     * find them after that.
     */
    private void inflate() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_profile_balance_item, this);
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvValue = (TextView) findViewById(R.id.tv_value);
    }

    public void showTitle(String text) {
        tvTitle.setText(text);
    }

    /**
     * Passes the raw text, a cent-sign suffix and the sp_24 and sp_14 dimensions to
     * BalanceUtils.formatText, then shows the styled result.
     */
    public void showValue(String text) {
        CharSequence price = BalanceUtils.formatText(getContext(), text, "\u00a2",
                R.dimen.sp_24, R.dimen.sp_14);
        tvValue.setText(price);
    }

    /**
     * Like showValue, but with no suffix and only the sp_24 dimension.
     */
    public void showValueSimple(String text) {
        CharSequence price = BalanceUtils.formatText(getContext(), text, R.dimen.sp_24);
        tvValue.setText(price);
    }
}
