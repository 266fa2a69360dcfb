/*
 * Runs the task action-data screen. On init it fills both blocks and the overlay banner from the
 * view's task. It then either reports the app opening to the server or loads the campaign list. A
 * reported opening asks the view for a delayed reload, which comes back into loadTasks. loadTasks
 * finds the current task by id, then either replaces and redraws it or tells the view the task is
 * done. Both requests are signed, show progress while subscribed, are kept through
 * addSubscription, and go through handleError on failure, repeating themselves once the session is
 * updated.
 */
package com.zalrizo.android.ui.tasks.campaigns.task_action_data_detail;

import com.zalrizo.android.data.models.task.Task;
import com.zalrizo.android.data.models.task.TaskList;
import com.zalrizo.android.data.repository.task.TaskRepositoryProvider;
import com.zalrizo.android.network.API;
import com.zalrizo.android.network.ApiUtils;
import com.zalrizo.android.ui.base.BasePresenter;
import com.zalrizo.android.ui.base.interfaces.SessionUpdatedListener;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

class TaskActionDataPresenterNew extends BasePresenter {

    private TaskActionDataViewNew view;

    TaskActionDataPresenterNew(TaskActionDataViewNew view, API api) {
        this.view = view;
        this.api = api;
    }

    void init() {
        processTask();
    }

    private void initOverlaySettings() {
        if (!view.hasOverlayPermission()) {
            view.showOverlaySettingsLayout();
        }
    }

    void onOpenOverlaySettingsBtnClick() {
        view.openOverlaySettingsActivity();
    }

    private void initBlocks() {
        Task task = view.getTask();

        view.initMainBlock(task);
        view.initExtraBlock(task);
    }

    private void processTask() {
        updateObjects();

        Task task = view.getTask();
        // The flag is set upstream only when the measured session reached the required time, and
        // only then is the opening reported.
        if (task.isWithNoticeOpen()) {
            noticeOpen(task, task.getOpenedSessionTime());
        } else {
            updateObjects();

            loadTasks();
        }
    }

    private void updateObjects() {
        initBlocks();
        initOverlaySettings();
    }

    private void noticeOpen(final Task task, final int sessionTime) {

        if (task != null) {

            // Double-brace initialisation gives an anonymous LinkedHashMap that keeps insertion
            // order, so addRequestSign sees the keys in this order.
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
                put("udidLight", view.getDeviceId());
                put("processName", task.getPackageName());
                put("campaignId", task.getId());
                put("session_time", String.valueOf(sessionTime));
            }};
            params = ApiUtils.addRequestSign(params);

            Subscription subscription = TaskRepositoryProvider.provideRepository(api).noticeOpen(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                    view.showSuccessTemplateView();
                }

                @Override
                public void onError(Throwable e) {
                    handleError(e, view, new SessionUpdatedListener() {
                        @Override
                        public void onSessionUpdated() {
                            // Repeats the same report with the same task and time after the
                            // session is renewed.
                            noticeOpen(task, sessionTime);
                        }
                    });
                }

                @Override
                public void onNext(Object object) {
                    // A successful report does not reload at once; the view waits 3000 ms and then
                    // calls loadTasks.
                    view.runLoadAppDelay();
                }
            });

            addSubscription(subscription);
        }
    }

    void loadTasks() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId());
        }};
        params = ApiUtils.addRequestSign(params);

        Subscription subscription = TaskRepositoryProvider
            .provideRepository(api)
            .getCampaignsList(params)
            .doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    view.showProgressTemplateView();
            }
        }).subscribe(new Subscriber<TaskList>() {
            @Override
            public void onCompleted() {
                view.showSuccessTemplateView();
            }

            @Override
            public void onError(final Throwable e) {
                handleError(e, view, new SessionUpdatedListener() {
                    @Override
                    public void onSessionUpdated() {
                        loadTasks();
                    }
                });
            }

            @Override
            public void onNext(TaskList list) {
                updateTask(list);
            }
        });

        addSubscription(subscription);
    }

    private void updateTask(TaskList taskList) {

        Task task = view.getTask();

        Task taskUpdated = null;
        // Linear search by id that takes the first match. equals is called on the listed task's
        // id, so each listed task needs a non-null id.
        for (Task t : taskList.getApps()) {
            if (t.getId().equals(task.getId())) {
                taskUpdated = t;
                break;
            }
        }

        if (taskUpdated == null) {
            // A task missing from the list counts as finished and closes the screen.
            view.taskCompleted();
        } else {
            view.setTask(taskUpdated);
            updateObjects();
        }
    }

    public void onSwipeRefresh() {
        loadTasks();
    }

    public void onTryUploadDataAgainClick() {
        // Runs the whole first-load path again, so the opening is reported again while the task's
        // notice flag is still set.
        init();
    }

}
