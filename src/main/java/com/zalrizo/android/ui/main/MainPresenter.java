/*
 * Drives the main screen: each navigation action becomes a title-and-fragment pair on MainView. It
 * also fetches the profile to show the coin balance, and sends a report of an opened task with its
 * session time whose result is ignored. Requests use the API passed in, through repository
 * providers, and their results arrive in RxJava Subscribers.
 */
package com.zalrizo.android.ui.main;

import com.zalrizo.android.data.models.profile.Profile;
import com.zalrizo.android.data.models.task.Task;
import com.zalrizo.android.data.repository.customer.CustomerRepositoryProvider;
import com.zalrizo.android.data.repository.task.TaskRepositoryProvider;
import com.zalrizo.android.network.API;
import com.zalrizo.android.network.ApiUtils;
import com.zalrizo.android.ui.base.BasePresenter;
import com.zalrizo.android.utils.Logger;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.functions.Action0;

public class MainPresenter extends BasePresenter {

    private MainView view;

    public MainPresenter(API api, MainView view) {
        this.view = view;
        // api is a field inherited from BasePresenter.
        this.api = api;
    }

    /**
     * The tasks tab is the start screen, so init performs the same calls as selecting it: the
     * title first, then the fragment.
     */
    public void init() {
        view.showTasksToolbarTitle();
        view.showTasksFragment();
    }

    public void onNavigationItemTasksSelected() {
        view.showTasksToolbarTitle();
        view.showTasksFragment();
    }

    public void onNavigationItemPayoutSelected() {
        view.showPayoutToolbarTitle();
        view.showPayoutFragment();
    }

    public void onNavigationItemProfileSelected() {
        view.showProfileToolbarTitle();
        view.showProfileFragment();
    }

    public void onNavigationItemSupportSelected() {
        view.showSupportToolbarTitle();
        view.showSupportFragment();
    }

    public void onNavigationItemPartnerSelected() {
        view.showPartnerToolbarTitle();
        view.showPartnerFragment();
    }

    public void onBalanceUpdated() {
        loadProfile();
    }

    private void loadProfile() {
        // The double-brace block builds an anonymous LinkedHashMap subclass, which keeps insertion
        // order. ApiUtils.addRequestSign returns the map that is actually sent.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
        }};
        params = ApiUtils.addRequestSign(params);

        CustomerRepositoryProvider
                .provideRepository(api)
                .getUserProfileObservable(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Subscriber<Profile>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // -1 tells the view that the load failed; the view then keeps its previous
                        // balance.
                        view.showToolbarCoins(-1);
                    }

                    @Override
                    public void onNext(Profile profile) {
                        Logger.e("@@@ MainPresenter PROFILE: " + profile.getBalance());
                        // The int balance is shown with a cent sign appended by the view.
                        view.showToolbarCoins(profile.getBalance());
                    }
                });
    }

    /**
     * Called by MainActivity on resume. A null task sends nothing, and the response and any error
     * are not used.
     */
    void noticeOpen(final Task task, final int sessionTime) {
        if (task != null) {
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
                put("udidLight", view.getDeviceId_2());
                put("processName", task.getPackageName());
                put("campaignId", task.getId());
                // The session time is sent as a decimal string; 95, for example, becomes "95".
                put("session_time", String.valueOf(sessionTime));
            }};
            params = ApiUtils.addRequestSign(params);

            TaskRepositoryProvider.provideRepository(api)
                    .noticeOpen(params)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {

                        }
                    }).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object object) {

                }
            });
        }
    }
}
