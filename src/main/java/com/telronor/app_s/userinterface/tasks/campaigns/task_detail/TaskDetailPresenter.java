/*
 * Decides what the task detail screen does based on the mission's status and campaign type, and
 * talks to the server through the task repository. The dialog calls getButtonRes while building
 * rows and onRunBtnClick on each enabled click. From there it either requests the reward, sends an
 * open notice and launches the app, or opens the store or a promo link, calling back into
 * TaskDetailView for every UI or Android action. Each server request carries the device id and is
 * signed by ApiUtils.addRequestSign. On error, each request hands handleError the same request as
 * both retry actions.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_detail;

import android.os.Handler;

import com.telronor.app_s.R;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.Constants;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.data.mission.MissionReview;
import com.telronor.app_s.models.repository.task.TaskRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

import java.util.LinkedHashMap;

import rx.Subscriber;

class TaskDetailPresenter extends BasePresenter {

    TaskDetailView view;

    TaskDetailPresenter(TaskDetailView view, API api) {
        this.view = view;
        // api is not declared here, so it is the field inherited from BasePresenter.
        this.api = api;
    }

    void init() {
    }

    void initRunBtnText(Mission task) {
        view.setBtnText(getButtonRes(task));
    }

    /**
     * Starts with the label "open", which is replaced by the mission's own label when the app is
     * not installed. The status switch then overrides both: status "Open" always gives get_coins,
     * even when the app is not installed. The waiting statuses also disable the run button as they
     * return. Other statuses, such as "New", keep the label that depends on installation.
     */
    int getButtonRes(Mission task) {
        int btnRes = R.string.open;
        if (!view.isAppInstalled()) {
            btnRes = task.getButtonTextRes();
        }

        switch (task.getTaskStatus()) {
            case "Open":
                btnRes = R.string.get_coins;
                break;
            case "RequestMoney":
            case "WaitingPostBack":
            case "WaitingReview":
                btnRes = R.string.in_processing;
                view.disableRunBtn();
                break;
            case "WaitingComplexAction":
                btnRes = R.string.open_tomorrow;
                view.disableRunBtn();
                break;
        }
        return btnRes;
    }

    void onDisabledRunClick() {
        view.showCopyRequestWarningView();
        Handler handler = new Handler();
        // Hides the warning 3000 ms later on the main thread. Quick repeated clicks queue several
        // hide calls, and the first one to run hides the warning.
        handler.postDelayed(() -> view.hideCopyRequestWarningView(), 3000);
    }

    void onRunBtnClick(Mission task) {
        // Complex tasks restart the check service before any status handling, whatever their
        // status.
        if (task.isTaskComplex()) {
            view.startTrackService();
        }

        // "Install" and all unlisted statuses set an empty activity result right after openApp.
        // "New" sets it only when the store opens, and "Open" only after the money request emits a
        // value.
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
                break;
        }
    }

    /**
     * Without a campaign type the mission goes straight to the store or promo link. The
     * keyword-search types first need the floating icon service, and without overlay permission
     * they go to checkForShowingOverlayInfo instead.
     */
    private void processStatusNew(Mission task) {
        if (task.getCampaignType() == null) {
            openAppToInstallSwitcher(task);
        } else {
            String campaignType = task.getCampaignType();
            if (campaignType.equals("KeywordSearch")
                    || campaignType.equals("KeywordSearch_review")) {
                if (view.hasOverlayPermission()) {
                    view.startFloatingIconViewService();
                    openAppToInstallSwitcher(task);
                } else {
                    checkForShowingOverlayInfo();
                }
            } else {
                openAppToInstallSwitcher(task);
            }
        }
    }

    private void processStatusOpenInstalled(Mission task) {
        noticeOpen(task);
        view.openApp(task);
    }

    private void processStatusOther(Mission task) {
        noticeOpen(task);
        view.openApp(task);
    }

    final void processStatusOpened(Mission task) {
        // The LinkedHashMap keeps udidLight before context, the insertion order that
        // addRequestSign receives.
        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {
            {
                put("udidLight", view.getDeviceId_2());
                put("context", task.getContext());
            }
        }, true);
        // The progress view appears on subscribe. The activity result is set for each emitted
        // value and the success view on completion. On error, handleError can retry by calling
        // this method again.
        TaskRepositoryProvider.provideRepository(api).requestMoney(params)
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(
                                e,
                                view,
                                () -> processStatusOpened(task),
                                () -> processStatusOpened(task),
                                view.getDeviceParams());
                    }

                    @Override
                    public void onNext(Object object) {
                        view.setActivityBundle(null);
                    }
                });
    }

    void getReview(Mission task) {
        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {
            {
                put("udidLight", view.getDeviceId_2());
                put("campaignId", task.getId());
            }
        }, true);
        TaskRepositoryProvider.provideRepository(api).getTaskReview(params)
                .doOnSubscribe(() -> {
                })
                .subscribe(new Subscriber<MissionReview>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(
                                e,
                                view,
                                () -> getReview(task),
                                () -> getReview(task),
                                view.getDeviceParams());
                    }

                    @Override
                    public void onNext(MissionReview review) {
                        // The text goes to initTaskReview, which rebuilds every row and fills the
                        // review steps with it.
                        view.initTaskReview(review.getText());
                    }
                });
    }

    final void noticeOpen(Mission task) {
        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {
            {
                put("udidLight", view.getDeviceId_2());
                put("processName", task.getPackageName());
            }
        }, true);
        // The caller opens the app right after this returns, without waiting. Only a successful
        // response (onNext) triggers additionalOperations.
        TaskRepositoryProvider.provideRepository(api).noticeOpen(params)
                .doOnSubscribe(() -> {
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(
                                e,
                                view,
                                () -> noticeOpen(task),
                                () -> noticeOpen(task),
                                view.getDeviceParams());
                    }

                    @Override
                    public void onNext(Object object) {
                        view.additionalOperations(task.getPackageName());
                    }
                });
    }

    public void onTryUploadDataAgainClick() {
        init();
    }

    /**
     * The counter is increased before it is read. While the first-showing flag is set, the dialog
     * appears when the count equals OVERLAY_SETTINGS_FIRST_SHOW_COUNT, and the flag is cleared
     * then. After that, calls compare against OVERLAY_SETTINGS_SHOW_COUNT. Every other call goes
     * on as in the permitted path: it tries the icon service, which does nothing without
     * permission on Android 6.0 and up, then opens the store or the link.
     */
    private void checkForShowingOverlayInfo() {
        view.getPrefs().increaseOverlaySettingsShowCount();
        final int count = view.getPrefs().getOverlaySettingsShowCount();
        if (view.getPrefs().isOverlaySettingsFirstShowing()) {
            if (count == Constants.OVERLAY_SETTINGS_FIRST_SHOW_COUNT) {
                view.getPrefs().disableOverlaySettingsFirstShowing();
                view.showOverlaySettingsInfoDialog();
            } else {
                view.startFloatingIconViewService();
                openAppToInstallSwitcher(view.getTask());
            }
        } else {
            if (count == Constants.OVERLAY_SETTINGS_SHOW_COUNT) {
                view.showOverlaySettingsInfoDialog();
            } else {
                view.startFloatingIconViewService();
                openAppToInstallSwitcher(view.getTask());
            }
        }
    }

    void openAppToInstallSwitcher(Mission task) {
        // Referer missions open their promo link in a browser, and all other missions open the
        // store.
        if (task.isReferer()) {
            openPromoLink(task);
        } else {
            openGooglePlay(task);
        }
    }

    private void openGooglePlay(Mission task) {
        // A non-empty promo link is also reported to the server without waiting. Its values,
        // completion and errors are all ignored, and the store opens at once.
        if (task.getPromoLink() != null && !task.getPromoLink().isEmpty()) {
            TaskRepositoryProvider.provideRepository(api)
                    .sendGooglePlayOpened(task.getPromoLink())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            // nothing
                        }

                        @Override
                        public void onError(Throwable e) {
                            // nothing
                        }

                        @Override
                        public void onNext(Object o) {
                            // nothing
                        }
                    });
        }

        // Only campaign type "Install" opens the package's details page. Every other type,
        // including null, opens the store home.
        if ("Install".equals(task.getCampaignType())) {
            view.openGooglePlayDetails(task.getPackageName());
        } else {
            view.openGooglePlayHome();
        }
    }

    private void openPromoLink(Mission task) {
        String link = task.getPromoLink();
        // A null or empty link does nothing, so there is no navigation and no activity result.
        if (link != null && !link.isEmpty()) {
            view.openLinkOnBrowser(link);
        }
    }

}
