/*
 * Serves as the base for screens that load data: it places the subclass layout in a container that
 * can be swapped with progress and fail views. It forwards the MVPBaseView calls to a LoadingBase
 * built in onCreateView. onCreateView inflates the shared frame, creates the LoadingBase with this
 * fragment as both host and callback view, then inflates getLayoutResourceId() inside the success
 * container. A tap on the fail view's retry button calls tryUploadDataAgain(). Every forwarding
 * method needs onCreateView to have run, because loadingBase is null before it.
 */
package com.telronor.app_s.userinterface.b.loading;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telronor.app_s.MyApp;
import com.telronor.app_s.R;
import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.networking.expts.BaseAPIException;
import com.telronor.app_s.networking.expts.BaseTokenInvalidGrantExc;
import com.telronor.app_s.networking.expts.EmptyIdTokenException;
import com.telronor.app_s.networking.expts.HelpException;
import com.telronor.app_s.networking.expts.InvSignEx;
import com.telronor.app_s.networking.expts.NetExc;
import com.telronor.app_s.networking.expts.WithdrawNotAvailableByLevelException;
import com.telronor.app_s.userinterface.b.BaseFragment;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;
import com.telronor.app_s.userinterface.b.loading.views.TemplateFailView;
import com.telronor.app_s.userinterface.b.loading.views.TemplateProgressView;
import com.telronor.app_s.userinterface.p.IntroPresenter;

import java.util.LinkedHashMap;

/**
 * Base fragment that hosts its layout inside a success container and
 * delegates progress/fail/success switching and dialogs to {@link LoadingBase}.
 */
public abstract class LoadingBaseFragment extends BaseFragment implements MVPBaseView, TemplateFailView.OnTryAgainClickListener {
    /**
     * Created in initView; every MVPBaseView method except getPrefs reads it.
     */
    private LoadingBase loadingBase;
    /**
     * Acts as the success container and becomes the parent of the subclass layout.
     */
    private ViewGroup vgSuccess;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_loading_base, container, false);
        // initView must run before inflate(), because the subclass layout is attached to
        // vgSuccess, which initView looks up.
        initView(v);
        inflate();
        return v;
    }

    private void initView(final View v) {
        vgSuccess = v.findViewById(R.id.id_jij4t3bq1n);
        final TemplateFailView vFail = v.findViewById(R.id.id_1vywek0z6o);
        vFail.setOnTryAgainClickListener(this);
        final TemplateProgressView vProgress = v.findViewById(R.id.id_z25efdy3z3);
        // Passing this as the view means LoadingBase's calls to view.showErrorDialog or
        // view.showFailTemplateView come back through this fragment, where a subclass may override
        // them; the child fragment manager hosts the missing-advertising-id dialog.
        loadingBase = new LoadingBase(this, getContext(), this, vgSuccess, vFail, vProgress,getChildFragmentManager());
        // Starts in the success state, so the content fades in and the fail and progress views
        // stay hidden until a presenter switches state.
        showSuccessTemplateView();
    }

    /**
     * Inflating with vgSuccess as root attaches the subclass layout to it; onCreateView ignores
     * the returned view.
     */
    private View inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(getLayoutResourceId(), vgSuccess);
    }

    /**
     * Returns the layout resource that is placed inside the success container.
     */
    protected abstract int getLayoutResourceId();

    /**
     * Called when the user taps retry on the fail view; subclasses reload their data here.
     */
    protected abstract void tryUploadDataAgain();

    @Override
    public void showProgressTemplateView() {
        loadingBase.showProgressTemplateView();
    }

    @Override
    public void showProgressTemplateView(String message) {
        loadingBase.showProgressTemplateView(message);
    }

    @Override
    public void showSuccessTemplateView() {
        loadingBase.showSuccessTemplateView();
    }

    @Override
    public void showFailTemplateView() {
        loadingBase.showFailTemplateView();
    }

    @Override
    public void showFailTemplateView(String message) {
        loadingBase.showFailTemplateView(message);
    }

    @Override
    public void onTryAgainClick() {
        tryUploadDataAgain();
    }


    @Override
    public void showProgressDialog() {
        loadingBase.showProgressDialog();
    }

    @Override
    public void onDestroyView() {
        // Dismisses any progress dialog before the view is torn down, so the dialog does not
        // outlive the screen that opened it.
        loadingBase.dismissProgressDialog();
        super.onDestroyView();
    }

    @Override
    public void dismissProgressDialog() {
        loadingBase.dismissProgressDialog();
    }

    @Override
    public String getDeviceId_2() {
        return loadingBase.getDeviceId_2();
    }

    @Override
    public void handleAPIException(BaseAPIException exception) {
        loadingBase.handleAPIException(exception);
    }

    @Override
    public void handleEmptyIDFAException(EmptyIdTokenException exception) {
        loadingBase.handleEmptyIDFAException(exception);
    }

    @Override
    public void handleNetworkException(NetExc exception) {
        loadingBase.handleNetworkException(exception);
    }

    @Override
    public void handleSupportException(HelpException exception) {
        loadingBase.handleSupportException(exception);
    }

    @Override
    public void handleTokenInvalidGrantException(BaseTokenInvalidGrantExc exception) {
        loadingBase.handleTokenInvalidGrantException(exception);
    }

    @Override
    public void handleInvalidSignException(InvSignEx exception) {
        loadingBase.handleInvalidSignException(exception);
    }

    @Override
    public void handlePayoutNotAvailableByLevelException(WithdrawNotAvailableByLevelException exception) {
        loadingBase.handlePayoutNotAvailableByLevelException(exception);
    }

    @Override
    public void showErrorDialog(String error) {
        loadingBase.showErrorDialog(error);
    }

    @Override
    public void showErrorDialogForceClose(String string) {
        loadingBase.showErrorDialogForceClose(string);
    }

    @Override
    public void showInfoDialog(String s) {
        loadingBase.showInfoDialog(s);
    }

    /**
     * Built from the application context rather than through loadingBase, so it also works before
     * onCreateView and after the view is destroyed.
     */
    @Override
    public Preferences getPrefs() {
        return new PreferencesImpl(MyApp.getInstance().getApplicationContext());
    }


    @Override
    public void showForceUpdateDialog(String updateUrl, IntroPresenter.UpdateListener updateListener) {
        loadingBase.showForceUpdateDialog(updateUrl, updateListener);
    }

    @Override
    public LinkedHashMap<String, String> getDeviceParams() {
        return loadingBase.getDeviceParams();
    }
}
