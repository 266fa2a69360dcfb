package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.review;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telronor.app_s.R;
import com.telronor.app_s.customviews.TermExecutionItemView;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.data.mission.MissionTermExecution;
import com.telronor.app_s.userinterface.b.loading.LoadingBaseFragment;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.not_completed_dialog.OnReviewNotCompletedResult;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.not_completed_dialog.ReviewNotCompletedDialog;
import com.ribragimov.interceptingwebview.webview.InterceptingWebView;
import com.ribragimov.interceptingwebview.webview.OnInterceptListener;

import java.util.List;
import java.util.Objects;

public class ReviewFragment extends LoadingBaseFragment implements ReviewView, View.OnClickListener, OnReviewNotCompletedResult {
    private InterceptingWebView webView;
    private ReviewPresenter presenter;
    private AlertDialog dialog;
    private ProgressBar progressBar;
    private CardView cvTasks;
    private LinearLayout llTasks;
    private FloatingActionButton fabChangeAccount;
    private Mission task;


    public static ReviewFragment newInstance(Mission task) {
        ReviewFragment fragment = new ReviewFragment();
        fragment.task = task;
        fragment.setArguments(new Intent().putExtra("task", task).getExtras());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_review;
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    @SuppressLint("AddJavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (task == null && getArguments() != null)
            task = (Mission) getArguments().get("task");
        webView = view.findViewById(R.id.web_view);
        progressBar = view.findViewById(R.id.progress_bar);
        cvTasks = view.findViewById(R.id.cv_tasks);
        llTasks = view.findViewById(R.id.ll_tasks);
        fabChangeAccount = view.findViewById(R.id.fab_change_account);
        View ivBack = view.findViewById(R.id.iv_back);
        View ivInfo = view.findViewById(R.id.iv_info);

        ivBack.setOnClickListener(this);
        ivInfo.setOnClickListener(this);
        cvTasks.setOnClickListener(this);
        hideChangeAccountFab();
        webView.setWebViewClient(new GooglePlayReviewWebClient());
        initInfo();
        presenter = new ReviewPresenter(this, api, task);
        presenter.init();
    }

    private void initInfo() {
        llTasks.removeAllViews();
        int counter = 1;
        for (MissionTermExecution t : task.getReviewWordData().getReviewTermsExecutionList()) {
            TermExecutionItemView itemView = new TermExecutionItemView(getActivity());
            itemView.initTaskDetailItem(counter++, t, task, null, task.getTaskStatus());
            llTasks.addView(itemView);
        }
        llTasks.bringToFront();
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroyView();
        webView.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void showUnavailableServiceDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(Objects.requireNonNull(getContext()))
                .setTitle(R.string.service_unavailable)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    dialog.dismiss();
                    close();
                })
                .create();
        if (isAdded()) {
            dialog.show();
        }
    }

    @Override
    public void showTaskNotDoneDialog(List<String> items) {
        ReviewNotCompletedDialog dialog = ReviewNotCompletedDialog.newInstance(items, this);
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void close() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void onBackPressed() {
        presenter.onBackPressed();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void loadUrl(String url) {
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public void showChangeAccountFab() {
        fabChangeAccount.setVisibility(View.VISIBLE);
        fabChangeAccount.setOnClickListener(v -> presenter.onChangeAccount());
        fabChangeAccount.bringToFront();
    }

    @Override
    public void hideChangeAccountFab() {
        fabChangeAccount.setVisibility(View.GONE);
    }

    @Override
    public void clearCache() {
        webView.clearAll();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                presenter.onBackPressed();
                break;
            case R.id.iv_info:
                if (cvTasks.getVisibility() == View.VISIBLE) {
                    cvTasks.setVisibility(View.GONE);
                } else {
                    cvTasks.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cv_tasks:
                cvTasks.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onReviewNotCompletedFix() {
        progressBar.setVisibility(View.VISIBLE);
        presenter.onFixIncorrectDataClicked();
    }

    @Override
    public void onReviewNotCompletedFinish() {
        close();
    }

    class GooglePlayReviewWebClient extends WebViewClient {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);

            webView.setOnInterceptListener(new OnInterceptListener() {
                @Override
                public void onInterceptRequest(String url, String requestBody, String responseBody) {
                    presenter.onSendRequest(url, responseBody);
                }

                @Override
                public void onInterceptFailed() {
                    showUnavailableServiceDialog();
                }
            });
            webView.reviewFitScreen(url);
            webView.setOnReviewCloseClickedListener(url, ReviewFragment.this::close);
            webView.setOnReviewInstallAppRequiredListener(url, () -> presenter.onInstallAppRequired());
        }
    }
}
