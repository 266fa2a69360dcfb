package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.reaction_dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.data.mission.MissionReactionWordData;
import com.telronor.app_s.userinterface.b.dialogs.LoadingBaseBottomSheetDialogFragment;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.reaction.ReactionActivity;

public class ReactionDetailDialog extends LoadingBaseBottomSheetDialogFragment implements View.OnClickListener {

    private ImageView ivThumb;
    private ImageView ivClose;
    private TextView tvRun;
    private TextView tvText;
    private Mission task;


    public static ReactionDetailDialog newInstance(Mission task) {
        ReactionDetailDialog fragment = new ReactionDetailDialog();
        fragment.task = task;
        fragment.setArguments(new Intent().putExtra("task", task).getExtras());
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View v) {
        ivThumb = v.findViewById(R.id.iv_thumb);
        tvText = v.findViewById(R.id.tv_text);
        tvRun = v.findViewById(R.id.tv_run_task);
        ivClose = v.findViewById(R.id.iv_close);

        if (task == null && getArguments() != null)
            task = (Mission) getArguments().get("task");
        MissionReactionWordData reactionWordData = task.getReviewReaction();

        if (reactionWordData.getReactionType().equalsIgnoreCase("like"))
            ivThumb.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_thumb_up));
        else
            ivThumb.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_thumb_down));

        tvText.setText(Html.fromHtml(getString(R.string.put_reaction_highlighted, reactionWordData.getReactionTypeLocalized())));
        tvRun.setText(getString(R.string.leave_reaction, reactionWordData.getReactionTypeLocalized()));
        ivClose.setOnClickListener(view -> dismiss());
        tvRun.bringToFront();
        tvRun.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_reaction_detail;
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    private void openApp() {
        dismiss();
        Intent intent = new Intent(getActivity(), ReactionActivity.class);
        intent.putExtra("task", task);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_run_task:
                openApp();
                break;
        }
    }
}
