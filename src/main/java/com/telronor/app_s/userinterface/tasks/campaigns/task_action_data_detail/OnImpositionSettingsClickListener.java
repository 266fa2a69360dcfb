package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail;

/**
 * <p>On imposition settings click listener
 *
 */
public interface OnImpositionSettingsClickListener {

  /**
   * Fired by the settings row's turn-on button in TaskActionAdapter.
   */
  void onImpositionSettingsClick();
}
