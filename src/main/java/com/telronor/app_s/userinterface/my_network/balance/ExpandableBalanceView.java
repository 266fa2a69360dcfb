/*
 * A compound view that shows a titled balance above a clickable switcher row that opens and
 * closes. Each constructor calls inflate, which attaches the view_exp_balance layout to this view
 * and then binds the child views in initView. A click on the switcher flips its selected state.
 * The new state is then passed to the registered OnBalanceSwitcherClickListener. Callers set the
 * text through showTitle and showBalance. showBalance formats the raw value with BalanceUtils
 * before it is displayed.
 */
package com.telronor.app_s.userinterface.my_network.balance;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.utils.BalanceUtils;

public class ExpandableBalanceView extends LinearLayout implements View.OnClickListener {

    /**
     * These are null until initView runs. Every constructor calls inflate, so they are set once
     * construction finishes.
     */
    LinearLayout llSwitcher;
    ImageView ivArrow;
    TextView tvTitle, tvBalance;

    /**
     * This is optional. While it is null, a click only toggles the switcher's selected state.
     */
    OnBalanceSwitcherClickListener onBalanceSwitcherClickListener;

    public ExpandableBalanceView(Context context) {
        super(context);
        inflate();
    }

    public ExpandableBalanceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public ExpandableBalanceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }


    /**
     * Passing this as the root adds the inflated children to this layout. The findViewById calls
     * in initView can only find the child ids after that step.
     */
    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_exp_balance, this);

        initView();
    }

    private void initView() {
        llSwitcher = findViewById(R.id.ll_balance_switcher);
        tvBalance = findViewById(R.id.tv_total_balance);
        tvTitle = findViewById(R.id.tv_title);
        ivArrow = findViewById(R.id.iv_arrow);
        llSwitcher.setOnClickListener(this);
    }

    public void showTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * The value, the "¢" symbol and two sp dimension resources go to BalanceUtils.formatText. The
     * result is a CharSequence, so it can carry styling rather than being plain text.
     */
    public void showBalance(String value) {
        CharSequence price = BalanceUtils.formatText(getContext(), value, "¢", R.dimen.sp_24, R.dimen.sp_14);
        tvBalance.setText(price);
    }

    public void setOnBalanceSwitcherClickListener(OnBalanceSwitcherClickListener onBalanceSwitcherClickListener) {
        this.onBalanceSwitcherClickListener = onBalanceSwitcherClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_balance_switcher:
                // The toggle happens before the listener is called, so the listener gets the new
                // state. A switcher that was not selected reports true.
                llSwitcher.setSelected(!llSwitcher.isSelected());

                if (onBalanceSwitcherClickListener != null) {
                    onBalanceSwitcherClickListener.onBalanceSwitcherClick(llSwitcher.isSelected());
                }

                break;
        }
    }
}
