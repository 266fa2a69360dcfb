/*
 * Switches a fragment between three mutually exclusive states (progress, fail and success views)
 * and shows its dialogs on behalf of an MVP view. Each of the three show...TemplateView methods
 * makes one view visible and hides the other two. The handle...Exception methods turn an API error
 * into one of those states, a dialog or a new activity. Every dialog here appears only while
 * fragment.isAdded() is true. Some handlers call back through the supplied view instead of this
 * object, so a wrapping view can replace those steps.
 */
package com.telronor.app_s.userinterface.b.loading;

import android.Manifest;
import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.networking.expts.BaseAPIException;
import com.telronor.app_s.networking.expts.BaseTokenInvalidGrantExc;
import com.telronor.app_s.networking.expts.EmptyIdTokenException;
import com.telronor.app_s.networking.expts.HelpException;
import com.telronor.app_s.networking.expts.InvSignEx;
import com.telronor.app_s.networking.expts.NetExc;
import com.telronor.app_s.networking.expts.WithdrawNotAvailableByLevelException;
import com.telronor.app_s.userinterface.api_error.EmptyIDFAErrorDialog;
import com.telronor.app_s.userinterface.api_error.SupportErrorScreen;
import com.telronor.app_s.userinterface.b.BaseCloseAppScreen;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;
import com.telronor.app_s.userinterface.b.loading.views.TemplateFailView;
import com.telronor.app_s.userinterface.b.loading.views.TemplateProgressView;
import com.telronor.app_s.userinterface.p.IntroPresenter;
import com.telronor.app_s.userinterface.profile.UserProfileScreen;
import com.telronor.app_s.utils.DeviceUtils;
import com.telronor.app_s.utils.PermissionUtils;
import com.telronor.app_s.utils.StringUtils;

import java.util.LinkedHashMap;

/**
 * Shared {@link MVPBaseView} implementation that switches between
 * progress, fail and success views and shows dialogs for a fragment.
 */
public class LoadingBase implements MVPBaseView {

    private TemplateFailView vFail;
    private TemplateProgressView vProgress;
    /**
     * Holds the fragment's real content; it is hidden with INVISIBLE rather than GONE, unlike the
     * other two views, so it keeps its layout space.
     */
    private View vSuccess;
    private FragmentManager fragmentManager;
    /**
     * Holds at most one progress dialog at a time; showProgressDialog and dismissProgressDialog
     * share this reference.
     */
    private ProgressDialog progressDialog;
    /**
     * Used for its isAdded() state and as the target of runtime permission requests.
     */
    private Fragment fragment;
    private Context context;
    /**
     * Error handlers call back into this view rather than into this object; LoadingBaseFragment
     * passes itself, so a fragment subclass's overrides of showErrorDialog or showFailTemplateView
     * take part.
     */
    private MVPBaseView view;

    public LoadingBase(final Fragment fragment, final Context context, MVPBaseView view, final View vSuccess, final TemplateFailView vFail,
                       final TemplateProgressView vProgress,
                       final FragmentManager fragmentManager) {
        this.fragment = fragment;

        this.context = context;
        this.view = view;
        this.vSuccess = vSuccess;
        this.vFail = vFail;
        this.vProgress = vProgress;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void showProgressTemplateView() {
        setProgressVisibility(true);
        setFailVisibility(false);
        setSuccessVisibility(false);
    }

    /**
     * Sets the text first, then switches state through the no-argument overload.
     */
    @Override
    public void showProgressTemplateView(String message) {
        vProgress.setMessage(message);
        showProgressTemplateView();
    }

    @Override
    public void showSuccessTemplateView() {
        setSuccessVisibility(true);
        setProgressVisibility(false);
        setFailVisibility(false);
    }

    @Override
    public void showFailTemplateView() {
        setFailVisibility(true);
        setProgressVisibility(false);
        setSuccessVisibility(false);
    }

    /**
     * Sets the text before switching, so the fail view appears with the new message.
     */
    @Override
    public void showFailTemplateView(String message) {
        vFail.setMessage(message);
        showFailTemplateView();
    }

    private void setProgressVisibility(boolean isVisible) {
        if (isVisible) {
            vProgress.setVisibility(View.VISIBLE);
        } else {
            vProgress.setVisibility(View.GONE);

        }
    }

    /**
     * Showing resets alpha to 0 and fades the view up to fully opaque over 1000 ms; hiding is
     * immediate.
     */
    private void setSuccessVisibility(final boolean isVisible) {

        if (isVisible) {
            vSuccess.setVisibility(View.VISIBLE);
            vSuccess.setAlpha(0f);
            vSuccess.animate().alpha(1)
                    .setDuration(1000).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                // If the listener is still attached when the fade ends, it forces VISIBLE and then
                // detaches itself, so it cannot fire for a later animation on the same view.
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (!(vSuccess.getVisibility() == View.VISIBLE)) {
                        vSuccess.setVisibility(View.VISIBLE);
                    }
                    vSuccess.animate().setListener(null);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        } else {
            vSuccess.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * All three show methods pass through here, so every state switch removes any listener left on
     * the success view's animator.
     */
    private void setFailVisibility(boolean isVisible) {

        vSuccess.animate().setListener(null);
        if (isVisible) {
            vFail.setVisibility(View.VISIBLE);
        } else {
            vFail.setVisibility(View.GONE);
        }
    }

    @Override
    public String getDeviceId_2() {
        return ApiUtils.getDeviceId(context);
    }

    /**
     * Ends in the success state, with the content visible under a dialog built from the
     * exception's localized message; that dialog goes through view, so an override is honoured.
     */
    @Override
    public void handleAPIException(BaseAPIException exception) {
        setProgressVisibility(false);
        showSuccessTemplateView();
        view.showErrorDialog(exception.getErrorMessage(context));
    }

    /**
     * The fail view gets its message even when the fragment is detached. Only the explanatory
     * dialog, shown through the child fragment manager with an empty tag, needs the fragment
     * attached.
     */
    @Override
    public void handleEmptyIDFAException(EmptyIdTokenException exception) {
        view.showFailTemplateView(getString(R.string.disable_add_limit));
        if (fragment.isAdded()) {
            EmptyIDFAErrorDialog dialog = EmptyIDFAErrorDialog.newInstance();
            dialog.show(fragmentManager, "");
        }
    }

    /**
     * Leaves the user on the fail view; LoadingBaseFragment wires that view's try-again button to
     * a reload.
     */
    @Override
    public void handleNetworkException(NetExc exception) {
        view.showFailTemplateView(getString(R.string.no_connection));
    }

    /**
     * Opens the support screen with the server's localized text; unlike the dialogs, this does not
     * check isAdded().
     */
    @Override
    public void handleSupportException(HelpException exception) {
        Intent intent = SupportErrorScreen.getIntent(context, exception.getErrorTextLocalized());
        context.startActivity(intent);

    }

    @Override
    public void handleTokenInvalidGrantException(BaseTokenInvalidGrantExc exception) {

    }

    @Override
    public void handleInvalidSignException(InvSignEx exception) {
    }

    /**
     * Tapping OK both closes the dialog and opens the profile screen; if the fragment is detached,
     * nothing is shown.
     */
    @Override
    public void handlePayoutNotAvailableByLevelException(WithdrawNotAvailableByLevelException exception) {
        if (fragment.isAdded()) {
            new AlertDialog.Builder(context)
                    .setMessage(exception.getErrorMessage(context))
                    .setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> openProfileActivity())
                    .create()
                    .show();
        }
    }

    private void openProfileActivity() {
        Intent intent = UserProfileScreen.getIntent(context);
        context.startActivity(intent);
    }

    /**
     * Inflates dialog_error without a parent because the dialog supplies one; LinkMovementMethod
     * makes links in the HTML-parsed message respond to taps.
     */
    @Override
    public void showErrorDialog(String error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_error, null);
        TextView tvError = dialogView.findViewById(R.id.id_catusjtcxv);
        tvError.setMovementMethod(LinkMovementMethod.getInstance());
        tvError.setText(StringUtils.fromHtml(StringUtils.replaceNull(error)));
        builder.setView(dialogView);

        builder.setPositiveButton(getString(R.string.ok), (dialog, id) -> dialog.cancel());
        // The builder is prepared either way, but the dialog appears only while the fragment is
        // attached, so a late error is dropped rather than queued.
        if (fragment.isAdded()) {
            builder.create();
            builder.show();
        }
    }

    /**
     * Uses the same layout as showErrorDialog, but the dialog is not cancelable, so back and
     * outside taps cannot dismiss it.
     */
    @Override
    public void showErrorDialogForceClose(String error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_error, null);
        TextView tvError = dialogView.findViewById(R.id.id_catusjtcxv);
        tvError.setMovementMethod(LinkMovementMethod.getInstance());
        tvError.setText(StringUtils.fromHtml(StringUtils.replaceNull(error)));
        builder.setView(dialogView);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.ok), (dialog, id) -> {
            // NEW_TASK together with CLEAR_TASK clears the task the screen is launched into,
            // leaving BaseCloseAppScreen as its only activity.
            Intent intent1 = new Intent(context, BaseCloseAppScreen.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent1);
        });
        if (fragment.isAdded()) {
            builder.create();
            builder.show();
        }
    }

    /**
     * Builds a fresh PreferencesImpl from the stored context on every call.
     */
    @Override
    public Preferences getPrefs() {
        return new PreferencesImpl(context);
    }

    @Override
    public LinkedHashMap<String, String> getDeviceParams() {
        return DeviceUtils.getDeviceParams(context);
    }

    @Override
    public void showInfoDialog(String s) {
        if (fragment.isAdded()) {
            new AlertDialog.Builder(context)
                    .setMessage(s)
                    .setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> dialogInterface.cancel())
                    .create()
                    .show();
        }
    }

    @Override
    public void showProgressDialog() {
        if (!fragment.isAdded()) {
            return;
        }

        // Without this check, a second call would overwrite the field while a dialog is up,
        // leaving the first dialog with no reference through which to dismiss it.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        // Uses an empty title, indeterminate progress and cancelable false, so the user cannot
        // cancel it and only dismissProgressDialog removes it.
        progressDialog = ProgressDialog.show(context, "", getString(R.string.loading), true, false);
    }

    /**
     * Returns early once the fragment is detached, and skips a dialog that is absent or already
     * closed.
     */
    @Override
    public void dismissProgressDialog() {
        if (!fragment.isAdded()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private String getString(int resId) {
        return context.getString(resId);
    }


    /**
     * The dialog is not cancelable, so Update is its only button. With a null updateUrl the tap
     * just closes the dialog. Otherwise the update runs if write permission to external storage is
     * held; if not, the fragment requests that permission with request code 2 and the update is
     * not started from here.
     */
    @Override
    public void showForceUpdateDialog(String updateUrl, IntroPresenter.UpdateListener updateListener) {
        if (fragment.isAdded()) {
            TextView message;
                // show() returns the dialog, from which the platform's message TextView is fetched
                // so the notice can be set to 14 sp.
                message = (TextView) new AlertDialog.Builder(context)
                        .setTitle(getString(R.string.error))
                        .setMessage(getString(R.string.notice_update_required))
                        .setPositiveButton(getString(R.string.update), (dialogInterface, i) -> {
                            boolean isUpdateUrlExists = updateUrl != null;
                            if (isUpdateUrlExists) {
                                if (PermissionUtils.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    updateListener.runUpdate(context);
                                } else {
                                    fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                }
                            }
                        })
                        .setCancelable(false)
                        .show()
                        .findViewById(android.R.id.message);

            message.setTextSize(14);
        }
    }


}
