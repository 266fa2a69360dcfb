/*
 * Profile form for name and email that hands submissions to an OnUserInfoChangeBtnClickListener.
 * Construction inflates the layout, binds both fields with their ok icons and set buttons, and
 * registers this view as the buttons' click handler. A set button sends its field's current text
 * to the listener. Once a caller marks a value as filled, that field's button hides, its ok icon
 * shows and the field locks, and tapping the field asks the listener for the support dialog.
 */
package com.zalrizo.android.ui.profile.user;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrizo.android.R;

public class ProfileUserInfoView extends LinearLayout implements View.OnClickListener {

    EditText etName;
    EditText etEmail;
    ImageView ivNameOk;
    ImageView ivEmailOk;
    Button btnNameSet;
    Button btnEmailSet;

    /**
     * Must be set before any set button or locked field is clicked, because both handlers call it
     * without a null check.
     */
    OnUserInfoChangeBtnClickListener onUserInfoChangeBtnClickListener;

    public void setOnUserInfoChangeBtnClickListener(OnUserInfoChangeBtnClickListener onUserInfoChangeBtnClickListener) {
        this.onUserInfoChangeBtnClickListener = onUserInfoChangeBtnClickListener;
    }

    public ProfileUserInfoView(Context context) {
        super(context);
        inflate();
    }

    public ProfileUserInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public ProfileUserInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_profile_user_info, this);

        etName = (EditText) findViewById(R.id.et_name);
        etEmail = (EditText) findViewById(R.id.et_email);

        ivNameOk = (ImageView) findViewById(R.id.iv_name_filled);
        ivEmailOk = (ImageView) findViewById(R.id.iv_email_filled);

        btnNameSet = (Button) findViewById(R.id.btn_set_name);
        btnEmailSet = (Button) findViewById(R.id.btn_set_email);

        btnNameSet.setOnClickListener(this);
        btnEmailSet.setOnClickListener(this);
    }

    /**
     * Returns the raw field text; no trimming or validation happens here.
     */
    private String getName() {
        return etName.getText().toString();
    }

    private String getEmail() {
        return etEmail.getText().toString();
    }

    /**
     * Puts the error_email_format message on the email field; nothing in this view calls it.
     */
    public void showEmailError() {
        etEmail.setError(getContext().getString(R.string.error_email_format));
    }

    public void setNameFilled(String name) {
        btnNameSet.setVisibility(GONE);
        ivNameOk.setVisibility(VISIBLE);

        disableEt(etName, name);
    }

    public void setEmailFilled(String email) {
        ivEmailOk.setVisibility(VISIBLE);
        btnEmailSet.setVisibility(GONE);

        disableEt(etEmail, email);
    }

    /**
     * Writes content, then turns off long-click and focus so the text can be neither selected nor
     * edited, and makes a tap call showSupportDialog instead.
     */
    private void disableEt(EditText et, String content) {
        et.setText(content);
        et.setLongClickable(false);
        et.setFocusable(false);
        et.setFocusableInTouchMode(false);
        et.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onUserInfoChangeBtnClickListener.showSupportDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; only the two set buttons are registered with this
        // handler.
        switch (view.getId()) {
            case R.id.btn_set_name:
                onUserInfoChangeBtnClickListener.onNameChangeBtnClick(getName());
                break;
            case R.id.btn_set_email:
                onUserInfoChangeBtnClickListener.onEmailChangeBtnClick(getEmail());
                break;
        }
    }
}
