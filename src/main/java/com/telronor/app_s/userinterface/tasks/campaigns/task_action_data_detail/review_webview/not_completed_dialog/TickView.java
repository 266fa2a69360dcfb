/*
 * Row view for the not-completed dialog. It inflates view_tick into itself, and each setText call
 * appends a TermExecutionItemView holding the text to the ll_text container inside. All three
 * constructors run the same inflation, so the row behaves the same whether it is built from code
 * or from XML.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.not_completed_dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telronor.app_s.R;
import com.telronor.app_s.customviews.TermExecutionItemView;
import com.telronor.app_s.models.data.mission.MissionTermExecution;

public class TickView extends FrameLayout {

    private LinearLayout llText;

    public TickView(@NonNull Context context) {
        super(context);
        initView();
    }

    public TickView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TickView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with this view as root and attached, so its children become
        // children of this FrameLayout and ll_text can be found right after.
        inflater.inflate(R.layout.view_tick, this);

        llText = findViewById(R.id.ll_text);
    }

    /**
     * Appends rather than replaces, so two calls give two item views. The text is wrapped in a new
     * MissionTermExecution and handed to initTaskDetailItem with -1, two nulls and an empty string
     * as the other arguments.
     */
    public void setText(String text) {
        TermExecutionItemView view = new TermExecutionItemView(getContext());
        MissionTermExecution item = new MissionTermExecution();
        item.setText(text);
        view.initTaskDetailItem(-1, item, null,
                null, "");
        llText.addView(view);
    }

}
