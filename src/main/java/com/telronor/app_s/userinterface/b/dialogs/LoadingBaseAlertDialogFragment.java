/*
 * Shows a layout supplied by a subclass inside a shared loading frame presented as an AlertDialog,
 * and lets presenters drive it through MVPBaseView. onCreateDialog inflates the frame, initView
 * wires the success container and the fail and progress views into a LoadingBase, then inflates
 * the subclass layout into the success container, and finally onDialogCreated hands the finished
 * view to the subclass. The view-state, progress-dialog, message and exception-handling calls are
 * forwarded to that one LoadingBase, so none of them may run before onCreateDialog has built it.
 */
package com.telronor.app_s.userinterface.b.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;
import com.telronor.app_s.userinterface.b.loading.LoadingBase;
import com.telronor.app_s.userinterface.b.loading.views.TemplateFailView;
import com.telronor.app_s.userinterface.b.loading.views.TemplateProgressView;
import com.telronor.app_s.userinterface.p.IntroPresenter;
import com.telronor.app_s.utils.DeviceUtils;

import java.util.LinkedHashMap;

public abstract class LoadingBaseAlertDialogFragment extends BaseDialogFragment implements MVPBaseView, TemplateFailView.OnTryAgainClickListener {

    /**
     * Created in initView; every forwarding method dereferences it, so it stays null until the
     * dialog has been created.
     */
    private LoadingBase loadingBase;
    /**
     * Parent for the subclass layout; inflate() relies on initView having assigned it first.
     */
    private ViewGroup vgSuccess;

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with no parent because an AlertDialog offers no container at this point;
        // setView below makes it the dialog's content.
        View view = inflater.inflate(R.layout.fragment_loading_base, null);
        initView(view);
        // Runs after initView, so the subclass layout is already inside this view and the subclass
        // can look up its own child views.
        onDialogCreated(view);
        return builder.setView(view).create();
    }

    protected abstract void onDialogCreated(View view);


    private void initView(View v) {
        v.findViewById(R.id.id_sk9zznemms);
        vgSuccess = (ViewGroup) v.findViewById(R.id.id_jij4t3bq1n);
        // Retry taps on the fail view come back to this fragment, which passes them on to
        // tryUploadDataAgain.
        TemplateFailView vFail = (TemplateFailView) v.findViewById(R.id.id_1vywek0z6o);
        vFail.setOnTryAgainClickListener(this);
        TemplateProgressView vProgress = (TemplateProgressView) v.findViewById(R.id.id_z25efdy3z3);
        // LoadingBase receives this fragment both as host and as the MVPBaseView, along with the
        // three state views and the child fragment manager; every show and handle call below goes
        // through it.
        loadingBase = new LoadingBase(this, getContext(), this, vgSuccess, vFail, vProgress, getChildFragmentManager());
        // Requests the success state first, because the subclass layout is placed in that
        // container.
        showSuccessTemplateView();
        // Must come after vgSuccess is assigned above, or the subclass layout would have no
        // parent; the returned view is ignored.
        inflate();
    }

    private View inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, LayoutInflater attaches the subclass layout to vgSuccess and
        // returns vgSuccess itself, not the new child.
        return inflater.inflate(getLayoutResourceId(), vgSuccess);
    }

    protected abstract int getLayoutResourceId();

    @Override
    public void showProgressTemplateView() {
        loadingBase.showProgressTemplateView();
    }

    @Override
    public void showProgressTemplateView(String title) {
        loadingBase.showProgressTemplateView(title);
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

    /**
     * Called once for each retry tap on the fail view; the subclass re-issues its request here.
     */
    protected abstract void tryUploadDataAgain();

    @Override
    public void showProgressDialog() {
        loadingBase.showProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        loadingBase.dismissProgressDialog();
    }

    @Override
    public void handleAPIException(BaseAPIException ex) {
        loadingBase.handleAPIException(ex);
    }

    @Override
    public void handleEmptyIDFAException(EmptyIdTokenException ex) {
        loadingBase.handleEmptyIDFAException(ex);
    }

    @Override
    public void handleNetworkException(NetExc ex) {
        loadingBase.handleNetworkException(ex);
    }

    @Override
    public void handleSupportException(HelpException ex) {
        loadingBase.handleSupportException(ex);
    }

    @Override
    public void handleTokenInvalidGrantException(BaseTokenInvalidGrantExc ex) {
        loadingBase.handleTokenInvalidGrantException(ex);
    }

    @Override
    public void handleInvalidSignException(InvSignEx ex) {
        loadingBase.handleInvalidSignException(ex);
    }

    @Override
    public void showErrorDialog(String msg) {
        loadingBase.showErrorDialog(msg);
    }

    @Override
    public void showErrorDialogForceClose(String msg) {
        loadingBase.showErrorDialogForceClose(msg);
    }

    @Override
    public void showInfoDialog(String msg) {
        loadingBase.showInfoDialog(msg);
    }

    @Override
    public Preferences getPrefs() {
        // Builds a new PreferencesImpl on each call instead of keeping one.
        return new PreferencesImpl(getContext());
    }

    @Override
    public String getDeviceId_2() {
        return DeviceUtils.getDeviceId(getContext());
    }

    @Override
    public void showForceUpdateDialog(String url, IntroPresenter.UpdateListener listener) {
        loadingBase.showForceUpdateDialog(url, listener);
    }

    @Override
    public LinkedHashMap<String, String> getDeviceParams() {
        // Reads device parameters directly from DeviceUtils, whereas the other two dialog bases
        // ask LoadingBase.
        return DeviceUtils.getDeviceParams(getContext());
    }

    @Override
    public void handlePayoutNotAvailableByLevelException(WithdrawNotAvailableByLevelException ex) {
        loadingBase.handlePayoutNotAvailableByLevelException(ex);
    }
}
