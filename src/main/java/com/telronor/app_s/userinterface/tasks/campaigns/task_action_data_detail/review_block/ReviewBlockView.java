/*
 * A list row for a single review task that fills the shared review item layout from the mission's
 * review-word data, or from its reaction data when that is null. The public initContent picks the
 * source and the texts. The private initContent sets the cost, the labels and the done, rejected,
 * new and disabled states. A tap goes to onReviewClick or onReactionClick on the listener,
 * depending on the same choice of source.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_block;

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

public class ReviewBlockView extends LinearLayout {

    OnRunTaskListener onRunTaskListener;

    public void setOnRunTaskListener(OnRunTaskListener onRunTaskListener) {
        this.onRunTaskListener = onRunTaskListener;
    }

    CountDownTimer timer;

    private TextView tvTask;
    private TextView tvTaskCoins;
    private TextView tvRunTask;
    private TextView tvTaskNumber;


    public ReviewBlockView(Context context) {
        super(context);
        inflate();
    }

    public ReviewBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public ReviewBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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

    public void initContent(Mission task) {

        // This choice also decides which listener method a tap calls. When the word data is null,
        // getReviewReaction() must be non-null.
        boolean isReview = task.getReviewWordData() != null;

        if (isReview) {
            initContent(
                    task.getReviewWordData().getCost(),
                    getContext().getString(R.string.write_review_special_text),
                    getContext().getString(R.string.write_review),
                    task.isTaskNew(),
                    task.getReviewWordData().isDone(),
                    task.getReviewWordData().isRejected(),
                    task.getReviewWordData().isDisabled());
        } else {
            // The localized reaction name is used in both the title and the button label format
            // strings.
            String reaction = task.getReviewReaction().getReactionTypeLocalized();

            initContent(
                    task.getReviewReaction().getCost(),
                    getContext().getString(R.string.put_reaction, reaction),
                    getContext().getString(R.string.leave_reaction, reaction),
                    task.isTaskNew(),
                    task.getReviewReaction().isDone(),
                    task.getReviewReaction().isRejected(),
                    task.getReviewReaction().isDisabled());
        }


        // This runs after the private initContent, so the position reads 3 in every state,
        // including the done and rejected cases where that method had cleared it.
        tvTaskNumber.setText(String.valueOf(3));

        tvRunTask.setOnClickListener(v -> {
            // A selected action, set by the private initContent for disabled tasks, ignores the
            // tap while the button still looks enabled.
            if (!tvRunTask.isSelected()) {
                if (isReview) {
                    onRunTaskListener.onReviewClick();
                } else {
                    onRunTaskListener.onReactionClick();
                }
            }
        });
    }


    /**
     * cost arrives as a string and is shown with a plus sign, so "15" becomes "+15". Done takes
     * precedence over rejected for the button label.
     */
    private void initContent(String cost, String title, String btnTitle, boolean isNew, boolean isDone, boolean isRejected, boolean isDisabled) {
        if (timer != null) {
            timer.cancel();
        }

        cost = "+" + cost;
        tvTaskCoins.setText(cost);
        tvTask.setText(title);
        tvRunTask.setText(btnTitle);
        tvRunTask.setEnabled(true);
        if (isDone) {
            tvTaskNumber.setText("");
            tvRunTask.setText(getContext().getString(R.string.done));

        } else if (isRejected) {
            tvTaskNumber.setText("");
            tvRunTask.setText(getContext().getString(R.string.rejected));
        }


        // A rejected task that is neither new nor done lands here, so it keeps the rejected label
        // but stays enabled. A disabled task is dimmed and selected rather than disabled, so the
        // selected check drops its clicks.
        if (!isNew && !isDone) {
            setAlpha(1);
            tvRunTask.setEnabled(true);
            tvRunTask.setSelected(false);
            if (isDisabled) {
                this.setAlpha(0.5f);
                tvRunTask.setSelected(true);
            }

        } else {
            this.setAlpha(0.5f);
            tvRunTask.setEnabled(false);
        }

    }
}
