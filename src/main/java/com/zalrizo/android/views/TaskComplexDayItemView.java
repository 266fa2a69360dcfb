/*
 * Shows one day of a multi-day task as a numbered label whose look depends on the day's status.
 * Every constructor inflates the layout and finds the label, so initDay can be called on any
 * instance.
 */
package com.zalrizo.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrizo.android.R;

public class TaskComplexDayItemView extends LinearLayout {

    /**
     * Statuses are matched case-insensitively in initDay; DAY_STATUS_NEW is only read by
     * TermExecutionItemView.
     */
    public static final String DAY_STATUS_NEW = "New";
    public static final String DAY_STATUS_CURRENT = "Current";
    public static final String DAY_STATUS_DONE = "Done";

    private TextView tvDay;

    public TaskComplexDayItemView(Context context) { super(context); initView();}

    public TaskComplexDayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TaskComplexDayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_task_complex_day_item, this);
        tvDay = (TextView) findViewById(R.id.tv_day);
    }

    public void initDay(int pos, String status){
        tvDay.setText(String.valueOf(pos));

        // "Done" marks the label selected and "Current" disables it; "New" or any other value
        // keeps the layout's defaults. Neither state is cleared, so each call expects a freshly
        // built view.
        if(status.equalsIgnoreCase(DAY_STATUS_DONE)){
            tvDay.setSelected(true);
        }else if(status.equalsIgnoreCase(DAY_STATUS_CURRENT)){
            tvDay.setEnabled(false);
        }

    }



}
