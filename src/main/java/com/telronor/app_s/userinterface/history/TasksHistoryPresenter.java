/*
 * Loads the whole task history and feeds it to the view's adapter, reloading on init, swipe
 * refresh, retry clicks and error recovery. getTaskHistoryList signs the request parameters and
 * asks the task repository for the history. It shows a progress template on subscribe and unwraps
 * the item list, using an empty list when the response has none. The list goes to
 * view.updateAdapterObjects, and the success template follows on completion. Errors go to the base
 * handleError, and each subscription is registered with addSubscription.
 */
package com.telronor.app_s.userinterface.history;

import com.telronor.app_s.models.data.task_history.TaskHistory;
import com.telronor.app_s.models.data.task_history.TaskHistoryListItem;
import com.telronor.app_s.models.repository.task.TaskRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.userinterface.b.interfaces.SessionUpdatedListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;

class TasksHistoryPresenter extends BasePresenter {
    private TasksHistoryView view;

    TasksHistoryPresenter(TasksHistoryView view, API api) {
        this.view = view;
        this.api = api;
    }

    public void init() {
        getTaskHistoryList();

    }

    private void getTaskHistoryList() {
        // LinkedHashMap keeps the entries in the order they are put, so they reach addRequestSign
        // as udidLight, offset, limit.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {
            {
                put("udidLight", view.getDeviceId_2());
                put("offset", "0");
                // Offset 0 with a limit of Integer.MAX_VALUE (2147483647) asks for the full
                // history in one response instead of paging.
                put("limit", String.valueOf(Integer.MAX_VALUE));
            }
        };

        // The map returned by addRequestSign replaces the unsigned one, and that returned map is
        // what the repository sends.
        params = ApiUtils.addRequestSign(params, true);

        Subscription subscription = TaskRepositoryProvider.provideRepository(api).getCampaignsHistoryList(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Progress shows as soon as the request is subscribed, before any response
                        // arrives.
                        view.showProgressTemplateView();
                    }
                })
                .map(new Func1<TaskHistory, List<TaskHistoryListItem>>() {
                    @Override
                    public List<TaskHistoryListItem> call(TaskHistory taskHistory) {
                        return taskHistory.getItemList();
                    }
                })
                .map(new Func1<List<TaskHistoryListItem>, List<TaskHistoryListItem>>() {
                    @Override
                    public List<TaskHistoryListItem> call(List<TaskHistoryListItem> list) {
                        // A response without an item list becomes an empty list, so onNext always
                        // hands the view a non-null list.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        return list;
                    }
                })
                .subscribe(new Subscriber<List<TaskHistoryListItem>>() {
                    @Override
                    public void onCompleted() {
                        // Under the Rx contract onCompleted follows onNext, so the success
                        // template appears after the adapter already holds the new list.
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both the session-updated listener and the retry lambda rerun the same
                        // load, so recovery starts a fresh request with its own progress template.
                        handleError(e, view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                getTaskHistoryList();
                            }
                        }, () -> getTaskHistoryList(), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(List<TaskHistoryListItem> list) {
                        view.updateAdapterObjects(list);
                    }
                });

        addSubscription(subscription);
    }

    public void onItemClick(Object object) {

    }

    /**
     * Swipe refresh and the retry button both rerun the full load from offset 0.
     */
    public void onSwipeRefresh() {
        getTaskHistoryList();
    }

    public void onTryUploadDataAgainClick() {
        getTaskHistoryList();
    }
}
