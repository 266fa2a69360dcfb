/*
 * Callbacks for submitting a name or email and for tapping a locked field.
 */
package com.telronor.app_s.userinterface.profile.user;

public interface OnUserInfoChangeBtnClickListener {
    void onNameChangeBtnClick(String name);
    void onEmailChangeBtnClick(String email);
    void showSupportDialog();
}
