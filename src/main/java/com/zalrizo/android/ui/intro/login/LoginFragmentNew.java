/*
 * Phone-login screen whose social sign-in is delegated to a SocialFragment found in the host
 * activity. The phone field uses the same +7 mask, and both the login button and the Enter key
 * call LoginPresenter.onLoginClick. When the social fragment reports success through
 * SocialLoginListener, the key and token go to presenter.loginSocial. Results with request code
 * CONFIRM_PHONE_REQ from the phone confirmation dialog trigger another login attempt; other
 * request codes are ignored.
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

import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.zalrizo.android.R;
import com.zalrizo.android.ui.base.loading.LoadingBaseFragment;
import com.zalrizo.android.ui.intro.login.phone_confirmation.PhoneConfirmationDialog;
import com.zalrizo.android.ui.main.MainActivity;
import com.zalrizo.android.ui.social.SocialFragment;
import com.zalrizo.android.ui.social.SocialLoginListener;
import com.zalrizo.android.utils.DeviceUtils;

public class LoginFragmentNew
        extends LoadingBaseFragment
        implements LoginView, View.OnClickListener, SocialLoginListener
{
    private Button mBtnLogin;
    private EditText mEtPhone;
    private View mProgress;
    private TextView mTvWarning;

    /**
     * Looked up in initView through the activity's fragment manager, not this fragment's child
     * manager.
     */
    SocialFragment socialFragment;
    private LoginPresenter presenter;

    public static LoginFragmentNew newInstance() {
        LoginFragmentNew fragment = new LoginFragmentNew();
        return fragment;
    }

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
        // The fragment with id f_social must be a SocialFragment and already present in the
        // activity, because setLoginListener is called on it just below.
        socialFragment = (SocialFragment) (getActivity().getSupportFragmentManager().findFragmentById(R.id.f_social));

        mEtPhone = (EditText) v.findViewById(R.id.et_phone);
        mBtnLogin = (Button) v.findViewById(R.id.btn_login);
        mProgress = v.findViewById(R.id.v_progress);
        mTvWarning = (TextView) v.findViewById(R.id.tv_warning);

        socialFragment.setLoginListener(this);
        mBtnLogin.setOnClickListener(this);

        initPhoneMask();
        // Enter on key down submits the phone just as the button does and consumes the event; any
        // other key returns false to the default handling.
        mEtPhone.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            presenter.onLoginClick();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    private void initPhoneMask() {
        // The mask matches the one in LoginFragment: +7 followed by ten digit slots grouped
        // 3-3-2-2, with the hint taken from the mask's placeholder.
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
        // The keyboard is hidden 200 ms after the call, through a Handler on the calling thread's
        // looper.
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
        // Clears the task so that MainActivity becomes the only activity, then finishes the host
        // activity.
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
        // A null warning falls back to the error_phone_length string.
        warning = warning != null ? warning : getString(R.string.error_phone_length);
        mTvWarning.setText(warning);
    }

    @Override
    public void openPhoneConfirmDialog(String phone) {
        PhoneConfirmationDialog dialog = PhoneConfirmationDialog.newInstance(phone);
        dialog.setTargetFragment(this, CONFIRM_PHONE_REQ);
        dialog.show(getActivity().getSupportFragmentManager(), "");
    }

    final int CONFIRM_PHONE_REQ = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the confirmation dialog's request code re-runs login, and the result code is not
        // checked.
        if (requestCode == CONFIRM_PHONE_REQ) presenter.onLoginClick();  // retry login
    }

    @Override
    public void onDestroy() {
        presenter.onDestroyView();
        super.onDestroy();
    }

    /**
     * The social fragment's key becomes the name of the request parameter that carries the token
     * in LoginPresenter.mergeSocial.
     */
    @Override
    public void successLogin(String key, String token) {
        presenter.loginSocial(key, token);
    }
}
