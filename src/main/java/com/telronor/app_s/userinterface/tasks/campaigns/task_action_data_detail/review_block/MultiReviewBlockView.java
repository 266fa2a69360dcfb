/*
 * A list row for a multi-like task that inflates the shared review item layout when built and
 * binds its position, title, cost and action text views. initContent fills these views from the
 * mission's multi-reaction data. Taps on the action text reach the OnRunTaskListener only while
 * the action is not selected. The row is dimmed and its action disabled unless the task is open
 * for work.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_block;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.OnRunTaskListener;

public class MultiReviewBlockView extends LinearLayout {

    OnRunTaskListener onRunTaskListener;
    CountDownTimer timer;

    private TextView tvTask;
    private TextView tvTaskCoins;
    private TextView tvRunTask;
    private TextView tvTaskNumber;


    public MultiReviewBlockView(Context context) {
        super(context);
        inflate();
    }

    public MultiReviewBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public MultiReviewBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_action_review_item, this);

        initView();


    }

    private void initView() {
        tvTaskNumber = findViewById(R.id.tv_position);
        tvTask = findViewById(R.id.tv_title);
        tvTaskCoins = findViewById(R.id.tv_cost);
        tvRunTask = findViewById(R.id.tv_action);
    }

    public void setOnRunTaskListener(OnRunTaskListener onRunTaskListener) {
        this.onRunTaskListener = onRunTaskListener;
    }

    /**
     * Expects task.getReviewReactionMulti() to be non-null. For example, pos 2, coins 10 and count
     * 5 give position "2", cost "+10" and a title formatted with "5".
     */
    @SuppressLint("SetTextI18n")
    public void initContent(int pos, Mission task) {
        if (timer != null) {
            timer.cancel();
        }

        tvTaskNumber.setText(String.valueOf(pos));
        tvTaskCoins.setText("+" + task.getReviewReactionMulti().getCoins());
        tvTask.setText(getContext().getString(R.string.leave_amount_likes, String.valueOf(task.getReviewReactionMulti().getCount())));
        tvRunTask.setText(R.string.leave_likes);

        tvRunTask.setOnClickListener(v -> {
            if (!tvRunTask.isSelected()) {
                onRunTaskListener.onMultiReviewClick();
            }
        });

        // The task is open only when it is not new and the multi reaction is not done, rejected or
        // disabled. The reset to full alpha matters because the same view may be filled again
        // after an earlier call dimmed it.
        if (!task.isTaskNew() &&
                !task.getReviewReactionMulti().isDone() &&
                !task.getReviewReactionMulti().isRejected() &&
                !task.getReviewReactionMulti().isDisabled()) {
            setAlpha(1);
            tvRunTask.setEnabled(true);
            tvRunTask.setSelected(false);

        } else {
            this.setAlpha(0.5f);
            tvRunTask.setEnabled(false);
        }
    }

}
