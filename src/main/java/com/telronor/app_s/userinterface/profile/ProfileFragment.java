/*
 * Profile screen fragment that serves as the ProfileView for a ProfilePresenter. onCreateView
 * binds the child views, wires click and refresh listeners, hosts a SocialFragment in fl_social,
 * then creates the presenter and calls init so loading starts. The presenter pushes data back
 * through the show and set methods, which forward to the header, balance and user-info child
 * views. User actions go the other way: name and email change buttons, swipe refresh, retry and
 * social login results each call a presenter method. onActivityResult relays results to the child
 * SocialFragment, and onDestroyView notifies the presenter before the view is torn down.
 */
package com.telronor.app_s.userinterface.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.user.UserProfile;
import com.telronor.app_s.userinterface.b.loading.LoadingBaseFragment;
import com.telronor.app_s.userinterface.profile.balance.ProfileBalanceView;
import com.telronor.app_s.userinterface.profile.header.ProfileHeaderView;
import com.telronor.app_s.userinterface.profile.login_info.ProfileLoginInfoView;
import com.telronor.app_s.userinterface.profile.social_network.ProfileLoginThroughSocialNetworkView;
import com.telronor.app_s.userinterface.profile.user.OnUserInfoChangeBtnClickListener;
import com.telronor.app_s.userinterface.profile.user.ProfileUserInfoView;
import com.telronor.app_s.userinterface.profile.watch_the_news.ProfileWatchTheNewsView;
import com.telronor.app_s.userinterface.social.SocialFragment;
import com.telronor.app_s.userinterface.social.SocialLoginListener;
import com.telronor.app_s.utils.SwipeRefreshLayoutUtils;

public class ProfileFragment extends LoadingBaseFragment
        implements View.OnClickListener, SocialLoginListener, ProfileView, OnUserInfoChangeBtnClickListener {

    /**
     * Assigned in initView each time the view is created; onActivityResult forwards to whichever
     * instance was assigned last, so it relies on this being set.
     */
    SocialFragment socialFragment;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FrameLayout flSocialContainer;
    private TextView tvPolicy;
    private ProfileHeaderView vHeader;
    private ProfileBalanceView vBalance;
    private ProfileUserInfoView vProfileUserInfoView;
    private ProfileLoginInfoView vProfileLoginInfo;
    private ProfileWatchTheNewsView vProfileWatchTheNews;
    private ProfileLoginThroughSocialNetworkView vProfileLogin;
    /**
     * initView runs before this is assigned, so the listeners set up there may only read it when
     * they fire, not while they are being registered.
     */
    private ProfilePresenter presenter;

    /**
     * Takes no arguments and sets no Bundle; everything shown comes from the presenter's profile
     * request.
     */
    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before the presenter exists so that its callbacks, starting with the
        // progress template shown when the request is subscribed, find every child view already
        // set.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initView(v);
        presenter = new ProfilePresenter(this, api);
        presenter.init();
        return v;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_profile;
    }

    private void initView(View v) {
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        SwipeRefreshLayoutUtils.setColorSchemeColors(getContext(), swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is dismissed at once because the presenter shows its own
                // progress template when the reload subscribes.
                SwipeRefreshLayoutUtils.hideSwipeRefreshLayout(swipeRefreshLayout);
                presenter.onSwipeRefresh();
            }
        });
        flSocialContainer = (FrameLayout) v.findViewById(R.id.fl_social);
        tvPolicy = (TextView) v.findViewById(R.id.tv_policy);
        vHeader = (ProfileHeaderView) v.findViewById(R.id.v_profile_header);
        vBalance = (ProfileBalanceView) v.findViewById(R.id.v_profile_balance);
        vProfileLoginInfo = (ProfileLoginInfoView) v.findViewById(R.id.v_profile_login_info);
        vProfileLogin = (ProfileLoginThroughSocialNetworkView) v.findViewById(R.id.v_profile_login);
        vProfileWatchTheNews = (ProfileWatchTheNewsView) v.findViewById(R.id.v_profile_watch_the_news);
        vProfileUserInfoView = (ProfileUserInfoView) v.findViewById(R.id.v_profile_user);

        // This fragment is the one click listener for the header, its how-it-works button and the
        // policy text; onClick tells them apart by view id.
        vProfileUserInfoView.setOnUserInfoChangeBtnClickListener(this);
        vHeader.btnHowItWorks.setOnClickListener(this);
        vHeader.showProfileMainHeaderView();
        vHeader.setOnClickListener(this);
        tvPolicy.setOnClickListener(this);
        // A new SocialFragment replaces whatever fl_social holds each time the view is created. It
        // is added through this fragment's child fragment manager.
        socialFragment = new SocialFragment();
        getChildFragmentManager().beginTransaction().replace(
                R.id.fl_social, socialFragment).commit();
        // commit only schedules the transaction, so the listener is set before the child fragment
        // is attached, which lets it report logins from its first callback.
        socialFragment.setLoginListener(this);
    }

    @Override
    protected void tryUploadDataAgain() {
        // Retry restarts through the presenter's init, which reissues the full profile request.
        presenter.onTryToUploadDataAgainClick();
    }

    @Override
    public void showTillTheNextLevel(String value) {
        vHeader.showTillTheNextLevel(value);
    }

    @Override
    public void showUserPhoto(String url) {
        vHeader.showUserPhoto(url);
    }

    @Override
    public void showBonusToIncome(String value) {
        vHeader.showBonusToIncome(value);
    }

    @Override
    public void showUserName(String value) {
        vHeader.showUserName(value);
    }

    @Override
    public void showAmountOfApplicationInstalled(String value) {
        vHeader.showAmountOfApplicationInstalled(value);
    }

    @Override
    public void showProgress(int value) {
        vHeader.showProgressInstalledApp(value);
    }

    @Override
    public void showUserLevelAvatar(@DrawableRes int res) {
        vHeader.showUserAvatarByLevel(res);
    }

    @Override
    public void showUserLevelOrder(@DrawableRes int res) {

    }

    @Override
    public void showBalance(String value) {
        vBalance.showBalance(value);
    }

    @Override
    public void showIncomeFromAssignments(String value) {
        vBalance.showIncomeFromAssignments(value);
    }

    @Override
    public void showProfitFromMyNetwork(String value) {
        vBalance.showProfitFromMyNetwork(value);
    }

    @Override
    public void showPayments(String value) {
        vBalance.showPayments(value);
    }

    @Override
    public void setNameFilled(String name) {
        vProfileUserInfoView.setNameFilled(name);
    }

    @Override
    public void setEmailFilled(String email) {
        vProfileUserInfoView.setEmailFilled(email);
    }

    @Override
    public void showHelloUserDialog(String name) {
        // String.format places the saved name at the format placeholder in the
        // message_hello_name_saved resource text.
        String message = String.format(getString(R.string.message_hello_name_saved), name);
        showInfoDialog(message);
    }

    @Override
    public void showEmailDisclaimerDialog() {
        showInfoDialog(getString(R.string.message_email_saving_disclaimer));
    }

    @Override
    public void openProfileLevels() {
        // Uses the outer fragment manager, not the child one, so the levels screen replaces this
        // fragment in fragment_container; the back stack entry lets Back return here, and
        // commitAllowingStateLoss lets it run even after state was saved, at the cost of the
        // transaction not being restored.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, ProfileLevelsFragment.newInstance());
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void initSocialLoginInfo(UserProfile profile) {
        vProfileLoginInfo.initInfo(profile);
    }

    @Override
    public void hideSocialFragment() {
        // Only the container is hidden; the child SocialFragment stays attached.
        flSocialContainer.setVisibility(View.GONE);
    }

    @Override
    public void showEmailError() {
        vProfileUserInfoView.showEmailError();
    }

    @Override
    public void onNameChangeBtnClick(String name) {
        presenter.setUserName(name);
    }

    @Override
    public void onEmailChangeBtnClick(String email) {
        presenter.setUserEmail(email);
    }

    @Override
    public void showSupportDialog() {
        showInfoDialog(getString(R.string.message_change_profile_support));
    }

    private void openPolicy() {
        // Opens the policy page in whatever app handles ACTION_VIEW for this address.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/policy/app/")));
    }

    @Override
    public void onClick(View view) {
        // The header and its how-it-works button lead to the same levels screen; any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.btn_how_it_works:
                openProfileLevels();
                break;
            case R.id.v_profile_header:
                openProfileLevels();
                break;
            case R.id.tv_policy:
                openPolicy();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is told first, while the child views are still bound, and only then is the
        // base class allowed to tear the view down.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity hands results only to its own fragments; the social fragment is a child here.
        socialFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void successLogin(String key, String token, int idMerge) {
        // key becomes the request parameter name and token its value in the presenter's profile
        // update; idMerge is not passed on.
        presenter.loginSocial(key, token);
    }
}
