/*
 * Adds nothing to BaseFragment and declares no members of its own.
 */
package com.telronor.app_s.userinterface.tasks;

import com.telronor.app_s.userinterface.b.BaseFragment;

public class TasksFragment extends BaseFragment {


}
