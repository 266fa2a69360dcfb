/*
 * Callback that MenuProfileHeaderView invokes when its profile entry is clicked.
 */
package com.telronor.app_s.userinterface.menu.menu_profile_header;

public interface GoToProfileClickListener {
    void onGoToProfileClick();
}
