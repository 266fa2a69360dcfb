/*
 * Runs the levels screen from two separate requests. Its own ProfilePresenter fetches the profile
 * and calls back into the header, the login info and the level-order image. Meanwhile loadLevels
 * fetches the level list and fills llLevels with one LevelView per entry. The views must be bound
 * before either request starts, since both write into them. onDestroyView cancels the level
 * request, then the presenter's work.
 */
package com.telronor.app_s.userinterface.profile;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telronor.app_s.R;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.user.UserLevel;
import com.telronor.app_s.models.data.user.UserProfile;
import com.telronor.app_s.userinterface.b.loading.LoadingBaseFragment;
import com.telronor.app_s.userinterface.profile.header.ProfileHeaderView;
import com.telronor.app_s.userinterface.profile.levels.view_level.LevelView;
import com.telronor.app_s.userinterface.profile.login_info.ProfileLoginInfoView;
import com.telronor.app_s.userinterface.profile.user.OnUserInfoChangeBtnClickListener;

import java.util.LinkedHashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Levels screen. It implements the full ProfileView but draws only the header, the login info and
 * the level-order image; every other callback does nothing here.
 */
public class ProfileLevelsFragment extends LoadingBaseFragment
        implements ProfileView, OnUserInfoChangeBtnClickListener {

    /**
     * Package-private, unlike the other views. It receives only the level-order drawable from
     * showUserLevelOrder.
     */
    ImageView ivUserLevelInfo;
    private LinearLayout llLevels;
    private ProfileHeaderView vHeader;
    private ProfilePresenter presenter;
    private ProfileLoginInfoView vProfileLoginInfo;
    /**
     * Kept so onDestroyView can cancel the level request. It stays null until loadLevels assigns
     * it.
     */
    private Subscription levelsSubscription;

    public static ProfileLevelsFragment newInstance() {
        ProfileLevelsFragment fragment = new ProfileLevelsFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the views first, because presenter.init() and loadLevels() both start requests
        // right away and their callbacks write into these fields.
        initView(v);
        // This is a separate presenter from the one in ProfileFragment, so opening this screen
        // fetches the profile again.
        presenter = new ProfilePresenter(this, api);
        presenter.init();
        // Runs beside the profile request and does not wait for it, so the level list and the
        // header may fill in either order.
        loadLevels();
        return v;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_profile_levels;
    }

    private void initView(View v) {
        ivUserLevelInfo = (ImageView) v.findViewById(R.id.iv_user_level_info);
        llLevels = (LinearLayout) v.findViewById(R.id.ll_levels);
        vHeader = (ProfileHeaderView) v.findViewById(R.id.v_profile_header);
        vProfileLoginInfo = (ProfileLoginInfoView) v.findViewById(R.id.v_profile_login_info);

        // Switches the shared header layout to its levels variant; ProfileFragment uses the main
        // variant.
        vHeader.showProfileLevelsHeaderView();
    }

    /**
     * The levels the server has (get/customerLevelList), one LevelView each.
     */
    private void loadLevels() {
        // Insertion order is kept (udidLight first). The sign is added only once the map holds
        // every parameter.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("udidLight", getDeviceId_2());
        levelsSubscription = api.getCustomerLevelList(ApiUtils.addRequestSign(params, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(levels -> {
                    // Clears earlier rows so that a repeated emission replaces the list instead of
                    // adding to it. For example, three levels from the server give exactly three
                    // LevelViews, in server order.
                    llLevels.removeAllViews();
                    for (UserLevel level : levels) {
                        LevelView levelView = new LevelView(getContext());
                        levelView.initContent(level);
                        llLevels.addView(levelView);
                    }
                }, e -> { });
    }

    @Override
    protected void tryUploadDataAgain() {
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing first stops a late level response from adding views to a layout that is
        // being torn down. The presenter's requests are then stopped before super runs.
        if (levelsSubscription != null) {
            levelsSubscription.unsubscribe();
        }
        presenter.onDestroyView();
        super.onDestroyView();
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

    /**
     * The presenter sends the level-0 image here when the profile has no current level.
     */
    @Override
    public void showUserLevelOrder(@DrawableRes int res) {
        // Only this screen shows the level-order image.
        ivUserLevelInfo.setImageResource(res);
    }

    /**
     * The presenter still calls this and the next five methods on each profile load. Here they do
     * nothing.
     */
    @Override
    public void showBalance(String value) {

    }

    @Override
    public void showIncomeFromAssignments(String value) {

    }

    @Override
    public void showProfitFromMyNetwork(String value) {

    }

    @Override
    public void showPayments(String value) {

    }

    @Override
    public void setNameFilled(String name) {

    }

    @Override
    public void setEmailFilled(String email) {

    }

    @Override
    public void showHelloUserDialog(String name) {

    }

    @Override
    public void showEmailDisclaimerDialog() {

    }

    /**
     * Already on the levels screen, so there is nothing to open.
     */
    @Override
    public void openProfileLevels() {

    }

    /**
     * Gets the whole profile on each load, including reloads that follow a failed request which
     * handleError retries.
     */
    @Override
    public void initSocialLoginInfo(UserProfile profile) {
        vProfileLoginInfo.initInfo(profile);
    }

    @Override
    public void hideSocialFragment() {

    }

    @Override
    public void showEmailError() {

    }

    /**
     * initView registers no user-info view with this fragment, so these change callbacks are never
     * triggered from this screen.
     */
    @Override
    public void onNameChangeBtnClick(String name) {

    }

    @Override
    public void onEmailChangeBtnClick(String email) {

    }

    @Override
    public void showSupportDialog() {

    }
}
