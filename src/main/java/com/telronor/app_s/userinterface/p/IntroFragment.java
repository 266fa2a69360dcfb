package com.telronor.app_s.userinterface.p;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.BaseActivity;
import com.telronor.app_s.userinterface.b.loading.LoadingBaseFragment;
import com.telronor.app_s.userinterface.p.advertising_id.AdvertisingIdClientService;
import com.telronor.app_s.userinterface.p.login.AuthScreen;
import com.telronor.app_s.userinterface.p.promo.PromoScreen;
import com.telronor.app_s.userinterface.social.SocialFragment;
import com.telronor.app_s.userinterface.social.SocialLoginListener;
import com.telronor.app_s.userinterface.tasks.MissionsActivity;
import com.telronor.app_s.utils.PermissionUtils;

/**
 * Start screen after the terms: IntroPresenter checks the version and the configuration, registers
 * the device and the customer, and this fragment hands on to the missions, the promo page or the
 * login. A new customer signs in with Google through the embedded SocialFragment.
 */
public class IntroFragment extends LoadingBaseFragment implements IntroView, SocialLoginListener {

    /**
     * Target of IntroPresenter.createNewCustomer that goes on to the profile (and the missions).
     */
    static final int TARGET_MAIN = 0;
    private static final int PHONE_PERMISSION_REQ = 1;
    /**
     * LoadingBase.showForceUpdateDialog asks for the storage permission with this code.
     */
    private static final int STORAGE_PERMISSION_REQ = 2;

    String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    private IntroPresenter presenter;
    private View vContent;
    private SocialFragment socialFragment;

    public static IntroFragment newInstance() {
        return new IntroFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vContent = view.findViewById(R.id.ll_intro_content);
        view.findViewById(R.id.tv_intro_login).setOnClickListener((View v) -> openLoginPage());

        // Inflated from the layout into the activity's fragment manager, as in LoginFragmentNew.
        socialFragment = (SocialFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fr_intro_social);
        socialFragment.setLoginListener(this);

        presenter = new IntroPresenter(this, api);
        presenter.init();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_intro;
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.onTryUploadDataAgainClick();
    }

    @Override
    public boolean hasPermissionPhone() {
        return PermissionUtils.hasPermissions(getContext(), PERMISSIONS);
    }

    @Override
    public boolean isTargetMain(int target) {
        return target == TARGET_MAIN;
    }

    @Override
    public void requestPermission() {
        requestPermissions(PERMISSIONS, PHONE_PERMISSION_REQ);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PHONE_PERMISSION_REQ) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                presenter.onPhonePermissionGranted();
            } else {
                getActivity().finish();
            }
        } else if (requestCode == STORAGE_PERMISSION_REQ) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                presenter.onStoragePermissionGranted();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void showContent() {
        vContent.setVisibility(View.VISIBLE);
        socialFragment.showOnlyBtn();
    }

    @Override
    public void showGpAuthDialog() {
        showGpDialog(R.string.intro_gp_auth_message, SocialFragment.GP_LOGIN_UPDATE);
    }

    @Override
    public void showGpAuthDialogForMerge() {
        showGpDialog(R.string.intro_gp_merge_message, SocialFragment.GP_LOGIN_MERGE);
    }

    private void showGpDialog(int messageId, int requestKey) {
        if (isAdded()) {
            new AlertDialog.Builder(getContext())
                    .setMessage(messageId)
                    .setPositiveButton(R.string.intro_sign_in_google, (dialogInterface, i) -> socialFragment.signInGPlus(requestKey))
                    .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.cancel())
                    .show();
        }
    }

    @Override
    public void successLogin(String key, String token, int idMerge) {
        presenter.loginSocial(key, token, idMerge == SocialFragment.GP_LOGIN_MERGE);
    }

    @Override
    public void openMainPage() {
        Intent intent = MissionsActivity.getIntent(getContext());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void openPromoPage() {
        startActivity(new Intent(getContext(), PromoScreen.class));
        getActivity().finish();
    }

    private void openLoginPage() {
        startActivity(new Intent(getContext(), AuthScreen.class));
    }

    @Override
    public void detectEmulators() {
        ((OnboardingScreen) getActivity()).startDetectEmulators(() -> presenter.createOrUpdateDevice());
    }

    @Override
    public String getFriendPromo() {
        return getPrefs().getFriendRefferal();
    }

    @Override
    public String getPackageName() {
        return getContext().getPackageName();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void openAdvertisingIdClientService() {
        getContext().startService(AdvertisingIdClientService.getIntent(getContext()));
    }

    @Override
    public void onDestroy() {
        presenter.onDestroyView();
        super.onDestroy();
    }
}
