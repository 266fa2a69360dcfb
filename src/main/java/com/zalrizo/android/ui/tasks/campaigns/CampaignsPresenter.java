/*
 * Loads the campaigns screen. On init it checks the app version, fetches the user profile and
 * fetches the campaign task list, each as its own signed request, then asks the view to broadcast
 * a balance update. The three requests are subscribed one after another without waiting for each
 * other. Refresh, retry and promo-code callbacks re-run only the profile or task request they
 * concern, and each request's session-updated listener retries just that request.
 */
package com.zalrizo.android.ui.tasks.campaigns;

import com.zalrizo.android.data.models.AppVersion;
import com.zalrizo.android.data.models.profile.Profile;
import com.zalrizo.android.data.models.task.Task;
import com.zalrizo.android.data.models.task.TaskList;
import com.zalrizo.android.data.repository.customer.CustomerRepositoryProvider;
import com.zalrizo.android.data.repository.device.DeviceRepositoryProvider;
import com.zalrizo.android.data.repository.task.TaskRepositoryProvider;
import com.zalrizo.android.network.API;
import com.zalrizo.android.network.ApiUtils;
import com.zalrizo.android.ui.base.BasePresenter;
import com.zalrizo.android.ui.base.interfaces.SessionUpdatedListener;
import com.zalrizo.android.utils.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

class CampaignsPresenter extends BasePresenter {

    private CampaignsView view;

    CampaignsPresenter(CampaignsView view, API api) {
        this.view = view;
        this.api = api;
    }

    public void init() {
        checkAppVersion();

        loadProfile();

        loadTasks();

        // Sent right after the three requests are subscribed, not after any of them has finished.
        view.sendBalanceUpdateBroadcast();
    }

    /**
     * Swipe refresh reloads the task list only; the profile and the version check are not
     * repeated.
     */
    void onSwipeRefresh() {
        loadTasks();
    }


    private void loadProfile() {
        // The device id is signed by addRequestSign before the call; each request in this class
        // builds its params in the same two steps.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>(){{
            put("udidLight", view.getDeviceId());
        }};
        params = ApiUtils.addRequestSign(params);

        // Shares the progress and success template view with loadTasks; the profile is handed to
        // the adapter apart from the task objects.
        Subscription subscription = CustomerRepositoryProvider.provideRepository(api)
                .getUserProfileObservable(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<Profile>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A refreshed session re-runs loadProfile alone, rebuilding and re-signing
                        // its params.
                        handleError(e, view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                loadProfile();
                            }
                        });
                    }

                    @Override
                    public void onNext(Profile profile) {
                        view.setAdapterProfile(profile);
                    }
                });
        addSubscription(subscription);
    }

    private void loadTasks() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>(){{
            put("udidLight", view.getDeviceId());
        }};
        params = ApiUtils.addRequestSign(params);

        Subscription subscription = TaskRepositoryProvider.provideRepository(api)
                .getCampaignsList(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<TaskList>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                loadTasks();
                            }
                        });
                    }

                    @Override
                    public void onNext(TaskList list) {
                        Logger.e("@@@ list: " + list.getApps().size());

                        // Copied into a new List<Object> because updateAdapterObjects takes
                        // List<Object>, and a list with a narrower element type cannot be passed
                        // there directly.
                        List<Object> apps = new ArrayList<>();
                        apps.addAll(list.getApps());
                        view.updateAdapterObjects(apps);
                    }
                });
        addSubscription(subscription);
    }


    /**
     * The retry action reloads only the task list, the same as swipe refresh.
     */
    public void onTryUploadDataAgainClick() {
        loadTasks();
    }

    public void onItemClick(Object object) {
        // Items that are not Task instances are ignored; a task goes to the complex or the plain
        // detail screen depending on isTaskComplex.
        if (object instanceof Task) {
            Task task = (Task) object;

            if (task.isTaskComplex()) view.showTaskComplexDetail(task);
            else view.showTaskDetail(task);
        }

    }

    private void checkAppVersion() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("os", "android");
            put("version", "1.1.3");
            put("packageName", view.getPackageName());
        }};
        params = ApiUtils.addRequestSign(params);

        Subscription subscription = DeviceRepositoryProvider.provideRepository(api)
                .checkAppVersion(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Subscriber<AppVersion>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                checkAppVersion();
                            }
                        });
                    }

                    @Override
                    public void onNext(AppVersion appVersion) {
                        // Only the exact status NeedToUpdate opens the dialog, passing the
                        // server's url; any other status leaves the screen as it is.
                        if (appVersion.getStatus().equals("NeedToUpdate")) {
                            view.showForceUpdateDialog(appVersion.getUrl());

                        }
                    }
                });
        addSubscription(subscription);
    }

    public void onPromotionalCodeUpdated() {
        // After a code change only the profile is reloaded; the task list stays as it was loaded.
        loadProfile();
    }
}
