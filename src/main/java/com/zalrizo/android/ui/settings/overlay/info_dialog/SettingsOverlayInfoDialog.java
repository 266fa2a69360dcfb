/*
 * Dialog that asks whether to open overlay settings, with three choices: stop asking, ask later,
 * or go now. onCreateDialog creates the presenter first, then inflates the custom layout and wires
 * the three text buttons to it. The presenter updates preferences and calls back either
 * goToInstallApp, which hands an empty result to the base dialog, or goToOverlaySettingsActivity,
 * which opens SettingsOverlayActivity.
 */
package com.zalrizo.android.ui.settings.overlay.info_dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrizo.android.R;
import com.zalrizo.android.ui.base.dialogs.LoadingBaseDialogFragment;
import com.zalrizo.android.ui.settings.overlay.SettingsOverlayActivity;

public class SettingsOverlayInfoDialog extends LoadingBaseDialogFragment implements SettingsOverlayInfoView, View.OnClickListener {
    SettingsOverlayInfoPresenter presenter;

    public static SettingsOverlayInfoDialog newInstance() {
        return new SettingsOverlayInfoDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // The presenter must exist before initView attaches listeners that call it.
        presenter = new SettingsOverlayInfoPresenter(this, api);
        presenter.init();
        // The layout is inflated with a null parent because the AlertDialog supplies its own
        // container through setView.
        View view = layoutInflater.inflate(R.layout.dialog_overlay_settings_info, null);

        initView(view);
        return builder.setView(view).create();
    }

    private void initView(View v) {
        TextView tvDisable = v.findViewById(R.id.tv_dismiss);
        TextView tvThen = v.findViewById(R.id.tv_then);
        TextView tvGo = v.findViewById(R.id.tv_go);
        TextView tvSettingsBonus = v.findViewById(R.id.tv_settings_bonus);

        // Html.fromHtml renders the markup in the string resource as styled text.
        tvSettingsBonus.setText(Html.fromHtml(getString(R.string.open_settings_for_overlay)));
        tvDisable.setOnClickListener(this);
        tvThen.setOnClickListener(this);
        tvGo.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_overlay_settings_info;
    }

    @Override
    protected void tryUploadDataAgain() {
    }

    @Override
    public void goToInstallApp() {
        // Both the dismiss and later buttons end here, passing no data to the base class's
        // setActivityResult.
        setActivityResult(null);
    }

    @Override
    public void goToOverlaySettingsActivity() {
        // Starts the settings screen from this dialog's activity; this method does not dismiss the
        // dialog.
        startActivity(new Intent(getActivity(), SettingsOverlayActivity.class));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dismiss:
                presenter.onDisableInfoClick();
                break;
            case R.id.tv_then:
                presenter.onShowInfoThenClick();
                break;
            case R.id.tv_go:
                presenter.onGoToInfoClick();
                break;
        }
    }
}
