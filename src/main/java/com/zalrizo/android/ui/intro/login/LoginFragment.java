/*
 * Phone-login screen that also offers Facebook login. It binds the phone field with a +7 input
 * mask, sends the login button to LoginPresenter.onLoginClick, and implements LoginView so the
 * presenter can show progress, warnings, the phone confirmation dialog or the main page. Facebook
 * sign-in uses the SDK's LoginManager with a CallbackManager created in initSocFb. Its results
 * come back through onActivityResult, which also re-runs the phone login for any other request
 * code.
 */
package com.zalrizo.android.ui.intro.login;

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
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.zalrizo.android.R;
import com.zalrizo.android.ui.base.loading.LoadingBaseFragment;
import com.zalrizo.android.ui.intro.login.phone_confirmation.PhoneConfirmationDialog;
import com.zalrizo.android.ui.main.MainActivity;
import com.zalrizo.android.utils.DeviceUtils;
import com.zalrizo.android.utils.Logger;

import java.util.Collections;

public class LoginFragment
        extends LoadingBaseFragment
        implements LoginView, View.OnClickListener
{
    private Button mBtnLogin;
    private EditText mEtPhone;
    private View mProgress;
    private TextView mTvWarning;

    private LoginPresenter presenter;
    /**
     * Created in initSocFb and must exist before onActivityResult forwards a Facebook request code
     * to it.
     */
    CallbackManager callbackManager;
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    /**
     * Views are bound before the presenter is created; the listeners reach the presenter only on
     * user input, which comes after this method has assigned it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initView(v);

        presenter = new LoginPresenter(this, api);
        presenter.init();

        return v;
    }

    private void initView(View v) {
        mEtPhone = (EditText) v.findViewById(R.id.et_phone);
        mBtnLogin = (Button) v.findViewById(R.id.btn_login);
        mProgress = v.findViewById(R.id.v_progress);
        mBtnFb = v.findViewById(R.id.tv_fb);
        mTvWarning = (TextView) v.findViewById(R.id.tv_warning);
        mBtnLogin.setOnClickListener(this);

        initPhoneMask();
        // On key down, Enter is consumed and does nothing, so pressing it does not submit the
        // form; other keys fall through with false.
        mEtPhone.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        initSocFb();
    }

    private void initSocFb() {
        callbackManager = CallbackManager.Factory.create();

        // The success callback is empty, cancellation is only logged, and errors are shown as a
        // long toast with the exception message.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                    }

                    @Override
                    public void onCancel() {
                        Logger.e("@@@ FB onCancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
        mBtnFb.setOnClickListener(this);
    }

    private void initPhoneMask() {
        // The mask fixes the +7 prefix and groups ten digit slots, so typing 9161234567 shows as
        // +7 916 123-45-67. The same listener formats text, reacts to focus and supplies the hint
        // placeholder.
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
        /* no using */
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                presenter.onLoginClick();
                break;
            case R.id.tv_fb:
                // Starts Facebook login asking only for the email read permission; the result
                // arrives in onActivityResult.
                LoginManager.getInstance().logInWithReadPermissions(getActivity(), Collections.singletonList("email"));
                break;
            default:
                break;
        }
    }

    @Override
    public String getDeviceId() {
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
        // Hides the soft keyboard 200 ms later through a Handler on the calling thread's looper,
        // using the phone field's window token.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtPhone.getWindowToken(), 0);
            }
        }, 200);
    }

    @Override
    public void openMainPage() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // NEW_TASK with CLEAR_TASK starts MainActivity as the root of a fresh task, and finishing
        // the host activity keeps back navigation from returning here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public String getPhoneNumber() {
        return mEtPhone.getText().toString();
    }

    @Override
    public void showIncorrectPhoneWarning(String warning) {
        mTvWarning.setVisibility(View.VISIBLE);
        // A null warning, which onLoginClick passes for an invalid number, falls back to the
        // error_phone_length string.
        warning = warning != null ? warning : getString(R.string.error_phone_length);
        mTvWarning.setText(warning);
    }

    @Override
    public void openPhoneConfirmDialog(String phone) {
        PhoneConfirmationDialog dialog = PhoneConfirmationDialog.newInstance(phone);
        // Makes this fragment the dialog's target with request code CONFIRM_PHONE_REQ, so the
        // dialog's result can reach onActivityResult here.
        dialog.setTargetFragment(this, CONFIRM_PHONE_REQ);
        dialog.show(getActivity().getSupportFragmentManager(), "");
    }

    final int CONFIRM_PHONE_REQ = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e("@@@@ FRAGMENT");
        // Facebook request codes go to the callback manager; every other request code, whatever
        // the result code, re-runs the phone login with the current field text.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) callbackManager.onActivityResult(requestCode, resultCode, data);
        else presenter.onLoginClick();
    }

    private View mBtnFb;

    @Override
    public void onDestroy() {
        presenter.onDestroyView();
        super.onDestroy();
    }
}
