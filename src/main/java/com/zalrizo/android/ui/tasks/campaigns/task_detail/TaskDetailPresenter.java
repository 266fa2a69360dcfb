/*
 * Drives the task detail dialog: it picks the run button label from install state and task status,
 * and on a click it dispatches on the status string. "New" installs, or first goes through the
 * overlay info check; "Open" requests the coins; "Install" and every other status report the open
 * to the server and launch the app. Each server call is a signed parameter map sent through the
 * task repository. Errors go to handleError with a listener that repeats the same call once the
 * session is updated.
 */
package com.zalrizo.android.ui.tasks.campaigns.task_detail;

import android.os.Handler;

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.task.Task;
import com.zalrizo.android.data.repository.task.TaskRepositoryProvider;
import com.zalrizo.android.network.API;
import com.zalrizo.android.network.ApiUtils;
import com.zalrizo.android.ui.base.BasePresenter;
import com.zalrizo.android.ui.base.interfaces.SessionUpdatedListener;
import com.zalrizo.android.utils.Logger;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.functions.Action0;

class TaskDetailPresenter extends BasePresenter {

    private TaskDetailView view;

    TaskDetailPresenter(TaskDetailView view, API api) {
        this.view = view;
        this.api = api;
    }


    void init() {
    }

    /**
     * Starts from "open" when the app is installed, otherwise from the task's own label, and then
     * lets the status override it. For example, an installed app in "WaitingReview" ends as
     * in_progress with the button disabled, and one in "Open" shows get_coins.
     */
    void initRunBtnText(Task task) {
        int btnRes;
        if (view.isAppInstalled()) {
            btnRes = R.string.open;
        } else {
            btnRes = task.getButtonTextRes();
        }

        switch (task.getTaskStatus()) {
            case "Open":
                btnRes = R.string.get_coins;
                break;
            case "WaitingComplexAction":
                btnRes = R.string.open_tomorrow;
                view.disableRunBtn();
                break;
            case "WaitingReview":
            case "WaitingPostBack":
            case "RequestMoney":
                btnRes = R.string.in_progress;
                view.disableRunBtn();
                break;
        }

        view.setBtnText(btnRes);
    }

    /**
     * Shows the copy warning and posts its hiding 3000 ms later.
     */
    void onDisabledRunClick() {
        view.showCopyRequestWarningView();
        Handler myHandler = new Handler();
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.hideCopyRequestWarningView();
            }
        }, 3000);
    }

    /**
     * "Open" sets the activity result only when the money request emits; "Install" and other
     * statuses set it right after dispatch.
     */
    void onRunBtnClick(Task task) {
        switch (task.getTaskStatus()) {
            case "New":
                processStatusNew(task);
                break;
            case "Install":
                processStatusOpenInstalled(task);
                view.setActivityBundle(null);
                break;
            case "Open":
                processStatusOpened(task);
                break;
            default:
                processStatusOther(task);
                view.setActivityBundle(null);
        }
    }

    /**
     * install app on click, or check whether the overlay settings info should be shown
     */
    private void processStatusNew(Task task) {
        if (view.hasOverlayPermission()) {
            view.installApp(task);
        } else {
            checkForShowingOverlayInfo();
        }
    }

    /**
     * open installed app on click
     */
    private void processStatusOpenInstalled(Task task) {
        noticeOpen(task);
        view.openApp(task);
    }

    /**
     * open installed app on click
     */
    private void processStatusOther(final Task task) {
        noticeOpen(task);
        view.openApp(task);
    }

    /**
     * get money on click
     */
    private void processStatusOpened(final Task task) {
        // LinkedHashMap keeps the insertion order, udidLight then context, when the map goes to
        // the signing step.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId());
            put("context", task.getContext());
        }
        };

        params = ApiUtils.addRequestSign(params);

        // The progress view appears when the subscription starts and the success view appears on
        // completion. An error after a session update sends the same request again.
        TaskRepositoryProvider.provideRepository(api)
                .requestMoney(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                }).
                subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                processStatusOpened(task);
                            }
                        });
                    }

                    @Override
                    public void onNext(Object object) {
                        view.setActivityBundle(null);
                    }
                });
    }

    /**
     * Reports the open without waiting: the caller launches the app at once, and the response and
     * completion are ignored.
     */
    private void noticeOpen(final Task task) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId());
            put("processName", task.getPackageName());
        }
        };

        params = ApiUtils.addRequestSign(params);

        TaskRepositoryProvider.provideRepository(api)
                .noticeOpen(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                }).
                subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                noticeOpen(task);
                            }
                        });
                    }

                    @Override
                    public void onNext(Object object) {
                    }
                });
    }


    public void onTryUploadDataAgainClick() {
        init();
    }

    /**
     * The count is raised before it is read. Assuming it grows by one per call: while the
     * first-showing flag is set, the dialog appears at count 2 and the flag is cleared. The next
     * call reads 3 and shows the dialog again. Every other call installs at once.
     */
    private void checkForShowingOverlayInfo() {
        view.getPrefs().increaseOverlaySettingsShowCount();
        int overlaySettingsShowCount = view.getPrefs().getOverlaySettingsShowCount();
        Logger.e("@@@checkForShowingOverlayInfo:" + overlaySettingsShowCount);
        if (view.getPrefs().isOverlaySettingsFirstShowing()) {
            if (overlaySettingsShowCount == 2) {
                view.getPrefs().disableOverlaySettingsFirstShowing();
                view.showOverlaySettingsInfoDialog();
            } else {
                // The task comes from the view rather than from a parameter, since the dialog
                // holds it.
                view.installApp(view.getTask());
            }
        } else {
            if (overlaySettingsShowCount == 3) {
                view.showOverlaySettingsInfoDialog();
            } else {
                view.installApp(view.getTask());
            }
        }
    }
}
