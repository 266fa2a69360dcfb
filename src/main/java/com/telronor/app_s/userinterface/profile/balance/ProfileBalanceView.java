/*
 * Groups four ProfileBalanceItemView rows: balance, income from assignments, profit from my
 * network and payments. Construction inflates the group layout, finds each row by id and gives it
 * a fixed title from a string resource. After that, each show method forwards a value string to
 * one row, which adds a cent sign when it formats it.
 */
package com.telronor.app_s.userinterface.profile.balance;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.telronor.app_s.R;

public class ProfileBalanceView extends LinearLayout {

    private ProfileBalanceItemView vBalance;
    private ProfileBalanceItemView vIncomeFromAssignments;
    private ProfileBalanceItemView vProfitFromMyNetwork;
    private ProfileBalanceItemView vPayments;

    public ProfileBalanceView(Context context) {
        super(context);
        inflate();
    }

    public ProfileBalanceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public ProfileBalanceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * The rows only exist after the layout is inflated into this, so initView must run after this
     * call.
     */
    private void inflate() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_profile_balance, this);
        initView();
    }

    /**
     * Titles can be set here at construction time because each row inflated itself when the layout
     * created it, so its title view already exists.
     */
    private void initView() {
        vBalance = (ProfileBalanceItemView) findViewById(R.id.v_balance);
        vIncomeFromAssignments = (ProfileBalanceItemView) findViewById(R.id.v_income_from_assignments);
        vProfitFromMyNetwork = (ProfileBalanceItemView) findViewById(R.id.v_profit_from_my_network);
        vPayments = (ProfileBalanceItemView) findViewById(R.id.v_payments);

        vBalance.showTitle(getContext().getString(R.string.balance));
        vIncomeFromAssignments.showTitle(getContext().getString(R.string.income_from_assignments));
        vProfitFromMyNetwork.showTitle(getContext().getString(R.string.profit_from_my_network));
        vPayments.showTitle(getContext().getString(R.string.payments));
    }

    /**
     * Forwards to the balance row's showValue; the other three show methods do the same for their
     * own rows.
     */
    public void showBalance(String text) {
        vBalance.showValue(text);
    }

    public void showIncomeFromAssignments(String text) {
        vIncomeFromAssignments.showValue(text);
    }

    public void showProfitFromMyNetwork(String text) {
        vProfitFromMyNetwork.showValue(text);
    }

    public void showPayments(String text) {
        vPayments.showValue(text);
    }
}
