package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.fake_review_dialog;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.customviews.TermExecutionItemView;
import com.telronor.app_s.customviews.fix.MacrosEnums;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.data.mission.MissionTermExecution;
import com.telronor.app_s.userinterface.b.dialogs.LoadingBaseBottomSheetDialogFragment;
import com.telronor.app_s.utils.DeviceUtils;

public class FakeReviewDetailDialog extends LoadingBaseBottomSheetDialogFragment implements FakeReviewDetailView, View.OnClickListener {

    ImageView ivIcon;
    LinearLayout llTasks;
    TextView tvRun;
    TextView tvReviewDisclaimer;
    ImageView ivClose;
    Mission task;
    FakeReviewDetailPresenter presenter;


    public static FakeReviewDetailDialog newInstance(Mission task) {
        FakeReviewDetailDialog fragment = new FakeReviewDetailDialog();
        fragment.task = task;
        fragment.setArguments(new Intent().putExtra("task", task).getExtras());
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (task == null && getArguments() != null)
            task = (Mission) getArguments().get("task");
        presenter = new FakeReviewDetailPresenter(this, api);

        new Handler().postDelayed(() -> presenter.init(), 100);
        initView(view);
    }

    private void initView(View v) {
        ivIcon = v.findViewById(R.id.id_jw4qj6gk8w);
        llTasks = v.findViewById(R.id.id_jvps3a2eov);
        tvRun = v.findViewById(R.id.id_n0olh1r4k7);
        tvReviewDisclaimer = v.findViewById(R.id.id_8n226ut7zq);
        ivClose = v.findViewById(R.id.iv_close);
        tvReviewDisclaimer.setText(Html.fromHtml(getString(R.string.check_review_time)));
        tvRun.bringToFront();
        tvRun.setOnClickListener(this);
        ivClose.setOnClickListener(view -> dismiss());
        initTaskDetails();

    }

    // Puts the review text that follows the copy-button macro on the clipboard
    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip;
        try {
            String str = text.substring(text.indexOf(MacrosEnums.REVIEW_TEXT_COPY_BUTTON));
            str = str.replace(MacrosEnums.REVIEW_TEXT_COPY_BUTTON, "");
            str = str.replace(MacrosEnums.END, "");

            clip = ClipData.newPlainText("review", str);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {

        }
    }

    private void initTaskDetails() {
        llTasks.removeAllViews();
        int counter = 1;
        for (MissionTermExecution t : task.getTermsExecutionList()) {

            if (t.getText().contains(MacrosEnums.REVIEW_TEXT_COPY_BUTTON)) {
                TermExecutionItemView itemView = new TermExecutionItemView(getActivity());
                itemView.initTaskDetailItem(counter++, t, task, tvRun, task.getTaskStatus());
                copyToClipboard(t.getText());
                llTasks.addView(itemView);
            }
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_fake_review_task_detail;
    }

    @Override
    public String getDeviceId_2() {
        return DeviceUtils.getDeviceId(getContext());
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    @Override
    public void onDestroyView() {
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.id_n0olh1r4k7) {
            openAppInGooglePlay(task);
        }
    }

    @Override
    public void openAppInGooglePlay(Mission task) {
        dismiss();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + task.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + task.getPackageName())));
        }
        presenter.createFakeReview(task);
    }

    @Override
    public Mission getTask() {
        return task;
    }
}
