/*
 * Social login screen with Facebook, VK and Google buttons. Each SDK's result is reduced to a
 * token, which is passed to the SocialLoginListener together with a label naming its kind.
 * onCreateView wires the buttons, registers the Facebook callback and builds the Google client. A
 * click starts that SDK's login, and results come back through onActivityResult: VK handling is
 * tried first, then Facebook request codes, then GP_LOGIN. setLoginListener must be called before
 * any login succeeds, because the success paths call loginListener without a null check.
 */
package com.zalrizo.android.ui.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.zalrizo.android.R;
import com.zalrizo.android.ui.base.loading.LoadingBaseFragment;
import com.zalrizo.android.utils.Logger;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

import java.util.Collections;

public class SocialFragment extends LoadingBaseFragment implements SocialView, View.OnClickListener {
    /**
     * Permission scopes requested from VK on each login.
     */
    private static final String sVkScope[] = {"wall", "friends", "photos"};
    /**
     * Null until setLoginListener is called; it receives every successful token.
     */
    private SocialLoginListener loginListener;
    private SocialPresenter presenter;

    private View mBtnFb, mBtnVk, mBtnGp;

    /**
     * Created in initSocFb and fed Facebook results from onActivityResult, which triggers the
     * callback registered there.
     */
    CallbackManager callbackManager;
    /**
     * Built at most once per fragment instance because initSocGp checks for null; it stays null if
     * building throws.
     */
    private GoogleApiClient mGoogleApiClient;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initView(v);
        presenter = new SocialPresenter(this, api);
        presenter.init();

        return v;
    }

    private void initView(View view) {
        mBtnFb = view.findViewById(R.id.tv_fb);
        mBtnVk = view.findViewById(R.id.tv_vk);
        mBtnGp = view.findViewById(R.id.tv_gp);
        mBtnFb.setOnClickListener(this);
        mBtnVk.setOnClickListener(this);
        mBtnGp.setOnClickListener(this);

        initSocFb();
        initSocGp();
    }

    public void setLoginListener(SocialLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    private void initSocFb() {
        callbackManager = CallbackManager.Factory.create();
        // WEB_ONLY makes Facebook login use a web dialog instead of the installed Facebook app.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
        // Logging out each time the view is built clears any earlier session, so the next login
        // asks for an account again.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Logger.e("@@@FB loginResult");
                String token = loginResult.getAccessToken().getToken();
                // The label "facebookToken" tells the listener which provider issued the token.
                loginListener.successLogin("facebookToken", token);
            }

            @Override
            public void onCancel() {
                Logger.e("@@@FB onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                // Facebook errors appear only as a toast with the exception message; nothing
                // reaches the listener.
                Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initSocGp() {
        // The ID token and the server auth code are requested for the same server client id; only
        // the server auth code is forwarded later, in progressGoogleSignInResult.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id))
                .requestServerAuthCode(getString(R.string.server_client_id), false)
                .requestEmail()
                .build();

        if (mGoogleApiClient == null) {
            // enableAutoManage ties the client to the activity's lifecycle and throws
            // IllegalStateException if the activity already has an auto-managed client with the
            // same id; that is caught and logged, and mGoogleApiClient stays null.
            try {
                mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                        .enableAutoManage(getActivity(), onConnectionFailedListener)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .build();
                mGoogleApiClient.connect();
            } catch (IllegalStateException e) {
                Logger.e("EXXX: " + e.toString());
            }
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_social;
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    /**
     * The progress callbacks do nothing on this screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }


    private void loginVk() {
        // VK returns its result through the activity's onActivityResult, which is handled below.
        VKSdk.login(getActivity(), sVkScope);
    }

    private void loginFb() {
        // Only the email read permission is requested.
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Collections.singletonList("email"));
    }

    private void signInGPlus() {
        try {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            // The intent is started from the activity, not the fragment, so this fragment's
            // onActivityResult sees code 901 only if the activity passes it on. Exceptions,
            // including a null client, are printed and ignored.
            getActivity().startActivityForResult(signInIntent, GP_LOGIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code shared by signInGPlus and the check in onActivityResult.
     */
    final int GP_LOGIN = 901;

    /**
     * Forwards the Google server auth code to the listener as "googleAuthenticateCode" when
     * sign-in succeeded and an account with a code is present; the other cases are only logged.
     */
    private void progressGoogleSignInResult(GoogleSignInResult result) {
        Logger.e("@@@ result: " + result.getStatus() + " : " + result.isSuccess() + " : " + (result.getSignInAccount() == null));
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            Logger.e("@@@" + "acct: " + (acct == null));
            if (acct != null) {
                if (acct.getServerAuthCode() != null) {
                    String token = acct.getServerAuthCode();
                    loginListener.successLogin("googleAuthenticateCode", token);
                    Logger.e("@@@GP TOKEN received");
                } else {
                    Logger.e("@@@acct.getServerAuthCode() = null");
                }
            }
        }
        // Access is revoked after every result, success or not, so each later sign-in asks for the
        // account again; the status returned by the revoke is ignored.
        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                    }
                });
    }


    /**
     * Google connection failures are only logged.
     */
    GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            Logger.e("connectionResult: " + connectionResult.getErrorMessage() + " : " + connectionResult.getErrorCode());
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fb:
                loginFb();
                break;
            case R.id.tv_gp:
                signInGPlus();
                break;
            case R.id.tv_vk:
                loginVk();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // VKSdk.onActivityResult returns true when it recognised and handled the result; Facebook
        // and Google are only checked when it returns false.
        if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                String token = res.accessToken;
                loginListener.successLogin("vkAccessToken", token);
            }

            @Override
            public void onError(VKError error) {
                // VK errors with a null or empty message are dropped silently.
                if (error.errorMessage != null && error.errorMessage.length() > 0) {
                    Toast.makeText(getActivity(), error.errorMessage, Toast.LENGTH_LONG).show();
                }
            }
        })) {
            // Facebook results go to callbackManager, which calls the callback registered in
            // initSocFb.
            if (FacebookSdk.isFacebookRequestCode(requestCode)) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == GP_LOGIN) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                progressGoogleSignInResult(result);
            }
        }
    }
}
