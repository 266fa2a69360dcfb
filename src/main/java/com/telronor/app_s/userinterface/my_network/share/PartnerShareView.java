/*
 * A compound LinearLayout that inflates view_partner_share into itself and exposes two setters
 * that drop a value into a formatted string resource. The constructors run inflate() and then
 * initView(), so both text view fields are set before showShareBonus or showFriendBonus is used.
 */
package com.telronor.app_s.userinterface.my_network.share;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.my_network.balance.OnBalanceSwitcherClickListener;

public class PartnerShareView extends LinearLayout {

    TextView tvShareBonus;
    TextView tvFriendBonus;

    OnBalanceSwitcherClickListener onBalanceSwitcherClickListener;

    public PartnerShareView(Context context) {
        super(context);

        inflate();
    }

    public PartnerShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflate();
    }

    public PartnerShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate();
    }

    /**
     * Inflating with this as the root attaches the layout's children to this view, so initView can
     * find them.
     */
    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_partner_share, this);

        initView();
    }

    private void initView() {
        tvShareBonus = (TextView) findViewById(R.id.tv_share_bonus);
        tvFriendBonus = (TextView) findViewById(R.id.tv_friend_bonus);
    }

    public void showShareBonus(int checkoutNumber) {
        // checkoutNumber fills the format argument of share_bonus. A value of 3 is substituted
        // where that resource places its argument.
        tvShareBonus.setText(getContext().getString(R.string.share_bonus, checkoutNumber));
    }

    public void showFriendBonus(String checkoutPrice) {
        // The price string is inserted as is into friend_bonus, with no spaces or span added.
        tvFriendBonus.setText(getContext().getString(R.string.friend_bonus, checkoutPrice));
    }
}
