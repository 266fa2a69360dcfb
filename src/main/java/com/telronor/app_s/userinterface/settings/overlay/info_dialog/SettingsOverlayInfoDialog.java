/*
 * Dialog that explains the overlay icon option and offers three text buttons (disable, then, go).
 * Each click is forwarded to the presenter, which updates stored preferences and then calls back
 * one of two methods. goToInstallApp hands a null activity result on, and
 * goToOverlaySettingsActivity starts the overlay settings screen.
 */
package com.telronor.app_s.userinterface.settings.overlay.info_dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.dialogs.LoadingBaseDialogFragment;
import com.telronor.app_s.userinterface.settings.overlay.SettingsOverlayScreen;

public class SettingsOverlayInfoDialog extends LoadingBaseDialogFragment
        implements SettingsOverlayInfoView, View.OnClickListener {

    SettingsOverlayInfoPresenter presenter;

    public static SettingsOverlayInfoDialog newInstance() {
        return new SettingsOverlayInfoDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // The presenter is created before the view is inflated and its listeners wired, so every
        // click handler finds it set.
        presenter = new SettingsOverlayInfoPresenter(this, api);
        presenter.init();

        // Inflated with a null parent because the dialog window does not exist yet; AlertDialog
        // provides the container once setView is applied.
        View view = inflater.inflate(R.layout.dialog_overlay_settings_info, null);
        initView(view);
        return builder.setView(view).create();
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    @Override
    protected int getLayoutResourceId() {
        // Returns the same layout that onCreateDialog inflates directly.
        return R.layout.dialog_overlay_settings_info;
    }

    private void initView(View v) {

        TextView tvDisable = v.findViewById(R.id.id_8xhsdfj9e9);
        TextView tvThen = v.findViewById(R.id.id_i0a5xgfdai);
        TextView tvGo = v.findViewById(R.id.id_4hc750vz43);

        TextView tvSettingsBonus = v.findViewById(R.id.id_ahmtihejup);
        // The string holds HTML markup that Html.fromHtml renders as styled text.
        tvSettingsBonus.setText(Html.fromHtml(getString(R.string.activate_icon_overlay)));

        tvDisable.setOnClickListener(this);
        tvThen.setOnClickListener(this);
        tvGo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_4hc750vz43:
                presenter.onGoToInfoClick();
                break;
            case R.id.id_8xhsdfj9e9:
                presenter.onDisableInfoClick();
                break;
            case R.id.id_i0a5xgfdai:
                presenter.onShowInfoThenClick();
                break;
        }
    }

    @Override
    public void goToInstallApp() {
        setActivityResult(null);
    }

    @Override
    public void goToOverlaySettingsActivity() {
        // Starts the overlay settings screen on top of the current activity; the dialog itself is
        // not dismissed here.
        startActivity(new Intent(getActivity(), SettingsOverlayScreen.class));
    }
}
