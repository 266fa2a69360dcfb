/*
 * A bottom sheet that lists the steps of a review-word task and copies the task's review word to
 * the clipboard once its views are built. Its run button dismisses the sheet and starts
 * ReviewActivity with the task. The mission is kept in a field and in the fragment arguments.
 * onViewCreated restores it, creates a presenter and binds the views, then the presenter's init
 * runs 100 ms later. The dialog also serves as the presenter's ReviewDetailView.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.data.mission.MissionTermExecution;
import com.telronor.app_s.userinterface.b.dialogs.LoadingBaseBottomSheetDialogFragment;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.review.ReviewActivity;
import com.telronor.app_s.utils.DeviceUtils;

public class ReviewDetailDialog extends LoadingBaseBottomSheetDialogFragment
        implements ReviewDetailView, View.OnClickListener {

    ReviewDetailPresenter presenter;

    ImageView ivIcon;
    LinearLayout llTasks;
    TextView tvRun;
    TextView tvReviewDisclaimer;
    ImageView ivClose;


    Mission task;

    /**
     * The task also goes into the arguments because a fragment recreated by the system keeps its
     * arguments but not its fields. The Intent is used only to build the extras bundle.
     */
    public static ReviewDetailDialog newInstance(Mission missionDataDetail) {
        ReviewDetailDialog dialog = new ReviewDetailDialog();
        dialog.task = missionDataDetail;
        dialog.setArguments(new Intent().putExtra("task", missionDataDetail).getExtras());
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field is checked first, so the arguments are used only when the field is null, as
        // after recreation.
        if (task == null && getArguments() != null) {
            task = (Mission) getArguments().get("task");
        }

        presenter = new ReviewDetailPresenter(this, api);

        Handler handler = new Handler();
        // init is posted to a Handler on the current thread's looper and runs 100 ms later, after
        // initView below has finished.
        handler.postDelayed(() -> {
            presenter.init();
        }, 100);

        initView(view);
    }

    private void initView(View view) {
        ivIcon = view.findViewById(R.id.id_jw4qj6gk8w);
        llTasks = view.findViewById(R.id.id_jvps3a2eov);
        tvRun = view.findViewById(R.id.id_n0olh1r4k7);
        tvReviewDisclaimer = view.findViewById(R.id.id_8n226ut7zq);
        ivClose = view.findViewById(R.id.iv_close);

        tvReviewDisclaimer.setText(Html.fromHtml(getString(R.string.check_review_time)));
        tvRun.bringToFront();
        tvRun.setOnClickListener(this);
        ivClose.setOnClickListener(v -> dismiss());

        // Both steps read task.getReviewWordData(), so this dialog expects a mission that has
        // review-word data.
        initTaskDetails();
        copyToClipboard();
    }

    private void copyToClipboard() {
        // Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager)
                getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
// Creates a new text clip to put on the clipboard

        String text = this.task.getReviewWordData().getWord();

        ClipData clip = ClipData.newPlainText("review", text);
// Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);
    }

    private void initTaskDetails() {
        // Clearing first stops the list from duplicating if the details are built again. Steps are
        // numbered from 1, and each item also receives the run button and the task status.
        llTasks.removeAllViews();
        int counter = 1;
        for (MissionTermExecution t : task.getReviewWordData().getReviewTermsExecutionList()) {
            TermExecutionItemView view = new TermExecutionItemView(getActivity());
            view.initTaskDetailItem(counter++, t, task, tvRun, task.getTaskStatus());
            llTasks.addView(view);
        }
    }

    @Override
    public String getDeviceId_2() {
        return DeviceUtils.getDeviceId(getContext());
    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_review_task_detail;
    }

    @Override
    protected void tryUploadDataAgain() {
        //no impl
    }

    @Override
    public void onDestroyView() {
        // The presenter is told before the superclass tears down the view.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_n0olh1r4k7:
                openAppInGooglePlay(task);
                break;
        }
    }

    @Override
    public void openAppInGooglePlay(Mission task) {
        dismiss();
        Intent intent = new Intent(getContext(), ReviewActivity.class);
        intent.putExtra("task", task);
        startActivity(intent);

    }

    @Override
    public Mission getTask() {
        return task;
    }
}
