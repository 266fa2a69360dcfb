/*
 * A list row that inflates its layout when it is built, finds its title, action and position text
 * views, and sends taps on the action text to an OnRunTaskListener. All three constructors inflate
 * the layout and bind the views, so the views are ready before initContent is called.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_block;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.OnRunTaskListener;

public class FakeReviewBlock extends LinearLayout {

    /**
     * Receives onFakeReviewClick when the action text is tapped. It must be set before the first
     * tap, because the click handler calls it without a null check.
     */
    OnRunTaskListener onRunTaskListener;

    public void setOnRunTaskListener(OnRunTaskListener onRunTaskListener) {
        this.onRunTaskListener = onRunTaskListener;
    }

    private TextView tvTask;
    private TextView tvRunTask;
    private TextView tvTaskNumber;


    public FakeReviewBlock(Context context) {
        super(context);
        inflate();
    }

    public FakeReviewBlock(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public FakeReviewBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_action_fake_review_item, this);

        initView();


    }

    private void initView() {
        tvTask = findViewById(R.id.tv_title);
        tvRunTask = findViewById(R.id.tv_action);
        tvTaskNumber = findViewById(R.id.tv_position);

    }

    /**
     * The task argument is not read, so the row shows the same review text and button label
     * whatever mission is passed.
     */
    public void initContent(Mission task) {

        initContent(getContext().getString(R.string.write_review_special_text), getContext().getString(R.string.write_review));

        tvRunTask.setOnClickListener(v -> onRunTaskListener.onFakeReviewClick());
    }


    private void initContent(String title, String btnTitle) {

        // The position is set to a single space, since this row shows no number of its own.
        tvTaskNumber.setText(" ");
        tvTask.setText(title);
        tvRunTask.setText(btnTitle);
    }
}
