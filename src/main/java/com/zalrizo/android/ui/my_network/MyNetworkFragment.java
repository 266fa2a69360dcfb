/*
 * Shows the partner-network tab. LoadingBaseFragment builds the view, initView binds the balance,
 * share-promo, partner-share and how-it-works views, and then MyNetworkPresenter loads data and
 * pushes strings back through the MyNetworkView setters, each delegating to one child view.
 * Pull-to-refresh, retry, copy and edit-code actions go to the presenter or open a dialog. The FAQ
 * link opens another fragment in place of this one.
 */
package com.zalrizo.android.ui.my_network;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.android.R;
import com.zalrizo.android.ui.base.loading.LoadingBaseFragment;
import com.zalrizo.android.ui.my_network.balance.MyNetworkBalanceView;
import com.zalrizo.android.ui.my_network.balance.OnBalanceSwitcherClickListener;
import com.zalrizo.android.ui.my_network.faq.MyNetworkFaqFragment;
import com.zalrizo.android.ui.my_network.how_it_works.PartnerHowItWorksView;
import com.zalrizo.android.ui.my_network.share.PartnerShareView;
import com.zalrizo.android.ui.tasks.campaigns.change_promo.ChangePromoDialogFragment;
import com.zalrizo.android.ui.tasks.campaigns.share_promo.OnEditPromotionalCodeButtonClickListener;
import com.zalrizo.android.ui.tasks.campaigns.share_promo.ShareOnCopyBtnClickListener;
import com.zalrizo.android.ui.tasks.campaigns.share_promo.SharePromoView;
import com.zalrizo.android.utils.SwipeRefreshLayoutUtils;

public class MyNetworkFragment
        extends LoadingBaseFragment
        implements MyNetworkView,
        View.OnClickListener,
        OnBalanceSwitcherClickListener,
        ShareOnCopyBtnClickListener,
        OnEditPromotionalCodeButtonClickListener {

    private MyNetworkPresenter presenter;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * These package-private view fields are bound in initView and stay null until onCreateView
     * runs.
     */
    TextView tvHowToEarn;

    SharePromoView sharePromoView;

    MyNetworkBalanceView balanceView;

    PartnerShareView partnerShareView;

    PartnerHowItWorksView howItWorksView;

    public static MyNetworkFragment newInstance() {
        MyNetworkFragment fragment = new MyNetworkFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super.onCreateView builds the view that initView searches by id.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The views must be bound before the presenter starts, because its callbacks and setters
        // write to them.
        initView(view);
        presenter = new MyNetworkPresenter(this, api);
        presenter.init();

        return view;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_my_network;
    }

    private void initView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        SwipeRefreshLayoutUtils.setColorSchemeColors(getContext(), swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator is hidden at once, before the reload starts, so it does
                // not keep spinning while the presenter reloads everything.
                SwipeRefreshLayoutUtils.hideSwipeRefreshLayout(swipeRefreshLayout);
                presenter.onSwipeRefresh();
            }
        });

        tvHowToEarn = (TextView) view.findViewById(R.id.tv_how_to_earn);
        sharePromoView = (SharePromoView) view.findViewById(R.id.view_share_promo);
        balanceView = (MyNetworkBalanceView) view.findViewById(R.id.view_network_balance);
        partnerShareView = (PartnerShareView) view.findViewById(R.id.view_partner_share);
        howItWorksView = (PartnerHowItWorksView) view.findViewById(R.id.view_how_it_works);


        tvHowToEarn.setOnClickListener(this);
        sharePromoView.setOnCopyBtnClickListener(this);
        sharePromoView.setOnEditPromotionalCodeButtonClickListener(this);
        balanceView.setOnBalanceSwitcherClickListener(this);
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.onTryToUploadDataAgainClick();
    }

    @Override
    public void showBalance(String value) {
        balanceView.showTotalBalance(value);
    }

    @Override
    public void showIncomeTotal(String value) {
        balanceView.showIncomeFromNetwork(value);
    }

    @Override
    public void showIncomeToday(String value) {
        balanceView.showIncomeToday(value);
    }

    @Override
    public void showRefTotal(String value) {
        balanceView.showRefsTotal(value);
    }

    @Override
    public void showRefToday(String value) {
        balanceView.showRefsToday(value);
    }

    @Override
    public void showInstallToday(String value) {
        balanceView.showInstallsToday(value);
    }

    @Override
    public void showInstallTotal(String value) {
        balanceView.showInstallsTotal(value);
    }

    @Override
    public void showShareBonus(int value) {
        // The presenter passes the level-one partner percent here as an int.
        partnerShareView.showShareBonus(value);
    }

    @Override
    public void showFriendBonus(String value) {
        partnerShareView.showFriendBonus(value);
    }

    @Override
    public void showHowItWorks2(String value) {
        howItWorksView.showHowItWorks2(value);
    }

    @Override
    public void showHowItWorks3(String value) {
        howItWorksView.showHowItWorks3(value);
    }

    @Override
    public void setPromoLink(String promoLink) {
        sharePromoView.setPromoLink(promoLink);
    }

    @Override
    public void setPromoCode(String promoCode) {
        sharePromoView.setPromoCode(promoCode);
    }

    @Override
    public void onClick(View view) {
        // Only tv_how_to_earn registers this listener; any other id is ignored.
        switch (view.getId()) {
            case R.id.tv_how_to_earn:
                openFaqFragment();
                break;
        }
    }

    private void openFaqFragment() {
        // The transaction is added to the back stack, so Back returns to this tab.
        // commitAllowingStateLoss lets the commit run even after state is saved, but the change
        // can then be lost on restore.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, MyNetworkFaqFragment.newInstance());
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBalanceSwitcherClick(boolean expanded) {
        if (expanded) {
            balanceView.showBalanceDetail();
        } else {
            balanceView.hideBalanceDetail();
        }
    }

    @Override
    public void onCopyLinkClick(String promo, String link) {

    }

    @Override
    public void onCopyPromoClick(String promo) {

    }

    /**
     * Copy actions are handled by these no-argument overloads, which let the presenter supply its
     * cached code and link.
     */
    @Override
    public void onCopyLinkClick() {
        presenter.onPromoLinkCopyClick();
    }

    @Override
    public void onCopyPromoClick() {
        presenter.onPromoCodeCopyClick();
    }

    @Override
    public void copyToClipboard(String code, String url, boolean isPromo) {
        ClipboardManager clipboard = (ClipboardManager) this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The code-only message is the default. When isPromo is false, the share format is used
        // instead, with the url first and then the code. A code copy passes isPromo true and a
        // null url, so only the code format applies.
        String text = String.format(getString(R.string.message_copy_referral_code), code);

        if (!isPromo)
            text = String.format(getString(R.string.message_referral_share_format), url, code);

        ClipData clip = ClipData.newPlainText("code", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), getContext().getString(R.string.text_copied_to_clipboard), Toast.LENGTH_SHORT).show();
    }



    @Override
    public void onEditPromotionalCodeButtonClick() {
        ChangePromoDialogFragment changePromoDialogFragment = ChangePromoDialogFragment.newInstance();
        // The dialog is shown with the child fragment manager and an empty tag.
        changePromoDialogFragment.show(getChildFragmentManager(), "");
    }

    @Override
    protected void onPromotionalCodeUpdated() {
        super.onPromotionalCodeUpdated();
        presenter.onPromotionalCodeUpdated();
    }
}
