/*
 * RecyclerView adapter for a task's action list, where the item list mixes ActionDay entries with
 * Integer markers. getItemViewType maps an ActionDay to a task row and uses an Integer as its own
 * view type, so the markers choose the install-app and settings rows. Task rows are bound with
 * number, coins, connecting lines and a run button. A positive delay starts a per-holder countdown
 * that keeps the button selected, and clicks are ignored while it runs. Clicks go to the run-task
 * or imposition-settings listener passed to the constructor.
 */
package com.zalrizo.android.ui.tasks.campaigns.task_action_data_detail;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.task.ActionDay;
import com.zalrizo.android.data.models.task.Task;
import com.zalrizo.android.ui.base.recycler_view.RecyclerViewBaseAdapter;
import com.zalrizo.android.utils.DateTimeUtils;

import java.util.List;

/**
 * <p>Task actions adapter
 *
 */
public class TaskActionAdapter extends RecyclerViewBaseAdapter {


  /**
   * Integer values 2 and 3 in the object list select the install-app and settings rows; an Integer
   * matching no case makes onCreateViewHolder throw.
   */
  public static final int VIEW_TYPE_INSTALL_APP = 2;
  public static final int VIEW_TYPE_SETTINGS = 3;
  private static final int VIEW_TYPE_TASK = 1;
  OnImpositionSettingsClickListener impositionSettingsClickListener;
  OnRunTaskListener runTaskListener;
  /**
   * Session length used in the run-button label; zero or less keeps the plain start-task text.
   */
  int sessionTime;
  Task task;

  public TaskActionAdapter(Context context, Task task, List<Object> objects, int sessionTime, OnImpositionSettingsClickListener
  impositionSettingsClickListener, OnRunTaskListener runTaskListener) {
    super(context, objects);
    this.impositionSettingsClickListener = impositionSettingsClickListener;
    this.runTaskListener = runTaskListener;
    this.sessionTime = sessionTime;
    this.task = task;
  }

  @Override
  public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    MainViewHolder holder;
    switch (viewType) {
      case VIEW_TYPE_TASK:
        holder = new TaskViewHolder(inflate(parent, R.layout.adapter_action_data_item));
        break;
      case VIEW_TYPE_INSTALL_APP:
        holder = new InstallAppViewHolder(inflate(parent, R.layout.adapter_action_data_install_app));
        break;
      case VIEW_TYPE_SETTINGS:
        holder = new SettingsViewHolder(inflate(parent, R.layout.adapter_action_data_settings));
        break;
      default:
        throw incorrectOnCreateViewHolder();
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(MainViewHolder holder, int position) {
    // Only task rows are bound here; install-app and settings rows are set up in their holder
    // constructors.
    switch (holder.getItemViewType()) {
      case VIEW_TYPE_TASK:
        final TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
        ActionDay item = (ActionDay) getObjects().get(position);
        taskViewHolder.tvTaskTitle.setText(item.getTitle());
        // Each view property is reset before being set conditionally, since a recycled holder
        // keeps the state of the row it showed before.
        taskViewHolder.vLineTop.setVisibility(View.INVISIBLE);
        // The top connector is hidden on the first row and the bottom one on the last task row, so
        // lines join only between rows.
        if (position != 0) {
          taskViewHolder.vLineTop.setVisibility(View.VISIBLE);
        }
        taskViewHolder.vLineBottom.setVisibility(View.VISIBLE);
        if (isLastItem(position)) {
          taskViewHolder.vLineBottom.setVisibility(View.INVISIBLE);
        }
        taskViewHolder.ivTickDone.setVisibility(View.GONE);
        taskViewHolder.tvTaskNumber.setSelected(false);
        // Numbers are 1-based from the adapter position. A done item swaps the number for the tick
        // and an empty, selected number view.
        taskViewHolder.tvTaskNumber.setText(String.valueOf(position + 1));
        if (item.isDone()) {
          taskViewHolder.ivTickDone.setVisibility(View.VISIBLE);
          taskViewHolder.tvTaskNumber.setText("");
          taskViewHolder.tvTaskNumber.setSelected(true);
        }
        // The coins text is cleared, then written only when coins is non-null.
        taskViewHolder.tvCoins.setText("");
        if (item.getCoins() != null) {
          taskViewHolder.tvCoins.setText("+" + item.getCoins() + " ¢");
        }
        taskViewHolder.tvTasRun.setText(getContext().getString(R.string.start_task));
        if (sessionTime > 0) {
          taskViewHolder.tvTasRun.setText(getContext().getString(R.string.open_task_for, String.valueOf(sessionTime)));
        }
        taskViewHolder.tvTasRun.setEnabled(false);
        if (item.isCurrent()) {
          taskViewHolder.tvTasRun.setEnabled(true);
        }
        // Cancels the timer of the row this holder showed before, so its ticks cannot overwrite
        // this row's label.
        if (taskViewHolder.timer != null) {
          taskViewHolder.timer.cancel();
          taskViewHolder.timer = null;
        }
        taskViewHolder.tvTasRun.setSelected(false);
        // While counting, the selected flag makes TaskViewHolder.onClick ignore clicks; onFinish
        // restores the start label and clears the flag.
        if (item.getDelayLeft() > 0) {
          taskViewHolder.tvTasRun.setSelected(true);
          taskViewHolder.timer = new CountDownTimer((item.getDelayLeft()) * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
              taskViewHolder.tvTasRun.setText(getContext().getString(R.string.available_after, DateTimeUtils
                .convertSecToString((int) millisUntilFinished / 1000)));
            }

            public void onFinish() {
              taskViewHolder.tvTasRun.setText(getContext().getString(R.string.start_task));
              if (sessionTime > 0) {
                taskViewHolder.tvTasRun.setText(getContext().getString(R.string.open_task_for, String.valueOf
                  (sessionTime)));
              }
              taskViewHolder.tvTasRun.setSelected(false);
            }
          }.start();
        }
        break;
    }
  }

  @Override
  public int getItemViewType(int position) {
    int i;
    // An Integer item is used directly as the view type and an ActionDay maps to a task row; any
    // other item throws.
    if (getObjects().get(position) instanceof Integer) {
      i = (int) getObjects().get(position);
    } else if (getObjects().get(position) instanceof ActionDay) {
      i = VIEW_TYPE_TASK;
    } else {
      throw incorrectGetItemViewType();
    }
    return i;
  }

  /**
   * Counts the non-ActionDay items and treats the last task row as that many positions before the
   * end. For example, with 4 task rows followed by an install-app item and a settings item, 6 - 1
   * - 2 gives position 3.
   */
  private boolean isLastItem(int position) {
    int i = 0;
    for (Object o : getObjects()) {
      if (!(o instanceof ActionDay)) {
        i++;
      }
    }
    return position == getItemCount() - 1 - i;
  }

  @Override
  public int getItemCount() {
    return getObjects().size();
  }

  /**
   * The title is read from the task once, when the holder is created, since onBindViewHolder never
   * touches this row.
   */
  private class InstallAppViewHolder extends MainViewHolder implements View.OnClickListener {
    TextView tvTasRun;
    TextView tvTitle;

    InstallAppViewHolder(View v) {
      super(v);
      tvTasRun = (TextView) v.findViewById(R.id.tv_run_task);
      tvTitle = (TextView) v.findViewById(R.id.tv_title);
      tvTitle.setText(task.getTermsExecutionShort());
      tvTasRun.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.tv_run_task:
          runTaskListener.installApp();
          break;
      }
    }
  }

  /**
   * Forwards its button click to the imposition-settings listener given to the adapter.
   */
  class SettingsViewHolder extends MainViewHolder implements View.OnClickListener {
    TextView tvOpenSettings;

    public SettingsViewHolder(View v) {
      super(v);
      tvOpenSettings = (TextView) v.findViewById(R.id.tv_turn_on_settings);
      tvOpenSettings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      getLayoutPosition();
      switch (v.getId()) {
        case R.id.tv_turn_on_settings:
          impositionSettingsClickListener.onImpositionSettingsClick();
          break;
      }
    }
  }

  /**
   * Holds the row's views and its own countdown, so a recycled holder can cancel the timer it
   * started earlier.
   */
  class TaskViewHolder extends MainViewHolder implements View.OnClickListener {
    ImageView ivTickDone;

    TextView tvTaskTitle;
    TextView tvTaskNumber;
    TextView tvCoins;
    TextView tvTasRun;
    View vLineBottom;
    View vLineTop;
    CountDownTimer timer;

    public TaskViewHolder(View v) {
      super(v);
      tvTaskTitle = (TextView) v.findViewById(R.id.tv_task);
      tvTaskNumber = (TextView) v.findViewById(R.id.tv_task_number);
      tvCoins = (TextView) v.findViewById(R.id.tv_task_coins);
      tvTasRun = (TextView) v.findViewById(R.id.tv_run_task);
      ivTickDone = (ImageView) v.findViewById(R.id.iv_tick);
      vLineTop = v.findViewById(R.id.view_line_top);
      vLineBottom = v.findViewById(R.id.view_line_bottom);
      tvTasRun.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.tv_run_task:
          // A selected button means its countdown is still running, so the click is dropped.
          if (!tvTasRun.isSelected()) {
            runTaskListener.onRunTaskClick();
          }
          break;
      }
    }
  }

}
