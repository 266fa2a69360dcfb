/*
 * Shows one user level as three text rows: the level name, the install count formatted into a task
 * string and the bonus percent formatted into an income-bonus string. Each constructor inflates
 * the layout into this view and caches the three text views. After that, initContent can be called
 * at any time, and called again to show a different level.
 */
package com.telronor.app_s.userinterface.profile.levels.view_level;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.user.UserLevel;

public class LevelView extends LinearLayout {
    TextView tvStateInfo;
    TextView tvTaskInfo;
    TextView tvBonusInfo;

    public LevelView(Context context) {
        super(context);
        inflate();
    }

    public LevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public LevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * Inflating with this view as root attaches the layout's children directly to it. initView has
     * to run afterwards, or its lookups find nothing.
     */
    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_level, this);
        initView();
    }

    private void initView() {
        tvStateInfo = findViewById(R.id.id_76s23wdf7u);
        tvTaskInfo = findViewById(R.id.id_kpoqd4sowc);
        tvBonusInfo = findViewById(R.id.id_lg529wonnt);
    }

    public void initContent(UserLevel level) {
        tvStateInfo.setText(level.getName());
        tvTaskInfo.setText(getContext().getString(R.string.task_count, level.getInstallCount()));
        tvBonusInfo.setText(getContext().getString(R.string.income_bonus, level.getBonusPercent()));
    }
}
