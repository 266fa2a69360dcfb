/*
 * Phone login screen that also accepts social logins from a SocialFragment in the hosting
 * activity. Phone input follows the presenter's phone flow: validate, merge, open
 * PhoneConfirmationDialog targeted at this fragment, and rerun the login step when the dialog
 * reports back. A social login arrives in successLogin and goes to the presenter's social merge,
 * which opens the missions screen on success. Pressing Enter in the phone field also starts the
 * login.
 */
package com.telronor.app_s.userinterface.p.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.loading.LoadingBaseFragment;
import com.telronor.app_s.userinterface.p.login.phone_confirmation.PhoneConfirmationDialog;
import com.telronor.app_s.userinterface.social.SocialFragment;
import com.telronor.app_s.userinterface.social.SocialLoginListener;
import com.telronor.app_s.userinterface.tasks.MissionsActivity;
import com.telronor.app_s.utils.DeviceUtils;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

/**
 * Фрагмент для авторизации пользователя
 */

public class LoginFragmentNew extends LoadingBaseFragment implements LoginView, View.OnClickListener, SocialLoginListener {

    private LoginPresenter presenter;

    private EditText mEtPhone;
    private Button mBtnLogin;
    private View mProgress;
    private TextView mTvWarning;

    /**
     * Looked up in the activity's fragment manager, not this fragment's, so the activity layout
     * must already contain it when initView runs. Otherwise it is null and setLoginListener
     * throws.
     */
    SocialFragment socialFragment;
    final int CONFIRM_PHONE_REQ = 1;

    public static LoginFragmentNew newInstance() {
        LoginFragmentNew fragment = new LoginFragmentNew();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initView(v);
        // The key and click handlers read presenter only when they fire, which happens after this
        // assignment.
        presenter = new LoginPresenter(this, api);
        presenter.init();
        return v;
    }

    private void initView(View v) {

        socialFragment = (SocialFragment)getActivity().getSupportFragmentManager().findFragmentById(R.id.id_vhhtqwn46d);

        mEtPhone = (EditText) v.findViewById(R.id.id_rvmjjlo55i);
        mBtnLogin = (Button) v.findViewById(R.id.id_ishpcexvt0);
        mProgress = v.findViewById(R.id.id_b8i7hjseua);
        mTvWarning = (TextView) v.findViewById(R.id.id_2trc34flsl); //Due incorrect entering phone
        socialFragment.setLoginListener(this);

        mBtnLogin.setOnClickListener(this);

        initPhoneMask();

        // Enter on key down starts the login and is consumed; other keys and key-up events pass
        // on.
        mEtPhone.setOnKeyListener((keyView,keyCode,event)->
        {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
            {
                presenter.onLoginClick();
                return true;
            }
            return false;
        });
    }

    private void initPhoneMask() {
        //init mask
        MaskedTextChangedListener listener = new MaskedTextChangedListener("+7 [000] [000]-[00]-[00]", true, mEtPhone, null, null);
        mEtPhone.addTextChangedListener(listener);
        mEtPhone.setOnFocusChangeListener(listener);
        mEtPhone.setHint(listener.placeholder());
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void tryUploadDataAgain() {
        //ignore this method
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.id_ishpcexvt0) {
            presenter.onLoginClick();
        }
    }

    @Override
    public String getDeviceId_2() {
        return DeviceUtils.getDeviceId(getContext());
    }

    @Override
    public void showProgressPhone() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressPhone() {
        mProgress.setVisibility(View.GONE);
        hideKeyboard();
    }

    @Override
    public void hideKeyboard() {
        // Delayed 200 ms; the null check skips the work if the fragment lost its context during
        // the wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtPhone.getWindowToken(), 0);
            }
        }, 200);
    }

    @Override
    public void openMainPage() {
        Intent intent = MissionsActivity.getIntent(getContext());
        // Clearing the task keeps back from returning here; finish ends the hosting activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public String getPhoneNumber() {
        return ((TextView) mEtPhone).getText().toString();
    }

    @Override
    public void showIncorrectPhoneWarning(String warning) {
        mTvWarning.setVisibility(View.VISIBLE);
        // A null warning from the presenter falls back to the default string resource.
        if (warning == null) {
            warning = getContext().getString(R.string.notice_enter_valid_phone);
        }
        mTvWarning.setText(warning);
    }

    @Override
    public void openPhoneConfirmDialog(String phone) {
        PhoneConfirmationDialog dialog = PhoneConfirmationDialog.newInstance(phone);
        // Targeting this fragment with CONFIRM_PHONE_REQ routes the dialog's result to
        // onActivityResult below.
        dialog.setTargetFragment(this, CONFIRM_PHONE_REQ);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the confirmation dialog's request code is handled, and it reruns the login step;
        // any other result is ignored.
        switch (requestCode) {

            case CONFIRM_PHONE_REQ:
                presenter.onLoginClick();
                break;
        }

    }

    @Override
    public void onDestroy() {
        presenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    public void successLogin(String key, String token, int code)
    {
        // The key becomes the request parameter name for the token; the code argument is not used.
        presenter.loginSocial(key, token);
    }
}
