package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.reaction_multi;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.userinterface.b.loading.LoadingBaseFragment;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.not_completed_dialog.OnReviewNotCompletedResult;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.not_completed_dialog.ReviewNotCompletedDialog;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.remove_bad_likes_dialog.RemoveBadLikesDialog;
import com.telronor.app_s.utils.LocaleUtil;
import com.ribragimov.interceptingwebview.reaction.ReactionRateParser;
import com.ribragimov.interceptingwebview.webview.InterceptingWebView;
import com.ribragimov.interceptingwebview.webview.OnInterceptListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MultiReactionFragment extends LoadingBaseFragment implements MultiReactionView, OnReviewNotCompletedResult, View.OnClickListener {
    private AlertDialog dialog;
    private Mission task;
    private InterceptingWebView webView;
    private MultiReactionPresenter presenter;
    private ProgressBar progressBar;
    private TextView tvToolbarTitle;

    public static MultiReactionFragment newInstance(Mission task) {
        MultiReactionFragment fragment = new MultiReactionFragment();
        fragment.task = task;
        fragment.setArguments(new Intent().putExtra("task", task).getExtras());
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_multi_reaction;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (task == null && getArguments() != null)
            task = (Mission) getArguments().get("task");
        webView = view.findViewById(R.id.web_view);
        progressBar = view.findViewById(R.id.progress_bar);
        tvToolbarTitle = view.findViewById(R.id.tv_toolbar_title);

        View ivBack = view.findViewById(R.id.iv_back);
        View ivInfo = view.findViewById(R.id.iv_info);

        ivBack.setOnClickListener(this);
        ivInfo.setVisibility(View.GONE);

        initWebView();
        presenter = new MultiReactionPresenter(this, api, task);
        presenter.init();
    }

    @Override
    protected void tryUploadDataAgain() {
    }

    @Override
    public void onDestroy() {
        presenter.onDestroyView();
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    class GooglePlayMultiLikeWebClient extends WebViewClient {

        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            webView.requestHtml();
            webView.setOnInterceptListener(new OnInterceptListener() {
                @Override
                public void onInterceptRequest(String requestUrl, String requestBody, String responseBody) {
                    presenter.onSendRequest(requestUrl, requestBody);
                }

                @Override
                public void onInterceptFailed() {
                    showUnavailableServiceDialog();
                }
            });
        }
    }

    private void initWebView() {
        webView.setWebViewClient(new GooglePlayMultiLikeWebClient());
    }

    public void onBackPressed() {
        presenter.onBackPressed();
    }

    @Override
    public void showUnavailableServiceDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.service_unavailable)
                .setPositiveButton(getContext().getString(R.string.ok), (dialog, which) -> {
                    dialog.dismiss();
                    close();
                })
                .create();
        if (isAdded()) {
            dialog.show();
        }
    }

    @Override
    public void showTaskNotDoneDialog() {
        String phoneLocale = Locale.getDefault().getLanguage();
        LocaleUtil.changeLocale(LocaleUtil.getServerLocale(), getContext());
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.leave_amount_likes, String.valueOf(task.getReviewReactionMulti().getCount())));
        LocaleUtil.changeLocale(phoneLocale, getContext());
        ReviewNotCompletedDialog dialog = ReviewNotCompletedDialog.newInstance(list, this);
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void close() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void setReactionRateParser(ReactionRateParser reactionRateParser) {
        webView.setReactionRateParser(reactionRateParser);
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void updateCount(int current, int total) {
        tvToolbarTitle.setText(getString(R.string.like_count, String.valueOf(current), String.valueOf(total)));
    }

    @Override
    public void showRemoveBadLikesDialog() {
        RemoveBadLikesDialog dialog = RemoveBadLikesDialog.newInstance();
        dialog.show(getChildFragmentManager(), "");
    }
    // методы для диалогового окна об оствлении незавершенного отзыва.
    @Override
    public void onReviewNotCompletedFix() {

    }

    @Override
    public void onReviewNotCompletedFinish() {
        close();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            presenter.onBackPressed();
        }
    }
}
