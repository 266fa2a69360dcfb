/*
 * Screen that explains the display-over-other-apps permission and sends the user to the system
 * page to grant it. onCreateView takes the view built by the base class, wires the title, hint
 * text, back button and open-settings button, then creates the presenter. A tap on open-settings
 * goes to the presenter, which calls back openSettings; back simply finishes the host activity.
 */
package com.zalrizo.android.ui.settings.overlay;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrizo.android.R;
import com.zalrizo.android.ui.base.loading.LoadingBaseFragment;
import com.zalrizo.android.utils.PermissionUtils;

public class SettingsOverlayFragment extends LoadingBaseFragment implements SettingsOverlayView, View.OnClickListener {
    SettingsOverlayPresenter presenter;

    TextView tvToolbarTitle,tvIconHint;
    View llBack;

    public static SettingsOverlayFragment newInstance() {
        SettingsOverlayFragment fragment = new SettingsOverlayFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // v is the view built by the base class; initView expects it to contain the toolbar, back
        // and settings ids looked up below.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initView(v);
        // The presenter is created after initView; the click listeners use it, and clicks can only
        // arrive once the view is shown.
        presenter = new SettingsOverlayPresenter(this, api);
        presenter.init();
        return v;
    }

    private void initView(View v) {
        tvToolbarTitle = v.findViewById(R.id.tv_toolbar_title);
        llBack = v.findViewById(R.id.ll_back);
        tvIconHint = v.findViewById(R.id.tv_settings_1);
        tvToolbarTitle.setText(getString(R.string.settings));
        // Html.fromHtml turns markup in the string resource into styled text.
        tvIconHint.setText(Html.fromHtml(getString(R.string.settings_overlay_1)));
        llBack.setOnClickListener(this);
        v.findViewById(R.id.tv_open_settings).setOnClickListener(this);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_settings_overlay;
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_open_settings:
                presenter.onSettingsOpenBtnClick();
                break;
            case R.id.ll_back:
                getActivity().finish();
                break;
        }
    }

    /**
     * Devices below API 23 are treated as already permitted, because runtime overlay permission
     * only exists from API 23.
     */
    @Override
    public boolean hasOverlayPermission() {
        return Build.VERSION.SDK_INT >= 23 ? PermissionUtils.hasOverlayPermission(getActivity())
                : true;
    }

    @Override
    public void openSettings() {
        // ACTION_MANAGE_OVERLAY_PERMISSION exists only from API 23, so on older devices the button
        // does nothing. The package: URI opens the page for this app.
        if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(intent, 111);
            // The host activity finishes right after the settings page starts, so returning from
            // settings leads to the screen below it rather than back here.
            getActivity().finish();
        }
    }
}
