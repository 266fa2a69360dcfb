/*
 * Shows a screen that explains the draw-over-other-apps permission and sends the user to the
 * system page where it is granted. onCreateView inflates the base layout, binds the views, then
 * creates the presenter. Clicks go through onClick. The open button goes to the presenter, which
 * logs an analytics event and calls back openSettings. The back row closes the hosting activity.
 */
package com.telronor.app_s.userinterface.settings.overlay;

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

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.loading.LoadingBaseFragment;
import com.telronor.app_s.utils.PermissionUtils;

public class SettingsOverlayFragment extends LoadingBaseFragment
        implements SettingsOverlayView, View.OnClickListener {

    SettingsOverlayPresenter presenter;

    TextView tvToolbarTitle;
    View llBack;
    TextView tvIconHint;

    public static SettingsOverlayFragment newInstance() {
        return new SettingsOverlayFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initView(v);
        // The presenter is built after initView wires the click listeners, but no click can arrive
        // before onCreateView returns, so presenter is set whenever onClick runs.
        presenter = new SettingsOverlayPresenter(this, api);
        presenter.init();
        return v;
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_settings_overlay;
    }

    private void initView(View v) {
        tvToolbarTitle = v.findViewById(R.id.id_xy3pukxp47);
        llBack = v.findViewById(R.id.id_orvv3e4pu7);
        tvIconHint = v.findViewById(R.id.id_4vkympr7dw);

        tvToolbarTitle.setText(getContext().getString(R.string.settings));
        // The string resource holds HTML markup, which Html.fromHtml turns into styled text for
        // the hint.
        tvIconHint.setText(Html.fromHtml(getContext().getString(R.string.can_see_icon_on_google_play_formatted)));

        llBack.setOnClickListener(this);
        v.findViewById(R.id.id_6lwihcyryj).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_6lwihcyryj:
                presenter.onSettingsOpenBtnClick();
                break;
            case R.id.id_orvv3e4pu7:
                // Back finishes the whole hosting activity rather than popping a fragment.
                getActivity().finish();
                break;
        }
    }

    @Override
    public boolean hasOverlayPermission() {
        boolean canDrawOverLay = false;
        // On API 23 and above the answer comes from PermissionUtils; below that this method
        // reports true without checking anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canDrawOverLay = PermissionUtils.hasOverlayPermission(getActivity());
        } else {
            //permission is automatically granted on sdk<23 upon installation
            canDrawOverLay = true;
        }
        return canDrawOverLay;
    }

    @Override
    public void openSettings() {
        // Below API 23 nothing happens, which matches hasOverlayPermission treating the permission
        // as already held there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The package: URI opens the overlay permission page for this app itself instead of
            // the list of all apps.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName()));
            // The hosting activity is finished right after the launch, so leaving the settings
            // page returns to the screen beneath it rather than to this one.
            startActivityForResult(intent, 111);
            getActivity().finish();
        }
    }
}
