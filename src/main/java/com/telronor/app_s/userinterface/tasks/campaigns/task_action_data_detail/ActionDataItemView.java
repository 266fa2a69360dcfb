/*
 * Row view for one day of a mission. It shows a title, a coin reward and a run button, and for the
 * extra block a grid of stars marking done days. initContent rebinds the row, cancelling any
 * earlier countdown, then fills it from the mission's main block or from the current day of its
 * complex action data. When that day has a delay left, a CountDownTimer labels the run button with
 * the remaining time and keeps it selected. Detaching pauses a running countdown, and attaching
 * resumes it from the stored end time.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.mission.DayItem;
import com.telronor.app_s.models.data.mission.ComplexItemData;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.utils.DateTimeUtils;
import com.telronor.app_s.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ActionDataItemView extends LinearLayout {

  GridLayout glStars;
  CountDownTimer timer;
  /**
   * Absolute end of the countdown on the elapsedRealtime clock, kept so a resume after reattach
   * can compute the time still left.
   */
  private long timerEndTime;
  private int timerSessionTime;
  /**
   * True only between a detach that cancelled a running timer and the next attach or initContent.
   */
  private boolean timerPaused;
  private View vLineTop;
  private View vLineBottom;
  private TextView tvTaskNumber;
  private TextView tvTask;
  private TextView tvTaskCoins;
  private TextView tvRunTask;
  private ImageView ivTick;

  OnRunTaskListener onRunTaskListener;

  public void setOnRunTaskListener(OnRunTaskListener onRunTaskListener) {
    this.onRunTaskListener = onRunTaskListener;
  }

  public ActionDataItemView(Context context) {
    super(context);
    inflate();
  }

  public ActionDataItemView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    inflate();
  }

  public ActionDataItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate();
  }

  private void inflate() {
    LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.view_action_data_item, this);
    initView();
  }

  private void initView() {
    glStars = (GridLayout) findViewById(R.id.gl_stars);
    vLineTop = findViewById(R.id.view_line_top);
    vLineBottom = findViewById(R.id.view_line_bottom);
    tvTaskNumber = (TextView) findViewById(R.id.tv_task_number);
    tvTask = (TextView) findViewById(R.id.tv_task);
    tvTaskCoins = (TextView) findViewById(R.id.tv_task_coins);
    tvRunTask = (TextView) findViewById(R.id.tv_run_task);
    ivTick = (ImageView) findViewById(R.id.iv_tick);
  }

  /**
   * Cancelling the old timer and clearing the selected flag first stops a countdown from an
   * earlier binding from writing over the new content.
   */
  public void initContent(final Mission task, boolean isMainBlock) {
    if (timer != null) {
      timer.cancel();
      tvRunTask.setSelected(false);
    }
    timerPaused = false;
    if (isMainBlock) {
      initMainBlock(task);
    } else {
      initExtraBlock(task);
    }
  }

  private void initMainBlock(final Mission task) {
    DayItem mainDay = task.getMainBlock();
    vLineTop.setVisibility(View.INVISIBLE);
    tvRunTask.setEnabled(false);
    if (mainDay != null) {
      // For example, 5 coins gives "+5 ¢".
      String coins = "+" + mainDay.getCoins() + " ¢";
      String title = mainDay.getTitle();

      tvTaskCoins.setText(coins);
      tvTask.setText(title);
      ComplexItemData actionData = task.getComplexActionData();
      if (mainDay.isCurrent()) {
        // The session-time label is set only for the current day with a positive session time;
        // otherwise the button keeps its existing text.
        final int sessionTime = actionData.getSessionTime();
        if (sessionTime > 0) {
          tvRunTask.setText(getContext().getString(R.string.open_task_for, String.valueOf(sessionTime)));
        }
      }
      // A day that is neither new nor current is shown as finished: ticked, the title disabled and
      // the number cleared and marked selected.
      if (task.isTaskNew() || mainDay.isCurrent()) {
        ivTick.setVisibility(GONE);
        tvRunTask.setEnabled(true);
      } else {
        ivTick.setVisibility(VISIBLE);
        tvTask.setEnabled(false);
        tvTaskNumber.setText("");
        tvTaskNumber.setSelected(true);
      }
      // A new task sends the click to installApp and any other task to onRunTaskClick. The button
      // is enabled only when the task is new or the day is current.
      tvRunTask.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          if (task.isTaskNew()) {
            onRunTaskListener.installApp();
          } else {
            onRunTaskListener.onRunTaskClick();
          }
        }
      });
    }
  }

  private void initExtraBlock(final Mission task) {
    vLineBottom.setVisibility(INVISIBLE);
    ivTick.setVisibility(GONE);
    tvRunTask.setEnabled(false);

    ComplexItemData actionData = task.getComplexActionData();
    DayItem currentDay = null;
    List<Boolean> isStarFilledList = new ArrayList<>();
    DayItem mainDay = task.getMainBlock();
    // Walks every day across all nested lists in order. It records each done flag for the stars
    // and keeps the last current day whose id differs from the main block's day.
    for (List<DayItem> list : actionData.getDayList()) {
      for (DayItem ad : list) {
        if (ad.isCurrent() && (mainDay == null || !ad.getId().equals(mainDay.getId()))) {
          currentDay = ad;
        }
        isStarFilledList.add(ad.isDone());
      }
    }

    if (currentDay == null) {
      int i = 0;
      // Fallback when no such current day exists: it picks the day at flat index taskCount -
      // taskLeft + 1, counting from 0. For example, taskCount 5 and taskLeft 3 give index 3, the
      // fourth day. If the index is past the end, currentDay stays null and the row is left
      // unfilled.
      int curPos = actionData.getTaskCount() - actionData.getTaskLeft() + 1;
      for (List<DayItem> list : actionData.getDayList()) {
        for (DayItem ad : list) {
          if (curPos == i) {
            currentDay = ad;
            Logger.e("currentDay: " + currentDay.getId());
          }
          i++;
        }
      }
    }

    if (currentDay != null) {
      initStarView(isStarFilledList);

      final int sessionTime = actionData.getSessionTime();
      tvTask.setText(currentDay.getTitle());
      tvTaskCoins.setText("+" + currentDay.getCoins() + " ¢");
      // The extra block's number is fixed at 2.
      tvTaskNumber.setText(String.valueOf(2));

      if (sessionTime > 0) {
        tvRunTask.setText(getContext().getString(R.string.open_task_for, String.valueOf(sessionTime)));
      }
      // A day picked by the fallback is not current, so its button stays disabled and no timer
      // starts.
      if (currentDay.isCurrent()) {
        int delayLeft = currentDay.getDelayLeft();
        tvRunTask.setEnabled(true);
        if (delayLeft > 0) {
          tvRunTask.setSelected(true);
          // delayLeft is in seconds, so for example 90 becomes a 90000 ms countdown.
          startTimer((delayLeft) * 1000, sessionTime);
        }
      }
    }

    tvRunTask.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // Selected means the countdown is still running, so clicks are ignored until onFinish or
        // a rebind clears it.
        if (!tvRunTask.isSelected()) {
          onRunTaskListener.onRunTaskClick();
        }
      }
    });
  }

  /**
   * Stores the session time and end time before starting, so onAttachedToWindow can restart with
   * the same label and the remaining duration.
   */
  private void startTimer(long millis, final int sessionTime) {
    timerSessionTime = sessionTime;
    timerEndTime = SystemClock.elapsedRealtime() + millis;
    timer = new CountDownTimer(millis, 1000) {

      // Ticks every second, and the remaining milliseconds are turned into whole seconds for the
      // "available after" text.
      public void onTick(long millisUntilFinished) {
        tvRunTask.setText(getContext().getString(R.string.available_after, DateTimeUtils
          .convertSecToString((int) millisUntilFinished / 1000)));
      }

      // Shows the open-app text, replaced by the session-time text when a session time is set,
      // then clears selected so clicks go through again.
      public void onFinish() {
        tvRunTask.setText(getContext().getString(R.string.open_app));
        if (sessionTime > 0) {
          tvRunTask.setText(getContext().getString(R.string.open_task_for, String.valueOf(sessionTime)));
        }
        tvRunTask.setSelected(false);
      }
    }.start();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Only a timer still counting, marked by the selected button, is paused; a finished timer has
    // already cleared selected.
    if (timer != null && tvRunTask.isSelected()) {
      timer.cancel();
      timerPaused = true;
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (timerPaused) {
      timerPaused = false;
      // Because elapsedRealtime keeps running while the view is detached, time spent detached
      // still counts toward the delay.
      startTimer(timerEndTime - SystemClock.elapsedRealtime(), timerSessionTime);
    }
  }

  public void initStarView(List<Boolean> isStarFilledList) {
    int size = isStarFilledList.size();
    // Stars are laid out in two rows. With n values there are (n + 1) / 2 columns; even indices
    // fill the first row and odd indices the second. For example, 5 values give 3 columns, with
    // indices 0, 2 and 4 above and 1 and 3 below.
    int columnCount = (isStarFilledList.size() + 1) / 2;
    glStars.setColumnCount(columnCount);
    // Clears stars from any earlier binding so a rebind does not append to them.
    glStars.removeAllViews();
    Boolean isStarFilled;
    StarView starViewFirst;
    for (int i = 0; i < size; i += 2) {
      isStarFilled = isStarFilledList.get(i);
      starViewFirst = new StarView(getContext());
      starViewFirst.initStar(isStarFilled);
      glStars.addView(starViewFirst);
    }
    for (int i = 1; i < size; i += 2) {
      isStarFilled = isStarFilledList.get(i);
      starViewFirst = new StarView(getContext());
      starViewFirst.initStar(isStarFilled);
      glStars.addView(starViewFirst);
    }

    glStars.setVisibility(VISIBLE);
  }
}
