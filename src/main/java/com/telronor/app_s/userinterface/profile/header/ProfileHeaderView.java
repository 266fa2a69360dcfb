/*
 * Profile header that shows level progress, bonus, user name, installed-app count and an avatar,
 * and switches between a main variant and a levels variant. Each constructor inflates the header
 * layout into this view and then looks up its children, so every setter can be called right after
 * construction. Most setters insert the given value into a string resource and set the result on
 * one TextView. The two variant methods give the disclaimer and the how-it-works button opposite
 * visibilities.
 */
package com.telronor.app_s.userinterface.profile.header;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.telronor.app_s.R;

public class ProfileHeaderView extends LinearLayout {

    private TextView tvTillTheNextLevel;
    private ImageView ivUserPhoto;
    private TextView tvBonusToIncome;
    private TextView tvUserName;
    private TextView tvAmountOfApplicationInstalled;
    private TextView tvBonusDisclaimer;
    private DonutProgress donutProgress;
    /**
     * Public, so callers can attach their own click handling to the button.
     */
    public Button btnHowItWorks;

    public ProfileHeaderView(Context context) {
        super(context);
        inflate();
    }

    public ProfileHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public ProfileHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_profile_header, this);
        initView();
    }

    private void initView() {
        tvTillTheNextLevel = (TextView) findViewById(R.id.tv_till_the_next_level);
        ivUserPhoto = (ImageView) findViewById(R.id.iv_user_photo);
        tvBonusToIncome = (TextView) findViewById(R.id.tv_bonus_to_income);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvAmountOfApplicationInstalled = (TextView) findViewById(R.id.tv_amount_of_application_installed);
        tvBonusDisclaimer = (TextView) findViewById(R.id.tv_more_bonus_disclaimer);
        donutProgress = (DonutProgress) findViewById(R.id.donut_progress);
        btnHowItWorks = (Button) findViewById(R.id.btn_how_it_works);

    }

    /**
     * Passes value as the format argument of number_of_installations; showBonusToIncome and
     * showAmountOfApplicationInstalled do the same with their own resources.
     */
    public void showTillTheNextLevel(String value) {
        tvTillTheNextLevel.setText(getContext().getString(R.string.number_of_installations, value));
    }

    public void showUserPhoto(String url) {
    }

    public void showBonusToIncome(String value) {
        tvBonusToIncome.setText(getContext().getString(R.string.number_of_bonus, value));
    }

    public void showUserName(String value) {
        tvUserName.setText(value);
    }

    public void showAmountOfApplicationInstalled(String value) {
        tvAmountOfApplicationInstalled.setText(getContext().getString(R.string.amount_of_application_installed, value));
    }

    /**
     * Hands value to DonutProgress.setProgress unchanged; no clamping happens here.
     */
    public void showProgressInstalledApp(int value) {
        donutProgress.setProgress(value);
    }

    /**
     * res is a drawable resource id; the caller decides which one matches a level.
     */
    public void showUserAvatarByLevel(int res) {
        ivUserPhoto.setImageResource(res);
    }

    /**
     * Main variant: the disclaimer is set to GONE so it takes no space, and the button is shown.
     * showProfileLevelsHeaderView is the exact inverse.
     */
    public void showProfileMainHeaderView() {
        tvBonusDisclaimer.setVisibility(GONE);
        btnHowItWorks.setVisibility(VISIBLE);
    }

    public void showProfileLevelsHeaderView() {
        tvBonusDisclaimer.setVisibility(VISIBLE);
        btnHowItWorks.setVisibility(GONE);
    }
}
