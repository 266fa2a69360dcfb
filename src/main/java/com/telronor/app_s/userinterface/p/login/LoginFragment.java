/*
 * Phone login screen with a Facebook button, paired with LoginPresenter through LoginView. The
 * presenter reads the masked phone text, validates it and asks the server to merge the phone. On
 * success this fragment opens PhoneConfirmationDialog targeted at itself, and the dialog's result
 * arrives in onActivityResult, which runs the login step again. Facebook results are routed
 * through callbackManager, whose callback reacts only to errors. openMainPage replaces the whole
 * task with the missions screen.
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
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.loading.LoadingBaseFragment;
import com.telronor.app_s.userinterface.p.login.phone_confirmation.PhoneConfirmationDialog;
import com.telronor.app_s.userinterface.tasks.MissionsActivity;
import com.telronor.app_s.utils.DeviceUtils;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

import java.util.Collections;

/**
 * Фрагмент для авторизации пользователя
 */

public class LoginFragment extends LoadingBaseFragment implements LoginView, View.OnClickListener {


    private LoginPresenter presenter;
    private EditText mEtPhone;
    private Button mBtnLogin;
    private View mProgress;
    private TextView mTvWarning;
    private View mBtnFb;


    /**
     * Request code under which the confirmation dialog reports back to onActivityResult.
     */
    final int CONFIRM_PHONE_REQ = 1;


    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Views are bound before the presenter is built, since the presenter reads them through
        // LoginView; api comes from the base fragment.
        initView(v);

        presenter = new LoginPresenter(this, api);
        presenter.init();
        return v;
    }

    private void initView(View v) {
        mEtPhone = (EditText) v.findViewById(R.id.id_rvmjjlo55i);
        mBtnLogin = (Button) v.findViewById(R.id.id_ishpcexvt0);
        mProgress = v.findViewById(R.id.id_b8i7hjseua);
        mBtnFb = v.findViewById(R.id.id_37zb16t14y);
        mTvWarning = (TextView) v.findViewById(R.id.id_2trc34flsl); //Due incorrect entering phone
        mBtnLogin.setOnClickListener(this);

        initPhoneMask();
        // Consumes the Enter key press without starting the login
        mEtPhone.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                return event.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });

        // Uses mBtnFb, so it must run after the views above are bound.
        initSocFb();
    }

    CallbackManager callbackManager;
    private void initSocFb()
    {
        callbackManager = CallbackManager.Factory.create();
        // Success and cancel are ignored; only an error is shown, as a long toast with the
        // exception message.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {

                        Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

        mBtnFb.setOnClickListener(this);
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
        switch (view.getId()) {
            case R.id.id_37zb16t14y:
                facebookLogin();
                break;
            // This id has no handler here.
            case R.id.id_98ejmbzmsr:
                break;
            case R.id.id_ishpcexvt0:
                presenter.onLoginClick();
                break;
        }
    }

    private void facebookLogin() {
        // Asks only for the email read permission; the outcome comes back through
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Collections.singletonList(("email")));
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
        // Runs 200 ms later on the current thread's looper. The null check skips the work if the
        // fragment lost its context in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) return;
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtPhone.getWindowToken(), 0);
            }
        }, 200);
    }

    @Override
    public void openMainPage() {
        Intent intent = MissionsActivity.getIntent(getContext());
        // Clearing the task means back cannot return to the login screen; finish then ends the
        // hosting activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public String getPhoneNumber() {
        // Returns the masked text as shown; LoginPresenter passes it through
        // PhoneUtils.getNumberFromString before validating.
        return ((TextView) mEtPhone).getText().toString();
    }

    @Override
    public void showIncorrectPhoneWarning(String warning) {
        mTvWarning.setVisibility(View.VISIBLE);
        // The presenter passes null for an invalid number, which falls back to the default string
        // resource.
        if (warning == null) {
            warning = getContext().getString(R.string.notice_enter_valid_phone);
        }
        mTvWarning.setText(warning);
    }

    @Override
    public void openPhoneConfirmDialog(String phone) {
        PhoneConfirmationDialog dialog = PhoneConfirmationDialog.newInstance(phone);
        // Targeting this fragment with CONFIRM_PHONE_REQ makes the dialog's result come back to
        // onActivityResult below.
        dialog.setTargetFragment(this, CONFIRM_PHONE_REQ);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook login results go to the SDK callback. Every other request, including the
        // confirmation dialog's, reruns onLoginClick whatever the result code.
        if (FacebookSdk.isFacebookRequestCode(requestCode))
        {
            callbackManager.onActivityResult(requestCode, resultCode, data);
            return;
        }
        presenter.onLoginClick();

    }

    @Override
    public void onDestroy() {
        // Notifies the presenter before the fragment's own teardown.
        presenter.onDestroyView();
        super.onDestroy();
    }


}
