package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.reaction_multi;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.repository.task.TaskRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.utils.Optional;
import com.ribragimov.interceptingwebview.UrlGenerator;
import com.ribragimov.interceptingwebview.exceptions.IllegalReactionLikeRateException;
import com.ribragimov.interceptingwebview.reaction.MultipleReactionParser;
import com.ribragimov.interceptingwebview.reaction.ReactionRateParser;

import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONArray;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MultiReactionPresenter extends BasePresenter {
    private ReactionRateParser reactionRateParser;
    private MultipleReactionParser parser;
    MultiReactionView view;
    private Mission task;
    String url;

    MultiReactionPresenter(MultiReactionView view, API api, Mission task) {
        this.view = view;
        this.api = api;
        this.task = task;

        reactionRateParser = new ReactionRateParser();
        parser = new MultipleReactionParser(reactionRateParser);
    }

    void init() {
        view.setReactionRateParser(reactionRateParser);
        url = UrlGenerator.getReactionUrl(task.getReviewReactionMulti().getLink());
        view.loadUrl(url);
        view.updateCount(0, task.getReviewReactionMulti().getCount());
    }

    void onBackPressed() {
        view.showTaskNotDoneDialog();
    }

    void onSendRequest(String url, String requestBody) {
        Subscription subscription = Observable.fromCallable(() -> {
            boolean isReactionRequest = parser.parseLikes(url, requestBody);
            if (isReactionRequest) {
                return Optional.of(parser.getLikeCount() == task.getReviewReactionMulti().getCount());
            }
            return Optional.of((Boolean) null);
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Optional<Boolean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof IllegalReactionLikeRateException) {
                            view.showRemoveBadLikesDialog();
                        } else {
                            view.showUnavailableServiceDialog();
                        }
                    }

                    @Override
                    public void onNext(Optional<Boolean> optional) {
                        if (!optional.isPresent()) {
                            return;
                        }
                        boolean ok = optional.get();
                        if (parser.getBadLikeCount() > 0) {
                            view.showRemoveBadLikesDialog();
                        } else {
                            view.updateCount(parser.getLikeCount(), task.getReviewReactionMulti().getCount());
                            if (ok) {
                                executeCreateReviewReactionMulti(parser.getLikeIds(), null);
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    final void executeCreateReviewReactionMulti(final Set<String> reviewIdSet, final Runnable callback) {
        String reviewExternalIdList = new JSONArray(reviewIdSet).toString();
        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("campaignId", task.getId());
            put("udidLight", view.getDeviceId_2());
            put("reviewExternalIdList", reviewExternalIdList);
        }}, true);
        Subscription subscription = TaskRepositoryProvider.provideRepository(api).createReviewReactionMulti(params)
                .doOnSubscribe(() -> view.showProgressDialog())
                .doOnTerminate(() -> view.dismissProgressDialog())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view,
                                () -> executeCreateReviewReactionMulti(reviewIdSet, callback),
                                apiException -> {
                                    view.handleAPIException(apiException);
                                    view.loadUrl(url);
                                },
                                () -> executeCreateReviewReactionMulti(reviewIdSet, callback),
                                view.getDeviceParams());
                    }

                    @Override
                    public void onNext(Object object) {
                        view.getPrefs().setNeedToWaitForMultiReview(true);
                        if (callback == null) {
                            view.showSuccessTemplateView();
                            view.close();
                        } else {
                            callback.run();
                        }
                    }
                });
        addSubscription(subscription);
    }
}
