/*
 * Profile section with editable name and email fields, each paired with a set button and an ok
 * icon. Tapping a set button passes the field's current text to the registered listener. Callers
 * can then call showEmailError, or call setNameFilled or setEmailFilled, which hide the button,
 * show the icon, write the value and lock the field. A locked field forwards taps to the
 * listener's support-dialog callback. The listener must be set before any button or locked field
 * is tapped, because every callback uses it without a null check.
 */
package com.telronor.app_s.userinterface.profile.user;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telronor.app_s.R;

public class ProfileUserInfoView extends LinearLayout implements View.OnClickListener {
    EditText etName;
    EditText etEmail;
    ImageView ivNameOk;
    ImageView ivEmailOk;
    Button btnNameSet;
    Button btnEmailSet;
    /**
     * Receives every click event; each setter call replaces the previous listener.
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
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_profile_user_info, this);
        etName = findViewById(R.id.id_trtipzupwo);
        etEmail = findViewById(R.id.id_jq0pe89jjr);
        ivNameOk = findViewById(R.id.id_sfxanmra0x);
        ivEmailOk = findViewById(R.id.id_bp6ma1lxpe);
        btnNameSet = findViewById(R.id.id_ssgaycthio);
        btnEmailSet = findViewById(R.id.id_3ppqelufuq);
        // This view is the click handler for both buttons, and onClick tells them apart by view
        // id.
        btnNameSet.setOnClickListener(this);
        btnEmailSet.setOnClickListener(this);
    }

    private String getName() {
        return etName.getText().toString();
    }

    private String getEmail() {
        return etEmail.getText().toString();
    }

    public void showEmailError() {
        etEmail.setError(getContext().getString(R.string.notice_enter_valid_email));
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
     * Locks the field by turning off focus and long-press, so neither the keyboard nor the text
     * selection menu can open. A plain tap is routed to showSupportDialog instead.
     */
    private void disableEt(EditText et, String content) {
        et.setText(content);
        et.setLongClickable(false);
        et.setFocusable(false);
        et.setFocusableInTouchMode(false);
        et.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserInfoChangeBtnClickListener.showSupportDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id fall through the switch and are ignored.
        switch (view.getId()) {
            case R.id.id_ssgaycthio :
                onUserInfoChangeBtnClickListener.onNameChangeBtnClick(getName());
                break;
            case R.id.id_3ppqelufuq :
                onUserInfoChangeBtnClickListener.onEmailChangeBtnClick(getEmail());
                break;
        }
    }
}
