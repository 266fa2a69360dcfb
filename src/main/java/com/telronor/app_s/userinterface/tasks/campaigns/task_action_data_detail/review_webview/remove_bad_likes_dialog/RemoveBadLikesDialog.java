package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.remove_bad_likes_dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.dialogs.LoadingBaseDialogFragment;

public class RemoveBadLikesDialog extends LoadingBaseDialogFragment {

    public static RemoveBadLikesDialog newInstance() {
        RemoveBadLikesDialog dialog = new RemoveBadLikesDialog();
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_remove_bad_likes, null);
        initView(v);
        AlertDialog dialog = builder
                .setView(v)
                .create();
        return dialog;
    }

    private void initView(View v) {
        TextView tvFix = v.findViewById(R.id.tv_fix);
        tvFix.setOnClickListener(v1 -> dismiss());
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_remove_bad_likes;
    }

    @Override
    protected void tryUploadDataAgain() {
    }
}
