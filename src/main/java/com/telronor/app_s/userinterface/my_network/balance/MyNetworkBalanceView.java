/*
 * Builds a balance panel from one inflated layout: an expandable total header and six item rows,
 * whose fixed titles are set once when the view is constructed. Each public setter passes one
 * string to one row, and the view keeps no state of its own. The detail container is shown or
 * hidden only through hideBalanceDetail and showBalanceDetail. A switcher click reaches the
 * listener the caller sets, and that listener decides whether to call them.
 */
package com.telronor.app_s.userinterface.my_network.balance;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.profile.balance.ProfileBalanceItemView;

/**
 * Network income and referral/install stats, shown under an expandable total balance header.
 */
public class MyNetworkBalanceView extends LinearLayout {

    /**
     * Container whose visibility is switched as a whole, so the rows inside it appear or disappear
     * together.
     */
    LinearLayout llBalanceDetail;
    /**
     * Header that owns the switcher, so switcher clicks reach callers only through the listener
     * set on it.
     */
    private ExpandableBalanceView vTotalBalance;
    private ProfileBalanceItemView vIncomeFromNetwork;
    private ProfileBalanceItemView vIncomeToday;
    private ProfileBalanceItemView vRefsToday;
    private ProfileBalanceItemView vRefsTotal;
    private ProfileBalanceItemView vInstallsToday;
    private ProfileBalanceItemView vInstallsTotal;

    /**
     * Each constructor inflates right after super, so the child rows exist before any setter can
     * be called on a new instance.
     */
    public MyNetworkBalanceView(Context context) {
        super(context);
        inflate();
    }

    public MyNetworkBalanceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public MyNetworkBalanceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout, so the findViewById calls in initView
        // can find the rows only after this line.
        inflater.inflate(R.layout.view_my_network_balance, this);

        initView();
    }

    private void initView() {
        // The generic findViewById returns the type each field expects, so the layout's ids must
        // point to views of matching classes.
        llBalanceDetail = findViewById(R.id.ll_balance_detail);
        vTotalBalance = findViewById(R.id.v_total_balance);
        vIncomeFromNetwork = findViewById(R.id.v_income_from_network);
        vIncomeToday = findViewById(R.id.v_income_today);
        vRefsToday = findViewById(R.id.v_refs_today);
        vRefsTotal = findViewById(R.id.v_refs_total);
        vInstallsToday = findViewById(R.id.v_installs_today);
        vInstallsTotal = findViewById(R.id.v_installs_total);

        // The total header and the network income row use the same title string.
        vTotalBalance.showTitle(getContext().getString(R.string.profit_from_my_network));
        vIncomeFromNetwork.showTitle(getContext().getString(R.string.profit_from_my_network));
        vIncomeToday.showTitle(getContext().getString(R.string.income_today));
        vRefsToday.showTitle(getContext().getString(R.string.refs_today));
        vRefsTotal.showTitle(getContext().getString(R.string.refs_total));
        vInstallsToday.showTitle(getContext().getString(R.string.installs_today));
        vInstallsTotal.showTitle(getContext().getString(R.string.installs_total));
    }


    /**
     * Hides the detail rows but leaves the total balance header visible.
     */
    public void hideBalanceDetail() {
        llBalanceDetail.setVisibility(GONE);
    }

    public void showBalanceDetail() {
        // No open state is kept here, so repeated show or hide calls just set the same visibility
        // again.
        llBalanceDetail.setVisibility(VISIBLE);
    }

    public void showTotalBalance(String value) {
        // The raw string is forwarded as is, and the header adds the cent sign and the two text
        // sizes.
        vTotalBalance.showBalance(value);
    }

    /**
     * Money values go through showValue. The referral and install counts below use
     * showValueSimple.
     */
    public void showIncomeFromNetwork(String value) {
        vIncomeFromNetwork.showValue(value);
    }

    public void showIncomeToday(String value) {
        vIncomeToday.showValue(value);
    }

    public void showRefsToday(String value) {
        vRefsToday.showValueSimple(value);
    }

    public void showRefsTotal(String value) {
        vRefsTotal.showValueSimple(value);
    }

    public void showInstallsToday(String value) {
        vInstallsToday.showValueSimple(value);
    }

    public void showInstallsTotal(String value) {
        vInstallsTotal.showValueSimple(value);
    }

    /**
     * Forwards the listener to the total balance header, which owns the switcher. Without a
     * listener, toggling does not change the detail's visibility.
     */
    public void setOnBalanceSwitcherClickListener(OnBalanceSwitcherClickListener onBalanceSwitcherClickListener) {
        // The listener is stored on the header, so setting a new one replaces the previous one,
        // and a null listener is skipped there on click.
        vTotalBalance.setOnBalanceSwitcherClickListener(onBalanceSwitcherClickListener);
    }
}
