package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.review;

import android.content.Context;
import android.os.Handler;

import com.telronor.app_s.MyApp;
import com.telronor.app_s.R;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.repository.task.TaskRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.utils.LocaleUtil;
import com.telronor.app_s.utils.Optional;
import com.telronor.app_s.utils.StringUtils;
import com.ribragimov.interceptingwebview.UrlGenerator;
import com.ribragimov.interceptingwebview.review.ReviewParsedData;
import com.ribragimov.interceptingwebview.review.ReviewParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReviewPresenter extends BasePresenter {
    ReviewView view;
    String url;
    private Mission task;
    private boolean fiveStars;
    private boolean wordsCorrect;
    private Handler handler;

    ReviewPresenter(ReviewView view, API api, Mission task) {
        this.view = view;
        this.api = api;
        this.task = task;
        this.fiveStars = false;
        this.wordsCorrect = false;
        this.handler = new Handler();
    }

    void init() {
        url = UrlGenerator.getReviewUrl(StringUtils.getUrlToGP(task.getPackageName()));
        view.loadUrl(url);
    }

    void onSendRequest(String url, String response) {
        Subscription subscription = Observable.fromCallable(() ->
                Optional.of(ReviewParser.parse(
                        StringUtils.getUrlToGP(task.getPackageName()), url, response)))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Optional<ReviewParsedData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showUnavailableServiceDialog();
                    }

                    @Override
                    public void onNext(Optional<ReviewParsedData> optional) {
                        if (!optional.isPresent()) return;
                        ReviewParsedData data = optional.get();
                        fiveStars = data.getRating().equals("5");
                        wordsCorrect = ReviewParser.textContainsRequiredPhrase(data.getText(),
                                task.getReviewWordData().getWord().trim());
                        if (fiveStars && wordsCorrect) {
                            executeCreateReview(data);
                        } else {
                            showTaskNotDone();
                        }
                    }
                });
        addSubscription(subscription);
    }

    void onInstallAppRequired() {
        handler.post(() -> view.showChangeAccountFab());
    }

    void onChangeAccount() {
        view.clearCache();
        view.loadUrl(url);
        view.hideChangeAccountFab();
    }

    private void showTaskNotDone() {
        Context context = MyApp.getInstance().getApplicationContext();
        List<String> list = new ArrayList<>();
        // Remember phone locale
        String phoneLocale = Locale.getDefault().getLanguage();

        // Change locale to server's one to get translated message
        LocaleUtil.changeLocale(LocaleUtil.getServerLocale(), context);

        if (!fiveStars) {
            list.add(context.getString(R.string.task_rate_us_5));
        }
        if (!wordsCorrect) {
            list.add(context.getString(R.string.task_write_special, task.getReviewWordData().getWord()));
        }

        // Revert phone locale to provide proper application flow
        LocaleUtil.changeLocale(phoneLocale, context);

        view.showTaskNotDoneDialog(list);
    }

    void onFixIncorrectDataClicked() {
        view.loadUrl(url);
    }

    final void executeCreateReview(ReviewParsedData data) {
        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {
            {
                put("campaignId", task.getId());
                put("username", data.getName());
                put("rating", data.getRating());
                put("message", data.getText());
                put("reviewId", data.getId());
                put("reviewLink", data.getLink());
                put("authorImage", data.getImageUrl());
                put("udidLight", view.getDeviceId_2());
            }
        }, true);
        Subscription subscription = TaskRepositoryProvider.provideRepository(api)
                .createReview(params)
                .doOnSubscribe(() -> view.showProgressDialog())
                .doOnTerminate(() -> view.dismissProgressDialog())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, () -> executeCreateReview(data), apiException -> {
                            view.handleAPIException(apiException);
                            view.loadUrl(url);
                        }, () -> executeCreateReview(data), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(Object o) {
                        view.getPrefs().setNeedToWaitForReview(true);
                        view.showSuccessTemplateView();
                        view.close();
                    }
                });
        addSubscription(subscription);
    }


    public void onBackPressed() {
        showTaskNotDone();
    }
}
