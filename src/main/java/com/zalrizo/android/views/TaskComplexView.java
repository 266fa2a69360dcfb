/*
 * Renders a ComplexDetail as a row of day views, one per status string in its day list. Each call
 * to initComplexTask rebuilds the row from scratch.
 */
package com.zalrizo.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.task.ComplexDetail;

public class TaskComplexView extends LinearLayout {

    private LinearLayout llDaysContainer;


    public TaskComplexView(Context context) { super(context); initView();}

    public TaskComplexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TaskComplexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_task_complex, this);
        llDaysContainer = (LinearLayout) findViewById(R.id.ll_container);
    }

    public void initComplexTask(ComplexDetail complex){
        // Removing the old views first means a repeat call replaces the row instead of appending,
        // and every day view starts with default states.
        llDaysContainer.removeAllViews();

        for(int i=0; i<complex.getDaysList().size(); i++){
            String day = complex.getDaysList().get(i);
            TaskComplexDayItemView dayItemView = new TaskComplexDayItemView(getContext());
            // Days are numbered from 1; for the list ["Done", "Current", "New"], day 1 is
            // selected, day 2 is disabled and day 3 is left as is.
            dayItemView.initDay(i+1, day);
            llDaysContainer.addView(dayItemView);
        }
    }
}
