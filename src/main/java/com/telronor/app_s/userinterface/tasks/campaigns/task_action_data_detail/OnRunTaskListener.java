/*
 * Actions a mission row can request; ActionDataItemView calls onRunTaskClick and installApp.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail;

/**
 * <p>On run task click listener
 *
 */
public interface OnRunTaskListener {

  void onRunTaskClick();

  void installApp();

  void onRunTaskImmediatelyClick();

  void updateTaskStatus();

  void onReviewClick();

  void onReactionClick();

  void onMultiReviewClick();

  void onFakeReviewClick();
}
