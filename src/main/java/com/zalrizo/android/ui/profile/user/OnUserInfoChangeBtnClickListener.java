/*
 * Callbacks ProfileUserInfoView raises when a name or email is submitted or a locked field is
 * tapped.
 */
package com.zalrizo.android.ui.profile.user;

public interface OnUserInfoChangeBtnClickListener {

    void onEmailChangeBtnClick(String email);

    void onNameChangeBtnClick(String name);

    void showSupportDialog();
}
