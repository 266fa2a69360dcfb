/*
 * A screen for entering a promo code. The confirm button and the Enter key check the code, the
 * close icon skips the promo, and the start-earning button submits the code before moving on. Each
 * action is handed to a PromoPresenter created with the view. The presenter calls back through
 * PromoView to show the success panel, an inline error on the input, or to open MissionsActivity
 * in a fresh task.
 */
package com.telronor.app_s.userinterface.p.promo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.loading.LoadingBaseFragment;
import com.telronor.app_s.userinterface.tasks.MissionsActivity;
import com.telronor.app_s.utils.DeviceUtils;

public class PromoFragment extends LoadingBaseFragment implements
        PromoView,
        View.OnClickListener {
    private PromoPresenter presenter;
    private EditText etPromo;
    private TextView tvConfirm;
    private TextView tvStartEarning;
    private TextInputLayout tilPromo;
    private ImageView ivClose;
    private View mSuccessView;

    public static PromoFragment newInstance() {
        return new PromoFragment();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_promo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout returned by getLayoutResourceId, so the views can be
        // bound right after it returns.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initView(v);
        presenter = new PromoPresenter(this, api);
        presenter.init();
            return v;
    }

    private void initView(View v) {
        mSuccessView = v.findViewById(R.id.rl_success_view);
        tilPromo = (TextInputLayout) v.findViewById(R.id.til_promo);
        etPromo = (EditText) v.findViewById(R.id.et_promo);
        ivClose = (ImageView) v.findViewById(R.id.iv_close);
        tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
        tvStartEarning = (TextView) v.findViewById(R.id.tv_start_earning);
        ivClose = (ImageView) v.findViewById(R.id.iv_close);
        tvConfirm.setOnClickListener(this);
        tvStartEarning.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // Only the key-down of Enter triggers a check, and it is consumed. The key-up is not
        // consumed, so one press sends one request, though holding the key repeats key-downs.
        etPromo.setOnKeyListener((v1, keyCode, event) -> {
            // If the event is a key-down event on the "enter" button
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                presenter.checkPromoCode();
                return true;
            }
            return false;

        });
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id to three distinct presenter actions.
        switch (v.getId()) {
            case R.id.tv_confirm:
                presenter.checkPromoCode();
                break;
            case R.id.iv_close:
                presenter.skipPromo();
                break;
            case R.id.tv_start_earning:
                presenter.initPromo();
                break;
        }
    }

    @Override
    public String getPromoCode() {
        return etPromo.getText().toString();
    }

    @Override
    public String getDeviceId_2() {
        return DeviceUtils.getDeviceId(getContext());
    }

    @Override
    public void hideKeyboard() {

        // The lambda runs 200 ms later, when the fragment may already be detached and getContext
        // null. In that case the lambda simply returns.
        new Handler().postDelayed(() -> {
            Context context = getContext();
            if (context == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etPromo.getWindowToken(), 0);
        }, 200);
    }

    @Override
    public void showSuccessView() {
        mSuccessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFailureView() {
        // The error is shown on the TextInputLayout under the field. It is not cleared by any code
        // here.
        tilPromo.setError(getString(R.string.incorrect_code));
    }

    @Override
    public void openMainPage() {
        // CLEAR_TASK together with NEW_TASK leaves MissionsActivity as the only activity in a new
        // task. The host activity is finished as well.
        Intent i = MissionsActivity.getIntent(getContext());
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        getActivity().finish();
    }
}
