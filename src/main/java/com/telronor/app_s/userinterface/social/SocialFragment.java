/*
 * Lets the user sign in with Facebook, VK or Google and passes the result to a SocialLoginListener
 * as a key naming the network, the token, and the Google request code or -1. Each click starts
 * that network's login flow from the hosting activity. Results come back through onActivityResult,
 * which offers them first to the VK SDK, then to the Facebook callback manager, and finally parses
 * the Google codes. initView must run before any login, since it creates the callback manager and
 * the Google client. setLoginListener must be called before a result arrives, because every
 * success path calls the listener without a null check.
 */
package com.telronor.app_s.userinterface.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.google.android.gms.common.api.GoogleApiClient;
import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.loading.LoadingBaseFragment;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

import java.util.Collections;

public class SocialFragment extends LoadingBaseFragment
        implements SocialView, View.OnClickListener {

    /**
     * Request codes for Google sign-in; onActivityResult recognises both and forwards the code to
     * the listener as idMerge. Only GP_LOGIN_MERGE skips the sign-out done before the sign-in
     * screen is shown.
     */
    public static final int GP_LOGIN_UPDATE = 901;
    public static final int GP_LOGIN_MERGE = 902;

    private SocialLoginListener loginListener;
    private SocialPresenter presenter;

    TextView tvLoginGpLabel;
    LinearLayout llLoginGp;

    private View mBtnFb;
    private View mBtnVk;
    private View mBtnGp;
    private View mViewGp;

    CallbackManager callbackManager;
    private static final String[] sVkScope = new String[]{
            "wall",
            "friends",
            "photos"};
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set when the client had to be built without auto-management, so onDestroy knows it must
     * disconnect that client itself.
     */
    private boolean mGpManual;
    /**
     * Connection failures are ignored.
     */
    GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener = connectionResult -> {

    };


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initView(v);
        presenter = new SocialPresenter(this, api);
        presenter.init();
        return v;
    }

    private void initView(View view) {
        llLoginGp = view.findViewById(R.id.id_v2gipciu2y);
        tvLoginGpLabel = view.findViewById(R.id.id_gwpnj85atc);

        mBtnFb = view.findViewById(R.id.id_37zb16t14y);
        mBtnVk = view.findViewById(R.id.id_98ejmbzmsr);
        mBtnGp = view.findViewById(R.id.id_ww32fiqzyg);
        mViewGp = view.findViewById(R.id.id_gd1skgq3r8);

        mBtnFb.setOnClickListener(this);
        mBtnVk.setOnClickListener(this);
        mBtnGp.setOnClickListener(this);
        mViewGp.setOnClickListener(this);

        initSocFb();
        initSocGp();
    }

    public void showOnlyBtn() {
        tvLoginGpLabel.setVisibility(View.GONE);
        // Hides the Google label and gives the Google row a plain colour background, leaving only
        // the button visible.
        llLoginGp.setBackgroundResource(R.color.res_ry3z4e9t7a);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_social;
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    public void setLoginListener(SocialLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    private void loginVk() {
        // The login screen is started from the activity, so its result is delivered to the
        // activity and has to be forwarded to this fragment's onActivityResult to be read.
        VKSdk.login(getActivity(), sVkScope);
    }

    private void loginFb() {
        LoginManager.getInstance().logInWithReadPermissions(getActivity(),
                Collections.singletonList("email"));
    }

    private void initSocFb() {
        // The callback manager receives the Facebook result from onActivityResult and routes it to
        // the callback registered below.
        callbackManager = CallbackManager.Factory.create();

        // WEB_ONLY makes the SDK use a web login dialog instead of the Facebook app; the logOut
        // that follows clears any current session so an earlier token is not reused.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String token = loginResult.getAccessToken().getToken();
                loginListener.successLogin("facebookToken", token, -1);
            }


            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                // Cancellation is silent; only errors are shown, using the exception message
                // unchanged.
                Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initSocGp() {
        // The same server client id is used for the ID token and the server auth code. false means
        // the code is not forced to yield a refresh token each time. Only the auth code is passed
        // on later.
        GoogleSignInOptions.Builder b = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getContext().getString(R.string.google_server_client_id))
                .requestServerAuthCode(getContext().getString(R.string.google_server_client_id), false)
                .requestEmail();
        GoogleSignInOptions gso = b.build();

        // The null check keeps a single client per fragment instance when the view is recreated
        // and initView runs again.
        if (mGoogleApiClient == null) {
            try {
                // enableAutoManage ties connecting and disconnecting to the activity lifecycle. It
                // throws IllegalStateException when the activity already has an auto-managed
                // client, and the catch block handles that by building an unmanaged client.
                mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                        .enableAutoManage(getActivity(), onConnectionFailedListener)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .build();
                mGoogleApiClient.connect();

            } catch (IllegalStateException ex) {
                // Fallback client with the same API, connected here by hand and disconnected in
                // onDestroy.
                mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                        .addOnConnectionFailedListener(onConnectionFailedListener)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .build();
                mGpManual = true;
                mGoogleApiClient.connect();
            }
        }
    }

    private void signOutFromGooglePlus() {
        try {
            // Any exception from signing out is swallowed so the sign-in can still go ahead.
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        } catch (Exception ex) {
        }
    }

    public void signInGPlus(int requestKey) {
        // Every request other than GP_LOGIN_MERGE signs out first, so the user is asked to choose
        // an account again.
        if (requestKey != GP_LOGIN_MERGE) {
             signOutFromGooglePlus();
        }

        try {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            // The result returns to the activity under whatever requestKey the caller passed;
            // onActivityResult only handles 901 and 902.
            getActivity().startActivityForResult(signInIntent, requestKey);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void progressGoogleSignInResult(GoogleSignInResult result, int requestKey) {
        // A failed result, a missing account or a null server auth code ends here without telling
        // the listener. On success the key is googleAuthenticateCode and idMerge is the request
        // code, for example 902 for a merge.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null && acct.getServerAuthCode() != null) {
                String token = acct.getServerAuthCode();
                loginListener.successLogin("googleAuthenticateCode", token, requestKey);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_37zb16t14y:
                loginFb();
                break;
            case R.id.id_98ejmbzmsr:
                loginVk();
                break;
            case R.id.id_ww32fiqzyg:
            // The Google button and the Google row both start a sign-in with GP_LOGIN_UPDATE.
            case R.id.id_gd1skgq3r8:
                signInGPlus(GP_LOGIN_UPDATE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Only the manually built client is disconnected here; the auto-managed one is released
        // along with the activity.
        if (mGpManual && mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // VKSdk.onActivityResult returns true when it recognised and handled a VK result; only
        // otherwise are the Facebook and Google checks tried.
        if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {

            @Override
            public void onResult(VKAccessToken res) {
                String token = res.accessToken;
                loginListener.successLogin("vkAccessToken", token, -1);
            }

            @Override
            public void onError(VKError error) {
                if (error.errorMessage != null && error.errorMessage.length() > 0) {
                    Toast.makeText(getActivity(), error.errorMessage, Toast.LENGTH_LONG).show();
                }
            }
        })) {
            // Facebook request codes come from a range the SDK reserves, so this check runs before
            // the Google codes are compared.
            if (FacebookSdk.isFacebookRequestCode(requestCode)) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == GP_LOGIN_UPDATE || requestCode == GP_LOGIN_MERGE) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                progressGoogleSignInResult(result, requestCode);
            }
        }
    }
}
