/*
 * Loads the user's profile for the more tab and turns row clicks into navigation calls on
 * MoreView. init, pull-to-refresh and retry all run the same signed profile request. Subscribing
 * shows the progress state, and each profile received updates the client-active flag in prefs plus
 * the name and percent. Completion shows the success state, and an error goes to handleError.
 */
package com.telronor.app_s.userinterface.more;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.user.UserProfile;
import com.telronor.app_s.models.repository.customer.CustomerRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

import java.util.LinkedHashMap;

import rx.Subscriber;

public class MorePresenter extends BasePresenter {

    MoreView view;

    MorePresenter(MoreView view, API api) {
        this.view = view;
        this.api = api;
    }

    void init() {
        loadProfile();
    }

    void onSwipeRefresh() {
        init();
    }

    void onTryUploadDataAgain() {
        init();
    }

    final void loadProfile() {
        final LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
        }}, true);

        final MorePresenter presenter = MorePresenter.this;

        CustomerRepositoryProvider
                .provideRepository(api)
                .getUserProfileObservable(params)
                .doOnSubscribe(() -> presenter.view.showProgressTemplateView())
                .subscribe(new Subscriber<UserProfile>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both retry actions passed to handleError rerun loadProfile; the view's
                        // device params are passed along as well.
                        handleError(e, view, () -> loadProfile(), () -> loadProfile(), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(UserProfile profile) {
                        // The client counts as active if either flag is true; for example,
                        // isActive false with isSocialConfirmed true stores true.
                        view.getPrefs().setClientActive(profile.isActive() || profile.isSocialConfirmed());
                        initProfile(profile);
                    }
                });
    }

    final void initProfile(UserProfile profile) {
        // A null profile leaves the name and ring showing their previous values.
        if (profile == null) {
            return;
        }

        view.setUsername(profile.getName());
        view.setProgress(profile.getCompletedPercent());
    }

    void onProfileClicked() {
        view.openProfileActivity();
    }

    void onSupportClicked() {
        view.openSupportActivity();
    }

    void onEntertainmentClicked() {
        view.openEntertainmentActivity();
    }

    void onTaskHistoryClicked() {
        view.openTaskHistoryActivity();
    }

}
