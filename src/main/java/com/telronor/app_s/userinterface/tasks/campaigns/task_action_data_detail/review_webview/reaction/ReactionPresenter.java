/*
 * Drives the reaction screen. init turns the task's review link into the page URL and loads it.
 * Each intercepted request is parsed off the main thread. If it targets this task's review with
 * the required reaction type, the reaction is sent to the server as a signed request; if it
 * targets the review with a different type, the not-completed dialog appears. On success, the
 * need-to-wait-for-review preference is set and the screen closes.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.reaction;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.data.mission.MissionReactionWordData;
import com.telronor.app_s.models.repository.task.TaskRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.utils.Optional;
import com.ribragimov.interceptingwebview.UrlGenerator;
import com.ribragimov.interceptingwebview.reaction.ReactionParsedData;
import com.ribragimov.interceptingwebview.reaction.ReactionParser;

import java.util.LinkedHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReactionPresenter extends BasePresenter {

    private Mission task;
    ReactionView view;
    /**
     * Page URL from init, kept so the page can be reloaded after an API error.
     */
    String url;

    ReactionPresenter(ReactionView view, API api, Mission task) {
        this.view = view;
        // api is a field inherited from BasePresenter, since none is declared here.
        this.api = api;
        this.task = task;
    }

    void init() {
        // Needs the task's review reaction; the page URL comes from the library's UrlGenerator for
        // its review link.
        url = UrlGenerator.getReactionUrl(task.getReviewReaction().getReviewLink());
        view.loadUrl(url);
    }

    void onBackPressed() {
        view.showTaskNotDoneDialog();
    }

    void onSendRequest(String requestUrl, String requestBody) {
        // Parsing runs on the computation scheduler and the result arrives on the main thread,
        // because onNext touches the view.
        Subscription subscription = Observable.fromCallable(() -> Optional.of(ReactionParser.parse(requestUrl, requestBody)))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Optional<ReactionParsedData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any parse failure ends in the exit dialog, whose OK button closes the
                        // screen.
                        view.showUnavailableServiceDialog();
                    }

                    @Override
                    public void onNext(Optional<ReactionParsedData> reactionParsedData) {
                        // An empty parse result is ignored.
                        if (!reactionParsedData.isPresent()) {
                            return;
                        }
                        ReactionParsedData data = reactionParsedData.get();
                        MissionReactionWordData reactionWordData = task.getReviewReaction();
                        // Requests for another review are skipped, for example task id "42"
                        // against parsed "43". equals is called on the task's id, so that id must
                        // not be null.
                        if (!reactionWordData.getReviewId().equals(data.getId())) {
                            return;
                        }
                        // The type check ignores case: required "X" with parsed "x" goes on to
                        // submit, while parsed "Y" shows the not-completed dialog.
                        if (!reactionWordData.getReactionType().equalsIgnoreCase(data.getType())) {
                            view.showTaskNotDoneDialog();
                            return;
                        }
                        // Sends the parsed type, which matches the task's type up to case; the
                        // null callback means success closes the screen.
                        executeCreateReviewReaction(data.getType(), null);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * A non-null callback replaces the default success handling, and the retries pass it on
     * unchanged.
     */
    final void executeCreateReviewReaction(final String reaction, final Runnable callback) {
        // The parameters are built in a LinkedHashMap, so they reach addRequestSign in this
        // insertion order.
        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {
            {
                put("reaction", reaction);
                put("reviewId", task.getReviewReaction().getReviewId());
                put("reviewLink", task.getReviewReaction().getReviewLink());
                put("campaignId", task.getId());
                put("udidLight", view.getDeviceId_2());
            }
        }, true);

        Subscription subscription = TaskRepositoryProvider.provideRepository(api)
                .createReviewReaction(params)
                .doOnSubscribe(() -> view.showProgressDialog())
                .doOnTerminate(() -> view.dismissProgressDialog())
                .subscribe(new Subscriber<Object>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Two of the actions given to handleError resubmit the same
                                   // reaction and callback. The other reports the API exception
                                   // and reloads url so the user can react again.
                                   handleError(e, view,
                                           () -> executeCreateReviewReaction(reaction, callback),
                                           apiException -> {
                                               view.handleAPIException(apiException);
                                               view.loadUrl(url);
                                           },
                                           () -> executeCreateReviewReaction(reaction, callback),
                                           view.getDeviceParams()
                                   );
                               }

                               @Override
                               public void onNext(Object object) {
                                   // The preference is set before either success path.
                                   view.getPrefs().setNeedToWaitForReview(true);
                                   // With no callback, the success template is shown and the
                                   // activity finishes; a callback runs instead of both.
                                   if (callback == null) {
                                       view.showSuccessTemplateView();
                                       view.close();
                                   } else {
                                       callback.run();
                                   }
                               }
                           }
                );
        addSubscription(subscription);
    }
}
