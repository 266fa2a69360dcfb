/*
 * Compound LinearLayout that draws the user's profile summary at the top of the menu: avatar, name
 * or a fill-profile prompt, balance, partners count, income bonus, install count and a donut
 * progress ring. Every constructor inflates the layout into this view and caches the child views.
 * The show methods fill values and the disable methods put placeholders in their place. A click on
 * one child view is forwarded to the GoToProfileClickListener given through setClickListener.
 */
package com.telronor.app_s.userinterface.menu.menu_profile_header;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.telronor.app_s.R;
import com.telronor.app_s.utils.BalanceUtils;

public class MenuProfileHeaderView extends LinearLayout implements View.OnClickListener {

    private ImageView ivUserPhoto;
    private TextView tvUserName;
    private TextView tvBalance;
    private TextView tvPartnersCount;
    private TextView tvBonusToIncome;
    private TextView tvTillTheNextLevel;
    private DonutProgress donutProgress;
    private LinearLayout llFillProfile;

    /**
     * Called directly from onClick, so it must be set before the user can tap the profile entry.
     */
    GoToProfileClickListener clickListener;

    public void setClickListener(GoToProfileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public MenuProfileHeaderView(Context context) {
        super(context);
        inflate();
    }

    public MenuProfileHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public MenuProfileHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * Inflating with this view as root adds the layout's children to this LinearLayout. initView
     * then looks them up, so every field is filled before any show or disable method uses it.
     */
    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_menu_header_profile, this);
        initView();
    }

    private void initView() {
        tvBalance = findViewById(R.id.id_ff3ive7yk4);
        tvTillTheNextLevel = findViewById(R.id.id_lkx2x1o49j);
        ivUserPhoto = findViewById(R.id.id_ivxby8y3mr);
        tvBonusToIncome = findViewById(R.id.id_dp0yi9khv4);
        tvUserName = findViewById(R.id.id_88b4xtuh32);
        tvPartnersCount = findViewById(R.id.id_77sxm8ywd4);
        donutProgress = findViewById(R.id.id_aekzu7nv0h);
        llFillProfile = findViewById(R.id.id_z077yd7ps8);
        // Only this child gets the click listener, which is why onClick checks for its id.
        findViewById(R.id.id_x9w8w74t15)
        .setOnClickListener(this);
    }

    /**
     * The count is passed as the format argument of R.string.install_count, so the wording around
     * the number comes from resources.
     */
    public void showTillTheNextLevel(String installCount) {
        tvTillTheNextLevel.setText(
                getContext().getString(R.string.install_count, installCount));
    }

    public void showBonusToIncome(String bonusToIncome) {
        tvBonusToIncome.setText(
                getContext().getString(R.string.plus_percent, bonusToIncome));
    }

    /**
     * This is the inverse of showFillProfileView. Showing a name hides the fill-profile prompt, so
     * only one of the two is visible at a time.
     */
    public void showUserName(String userName) {
        llFillProfile.setVisibility(GONE);
        tvUserName.setVisibility(VISIBLE);
        tvUserName.setText(userName);
    }

    public void showPartnersCount(String partnersCount) {
        tvPartnersCount.setText(partnersCount);
    }

    public void showProgressInstalledApp(int installedAppProgress) {
        donutProgress.setProgress(installedAppProgress);
    }

    /**
     * The argument is used as a drawable resource id and passed straight to setImageResource.
     */
    public void showUserAvatarByLevel(int nextUserLevel) {
        ivUserPhoto.setImageResource(nextUserLevel);
    }

    /**
     * Converts the balance to its digits, for example 150 becomes "150". It passes them, the cent
     * sign and two dimension resources to BalanceUtils.formatText and shows the returned
     * CharSequence as is.
     */
    public void showBalance(int balance) {
        CharSequence formatText = BalanceUtils.formatText(getContext(), String.valueOf(balance), "¢",
                R.dimen.sp_20,
                R.dimen.sp_18);
        tvBalance.setText(formatText);
    }

    public void showFillProfileView() {
        llFillProfile.setVisibility(VISIBLE);
        tvUserName.setVisibility(GONE);
    }

    /**
     * A dash stands in for the value in this method and the other disable methods that set text.
     */
    public void disablePartnersCount() {
        tvPartnersCount.setText("-");
    }

    /**
     * Resets the ring to 0 and replaces the level avatar with a plain white oval, clearing both
     * level indicators together.
     */
    public void disableProgressInstalledApp() {
        donutProgress.setProgress(0);
        ivUserPhoto.setImageResource(R.drawable.bg_white_oval);
    }

    public void disableBonusToIncome() {
        tvBonusToIncome.setText("-");
    }

    public void disableTillTheNextLevel() {
        tvTillTheNextLevel.setText("-");
    }

    @Override
    public void onClick(View v) {
        // Acts only on the profile entry registered in initView and ignores clicks from any other
        // view.
        if (v.getId() == R.id.id_x9w8w74t15) {
            clickListener.onGoToProfileClick();
        }
    }
}
