/*
 * Shows a three-panel onboarding whose page order and button text are driven by
 * OnboardingPresenter. The action button and privacy link forward to the presenter. Phone-state
 * permission is checked and requested here with request code 1, and refusing it closes the
 * activity. Once terms are accepted, the onboarding screen is started again as a fresh task after
 * a short delay.
 */
package com.telronor.app_s.userinterface.p;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.loading.LoadingBaseFragment;
import com.telronor.app_s.utils.PermissionUtils;

public class OnboardingFragment extends LoadingBaseFragment implements OnboardingView {

    private LinearLayout llFirst, llSecond, llThird;
    private TextView tvAction, tvDisclaimer, tvPrivacyPolicy;

    private OnboardingPresenter presenter;

    /**
     * The same array is used for both the check and the request, so the two always ask about the
     * same permission.
     */
    String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    public OnboardingFragment() {
        // Required empty public constructor
    }

    public static OnboardingFragment newInstance() {
        return new OnboardingFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        llFirst = (LinearLayout) view.findViewById(R.id.ll_first);
        llSecond = (LinearLayout) view.findViewById(R.id.ll_second);
        llThird = (LinearLayout) view.findViewById(R.id.ll_third);
        tvDisclaimer = (TextView) view.findViewById(R.id.tv_disclaimer);
        tvAction = (TextView) view.findViewById(R.id.tv_action);
        tvPrivacyPolicy = (TextView) view.findViewById(R.id.tv_privacy_policy);

        tvPrivacyPolicy.setPaintFlags(tvPrivacyPolicy.getPaintFlags()   | Paint.UNDERLINE_TEXT_FLAG);

        // These listeners read presenter when clicked, which is after it is assigned a few lines
        // below.
        tvAction.setOnClickListener((View v) -> presenter.onActionBtnClicked());
        tvPrivacyPolicy.setOnClickListener((View v) -> presenter.onPrivacyPolicyClicked());

        // The presenter is created after the views are bound, because init immediately shows the
        // first panel and sets the button text.
        presenter = new OnboardingPresenter(this, api);
        presenter.init();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_onboarding;
    }

    /**
     * Left empty: the onboarding presenter issues no requests that could be retried.
     */
    @Override
    protected void tryUploadDataAgain() {
    }


    @Override
    public void showFirstView() {
        llFirst.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFirstView() {
        llFirst.setVisibility(View.GONE);
    }

    @Override
    public void showSecondView() {
        llSecond.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSecondView() {
        llSecond.setVisibility(View.GONE);
    }

    @Override
    public void showThirdView() {
        llThird.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDisclaimer() {
        tvDisclaimer.setVisibility(View.VISIBLE);
        tvPrivacyPolicy.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContinueBtnText() {
        tvAction.setText(R.string.continue_action);
    }

    @Override
    public void setAcceptTermsBtnText() {
        tvAction.setText(R.string.accept_terms);
    }

    @Override
    public void openPolicy() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/p/policy/"));
        startActivity(intent);
    }

    @Override
    public boolean hasPhonePermission() {
        return PermissionUtils.hasPermissions(getContext(), PERMISSIONS);
    }

    @Override
    public void requestPermission() {
        // Request code 1 must match the check in onRequestPermissionsResult.
        requestPermissions(PERMISSIONS, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // A refusal finishes the hosting activity, so onboarding cannot continue without
            // phone-state permission.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                presenter.onPhonePermissionGranted();
            } else {
                getActivity().finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void showInitScreen() {
        // The application's context still starts the screen when this fragment has gone meanwhile.
        Context context = getContext().getApplicationContext();
        // The new screen starts after 500 ms. NEW_TASK is required when starting from an
        // application context, and CLEAR_TASK removes the existing activities so Back does not
        // return to this onboarding.
        new Handler().postDelayed(() -> {
            Intent intent = new Intent(context, OnboardingScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }, 500);
    }
}
