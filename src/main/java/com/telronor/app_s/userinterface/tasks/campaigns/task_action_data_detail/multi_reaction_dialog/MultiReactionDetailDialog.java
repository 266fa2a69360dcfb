package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.multi_reaction_dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.reaction_multi.MultiReactionActivity;

public class MultiReactionDetailDialog extends BottomSheetDialogFragment {

    private ImageView ivClose;
    private Mission task;
    private TextView tvText;
    private TextView tvRunTask;

    public static MultiReactionDetailDialog newInstance(Mission task) {
        MultiReactionDetailDialog fragment = new MultiReactionDetailDialog();
        fragment.task = task;
        Intent args = new Intent();
        args.putExtra("task", task);
        fragment.setArguments(args.getExtras());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_multi_reaction_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (task == null && getArguments() != null) {
            task = (Mission) getArguments().get("task");
        }
        ivClose = view.findViewById(R.id.iv_close);
        tvText = view.findViewById(R.id.tv_text);
        tvRunTask = view.findViewById(R.id.tv_run_task);
        ivClose.setOnClickListener(v -> dismiss());
        tvText.setText(Html.fromHtml(getString(R.string.leave_amount_likes_highlighted, String.valueOf(task.getReviewReactionMulti().getCount()))));
        tvRunTask.setOnClickListener(v -> openMultiReactionActivity());

    }

    private void openMultiReactionActivity() {
        dismiss();
        Intent intent = new Intent(getActivity(), MultiReactionActivity.class);
        intent.putExtra("task", task);
        startActivity(intent);
    }


}
