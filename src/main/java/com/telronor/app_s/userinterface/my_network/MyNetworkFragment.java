/*
 * Displays the partner program screen: balance and referral statistics, invite bonuses, and a
 * shareable promo code and link. On view creation it binds the child views and registers itself as
 * their listener, then builds the presenter and starts its loads. Results come back through the
 * show and set methods, which pass values on to the child views. Copy taps go to the presenter,
 * which calls copyToClipboard with the stored code and link, and a changed promo code triggers a
 * profile reload.
 */
package com.telronor.app_s.userinterface.my_network;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.loading.LoadingBaseFragment;
import com.telronor.app_s.userinterface.my_network.balance.MyNetworkBalanceView;
import com.telronor.app_s.userinterface.my_network.balance.OnBalanceSwitcherClickListener;
import com.telronor.app_s.userinterface.my_network.faq.MyNetworkingFaqScreen;
import com.telronor.app_s.userinterface.my_network.how_it_works.PartnerHowItWorksView;
import com.telronor.app_s.userinterface.my_network.share.PartnerShareView;
import com.telronor.app_s.userinterface.tasks.campaigns.change_promo.ChangePromoDialogFragment;
import com.telronor.app_s.userinterface.tasks.campaigns.share_promo.OnEditPromotionalCodeButtonClickListener;
import com.telronor.app_s.userinterface.tasks.campaigns.share_promo.ShareOnCopyBtnClickListener;
import com.telronor.app_s.userinterface.tasks.campaigns.share_promo.SharePromoView;
import com.telronor.app_s.utils.SwipeRefreshLayoutUtils;

/**
 * Партнёрская программа
 */
public class MyNetworkFragment extends LoadingBaseFragment
        implements MyNetworkView, View.OnClickListener, OnBalanceSwitcherClickListener,
        ShareOnCopyBtnClickListener, OnEditPromotionalCodeButtonClickListener {

    /**
     * Bound in initView; the show methods write into them, so they need the view to have been
     * created first.
     */
    MyNetworkBalanceView balanceView;
    PartnerShareView partnerShareView;
    PartnerHowItWorksView howItWorksView;
    TextView tvHowToEarn;
    NestedScrollView scrollView;
    SharePromoView sharePromoView;

    private SwipeRefreshLayout swipeRefreshLayout;
    private MyNetworkPresenter presenter;

    /**
     * No arguments are set, so every instance starts the same and all data comes from the
     * presenter's requests.
     */
    public static MyNetworkFragment newInstance() {
        MyNetworkFragment fragment = new MyNetworkFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base fragment inflates the layout from getLayoutResourceId. Views are bound before
        // the presenter is created and init is called, because init starts requests whose
        // callbacks write into these views.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initView(v);
        presenter = new MyNetworkPresenter(this, api);
        presenter.init();
        return v;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_my_network;
    }

    private void initView(View v) {
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
        SwipeRefreshLayoutUtils.setColorSchemeColors(getContext(), swipeRefreshLayout);
        // The swipe spinner is hidden at once and progress is left to the presenter's
        // template-view calls. The lambda reads presenter at refresh time, and by then it has been
        // assigned.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            SwipeRefreshLayoutUtils.hideSwipeRefreshLayout(swipeRefreshLayout);
            presenter.onSwipeRefresh();
        });

        scrollView = (NestedScrollView) v.findViewById(R.id.scroll_view);
        tvHowToEarn = (TextView) v.findViewById(R.id.tv_how_to_earn);
        sharePromoView = (SharePromoView) v.findViewById(R.id.v_share_promo);
        balanceView = (MyNetworkBalanceView) v.findViewById(R.id.v_my_network_balance);
        partnerShareView = (PartnerShareView) v.findViewById(R.id.v_partner_share_view);
        howItWorksView = (PartnerHowItWorksView) v.findViewById(R.id.v_partner_how_it_works);

        tvHowToEarn.setOnClickListener(this);
        sharePromoView.setOnCopyBtnClickListener(this);
        sharePromoView.setOnEditPromotionalCodeButtonClickListener(this);
        balanceView.setOnBalanceSwitcherClickListener(this);
    }

    /**
     * This retry hook from the base fragment re-runs the presenter's full init.
     */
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

    /**
     * Unlike the other show methods, this one takes the raw percent as an int.
     */
    @Override
    public void showShareBonus(int value) {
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

    /**
     * Only the how-to-earn label is registered with this listener, so any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_how_to_earn) {
            openFaqFragment();
        }
    }

    private void openFaqFragment() {
        Intent intent = MyNetworkingFaqScreen.getIntent(getContext());
        startActivity(intent);
    }

    @Override
    public void onBalanceSwitcherClick(boolean expanded) {
        if (expanded) {
            balanceView.showBalanceDetail();
            // The scroll is posted rather than run at once, so it runs after the current message,
            // when the newly shown details can be measured and the new bottom can be reached.
            scrollView.post(() -> scrollView.fullScroll(NestedScrollView.FOCUS_DOWN));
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
     * Hands the tap to the presenter, which holds the current code and link and chooses the copied
     * text.
     */
    @Override
    public void onCopyLinkClick() {
        presenter.onPromoLinkCopyClick();
    }

    @Override
    public void onCopyPromoClick() {
        presenter.onPromoCodeCopyClick();
    }

    /**
     * Builds the shared text from a string resource. With isPromo true, it formats earn_baseapp
     * with the code alone. Otherwise it replaces that text with earn_baseapp_placeholder, with the
     * url as the first argument and the code as the second. String.format writes a null code or
     * url as the text null. It then sets the primary clip with the label code and shows a short
     * confirmation toast.
     */
    @Override
    public void copyToClipboard(String code, String url, boolean isPromo) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        String text = String.format(getContext().getString(R.string.earn_baseapp), code);
        if (!isPromo) {
            text = String.format(getContext().getString(R.string.earn_baseapp_placeholder), url, code);
        }
        ClipData clip = ClipData.newPlainText("code", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), getContext().getString(R.string.text_clipboard), Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the child fragment manager, so the dialog belongs to this fragment; the tag is empty.
     */
    @Override
    public void onEditPromotionalCodeButtonClick() {
        ChangePromoDialogFragment changePromoDialogFragment = ChangePromoDialogFragment.newInstance();
        changePromoDialogFragment.show(getChildFragmentManager(), "");
    }

    /**
     * Reloads the profile through the presenter, so the promo code and link shown here and used
     * for copying pick up the new value.
     */
    @Override
    protected void onPromotionalCodeUpdated() {
        super.onPromotionalCodeUpdated();
        presenter.onPromotionalCodeUpdated();
    }

}
