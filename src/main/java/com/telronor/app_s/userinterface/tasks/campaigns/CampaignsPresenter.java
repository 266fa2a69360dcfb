/*
 * Loads and drives the task feed screen. On resume, swipe or retry it first creates or updates the
 * device on the server, then requests the task list with banners and partner entries and flattens
 * them into one list of mixed item objects for the view's adapter. The device response also
 * decides whether an install-all bonus card is fetched and inserted at the top; that request runs
 * alongside the feed request. Two pieces of state are shared across calls: objects, rebuilt on
 * every load, and context, saved from the bonus response and sent back when the success card is
 * clicked. Clicks come back through onItemClick, which routes by item type, and partner items are
 * flagged ready later by the view's ad callbacks.
 */
package com.telronor.app_s.userinterface.tasks.campaigns;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telronor.app_s.MyApp;
import com.telronor.app_s.R;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.MissionsBanner;
import com.telronor.app_s.models.data.Padding;
import com.telronor.app_s.models.data.bonus.EverydayBonus;
import com.telronor.app_s.models.data.mission.CampaignTitle;
import com.telronor.app_s.models.data.mission.EagleAndTails;
import com.telronor.app_s.models.data.mission.EmptyNew;
import com.telronor.app_s.models.data.mission.InstallAllSuccess;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.data.mission.MissionsList;
import com.telronor.app_s.models.data.mission.MissionsWithBannersAndPartners;
import com.telronor.app_s.models.data.mission.PartnerProgram;
import com.telronor.app_s.models.data.partners.Partners;
import com.telronor.app_s.models.data.partners.SdkPartnerList;
import com.telronor.app_s.models.data.partners_items.MemberAdapterItem;
import com.telronor.app_s.models.data.promo.Promo;
import com.telronor.app_s.models.data.promo.Promos;
import com.telronor.app_s.models.data.raffle_item.RaffleCampaign;
import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.repository.device.DeviceRepositoryProvider;
import com.telronor.app_s.models.repository.task.TaskRepositoryProvider;
import com.telronor.app_s.models.responses.DeviceInstallAllBonus;
import com.telronor.app_s.models.responses.UserDeviceResponse;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.utils.AmplitudeMetricsUtils;
import com.telronor.app_s.utils.StringUtils;
import com.telronor.app_s.utils.YandexMetricsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * Presenter between CampaignsView and the device and task repositories; the api field it stores is
 * inherited from BasePresenter.
 */
class CampaignsPresenter extends BasePresenter {

    CampaignsView view;
    /**
     * List being built for the current load: it is reset when the device call starts and again
     * when the feed arrives, and the load helpers append to it in screen order.
     */
    List<Object> objects;

    /**
     * Context string from the last install-all bonus response, null until loadInstallAll runs; the
     * locals named context in loadEntertainments and loadBanners shadow this field.
     */
    private String context;

    CampaignsPresenter(CampaignsView v, API api) {
        this.view = v;
        this.api = api;
    }

    /**
     * The balance broadcast goes out first, then a full reload with the swipe flag off.
     */
    @Override
    public void onResume() {
        view.sendBalanceUpdateBroadcast();
        updateData(false);
    }

    public void onSwipeRefresh() {
        updateData(true);
    }

    public void onTryUploadDataAgainClick() {
        updateData(false);
    }

    /**
     * Every reload, whatever its trigger, starts with the device call; the feed is only requested
     * after it succeeds.
     */
    final void updateData(boolean isSwipe) {
        createOrUpdateDevice(isSwipe);
    }

    /**
     * The progress view is shown and both the local list and the adapter are emptied before the
     * request, so stale items are gone while the device call runs.
     */
    final void createOrUpdateDevice(boolean isSwipe) {
        view.showProgressTemplateView();
        objects = new ArrayList<>();
        view.clearAdapterObjects();

        LinkedHashMap<String, String> params = view.getDeviceParams();
        Subscription subscription = DeviceRepositoryProvider.provideRepository(api)
                .createOrUpdateDeviceObservable(params)
                .subscribe(new Subscriber<UserDeviceResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Both retry callbacks handed to handleError re-run this device call with
                        // the same swipe flag.
                        handleError(e, view,
                                () -> createOrUpdateDevice(isSwipe),
                                () -> createOrUpdateDevice(isSwipe),
                                view.getDeviceParams());
                    }

                    @Override
                    public void onNext(final UserDeviceResponse response) {
                        // With the bonus message flag set, the bonus is fetched as a success card.
                        // Otherwise it is fetched as a plain bonus card while the bonus period is
                        // still open; once the period has ended it is not fetched at all. The feed
                        // request below runs in every case.
                        if (response.getDevice().isShowBonusMessage()) {
                            getDeviceInstallAllBonus(true);
                        } else if (!response.getDevice().isBonusPeriodEnded()) {
                            getDeviceInstallAllBonus(false);
                        }
                        getCampaignsAndBannersAndPartners(isSwipe);
                    }
                });
        addSubscription(subscription);
    }

    final void getDeviceInstallAllBonus(boolean isInstallAllSuccess) {
        // The signed parameter map carries only the device id under "udidLight"; the same shape is
        // used by the feed request.
        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
        }}, true);
        Subscription subscription = TaskRepositoryProvider.provideRepository(api)
                .getDeviceInstallAllBonus(params)
                .subscribe(new Subscriber<DeviceInstallAllBonus>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // This handleError call takes an extra metrics callback between the two
                        // retries, unlike the other requests here.
                        handleError(e, view,
                                () -> getDeviceInstallAllBonus(isInstallAllSuccess),
                                YandexMetricsUtils::deviceInstallAllBonusError,
                                () -> getDeviceInstallAllBonus(isInstallAllSuccess),
                                view.getDeviceParams());
                    }

                    @Override
                    public void onNext(DeviceInstallAllBonus data) {
                        loadInstallAll(data, isInstallAllSuccess);
                    }
                });
        addSubscription(subscription);
    }

    final void getCampaignsAndBannersAndPartners(boolean isSwipe) {
        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
        }}, true);
        Subscription subscription = TaskRepositoryProvider.provideRepository(api)
                .getCampaignsAndBannersAndPartners(params)
                .subscribe(new Subscriber<MissionsWithBannersAndPartners>() {
                    @Override
                    public void onCompleted() {
                        // Only the feed request switches the screen from progress to success; the
                        // bonus request never does.
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        handleError(e, view,
                                () -> getCampaignsAndBannersAndPartners(isSwipe),
                                () -> getCampaignsAndBannersAndPartners(isSwipe),
                                view.getDeviceParams());
                    }

                    @Override
                    public void onNext(MissionsWithBannersAndPartners campaignsWithBanners) {
                        // The list is reset again, so items appended since the device call started
                        // are dropped before the feed is built.
                        objects = new ArrayList<>();
                        loadAll(campaignsWithBanners.getTaskList(),
                                campaignsWithBanners.getBanners(),
                                campaignsWithBanners.getPartners(),
                                isSwipe);
                        // After every successful feed, the tracking campaign list is stored in
                        // preferences and the tracking service is started.
                        updateActiveAppsPrefs(campaignsWithBanners.getTaskList().getTrackingCampaignList());
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Сохраняет контекст бонуса и вставляет в начало списка
     * {@link InstallAllSuccess} или сам {@link DeviceInstallAllBonus}.
     */
    final void loadInstallAll(DeviceInstallAllBonus deviceInstallAllBonus, boolean isInstallAllSuccess) {
        // The context is stored before the card is inserted, so a later click on the success card
        // can send it back.
        context = deviceInstallAllBonus.getContext();
        List<Object> bonuses = new ArrayList<>();
        if (isInstallAllSuccess) {
            bonuses.add(new InstallAllSuccess(deviceInstallAllBonus.getSuccessMessage()));
        } else {
            bonuses.add(deviceInstallAllBonus);
        }
        // The bonus card goes straight into the adapter at index 0 and is never added to objects,
        // so the push lookup in checkAndOpenCampaignFromPush never sees it.
        view.insertAdapterObjects(0, bonuses);
    }

    /**
     * Fixed screen order: padding and tasks, the partner section, three entertainment sections,
     * the banner section, and a closing padding. The finished list is then handed to the adapter.
     */
    final void loadAll(MissionsList missionsList, Promos banners, Partners partners, boolean isSwipeRefresh) {
        // load campaigns
        loadCampaigns(missionsList, isSwipeRefresh);

        // load partners
        loadPartners(partners);

        // load entertainments
        loadEntertainments();

        // load banners
        loadBanners(banners);

        objects.add(new Padding());

        view.updateAdapterObjects(objects);

        // запускаем задачу из пуша
        checkAndOpenCampaignFromPush(objects);
    }

    /**
     * A null partner list adds nothing. Each of the three partner keys gets an item only if its
     * entry is present, and every item starts not ready; the title and SDK calls follow only if at
     * least one item was added.
     */
    private void loadPartners(Partners partners) {
        if (partners.getSdkPartnerList() == null) {
            return;
        }

        SdkPartnerList sdkPartnerList = partners.getSdkPartnerList();

        List<MemberAdapterItem> items = new ArrayList<>();

        if (sdkPartnerList.getFyberOffer() != null) {
            items.add(new MemberAdapterItem(
                    "fyber_offer",
                    sdkPartnerList.getFyberOffer().getIconUrl(),
                    sdkPartnerList.getFyberOffer().getDescription(),
                    false));
        }
        if (sdkPartnerList.getFyberVideo() != null) {
            items.add(new MemberAdapterItem(
                    "fyber_video",
                    sdkPartnerList.getFyberVideo().getIconUrl(),
                    sdkPartnerList.getFyberVideo().getDescription(),
                    false));
        }
        if (sdkPartnerList.getApplovin() != null) {
            items.add(new MemberAdapterItem(
                    "applovin",
                    sdkPartnerList.getApplovin().getIconUrl(),
                    sdkPartnerList.getApplovin().getDescription(),
                    false));
        }

        if (items.isEmpty()) {
            return;
        }

        objects.add(new CampaignTitle(MyApp.getInstance().getApplicationContext().getString(R.string.partner_tasks)));
        objects.addAll(items);
        // All five SDK calls run whenever any partner item exists, whichever keys are present; for
        // example, with only "applovin" present, the offer wall and rewarded video are still
        // requested.
        view.initFyberSdk();
        view.requestFyberOfferWalls();
        view.requestFyberRewardedVideo();

        view.initApplovinSdk();
        view.requestApplovin();
    }

    /**
     * These three callbacks map each ad-ready event to its partner key in setPartnersReady.
     */
    void onOfferWallAdAvailable() {
        setPartnersReady("fyber_offer");
    }

    void onRewardedVideoAdAvailable() {
        setPartnersReady("fyber_video");
    }

    void onApplovinOfferAvailable() {
        setPartnersReady("applovin");
    }

    /**
     * Searches the view's current list, which the local variable objects shadows the field to
     * hold, for the first partner item whose name matches case-insensitively. It sets that item
     * ready and refreshes only its position. If the list is null or the item is not there yet,
     * nothing is marked.
     */
    private void setPartnersReady(String name) {
        List<Object> objects = view.getObjects();
        if (objects != null) {
            for (Object object : objects) {
                if (object instanceof MemberAdapterItem) {
                    MemberAdapterItem partnerAdapterItem = (MemberAdapterItem) object;
                    if (partnerAdapterItem.getName() != null && partnerAdapterItem.getName().equalsIgnoreCase(name)) {
                        partnerAdapterItem.setReady(true);
                        // The position is looked up again and -1 is guarded, so a lookup miss
                        // triggers no refresh.
                        int index = objects.indexOf(partnerAdapterItem);
                        if (index != -1) {
                            view.notifyItemChanged(index);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * New tasks are appended in server order first and all others follow sorted. For example, new
     * A, active B with a 30 delay and active C with a 10 delay give padding, A, C, B.
     */
    private void loadCampaigns(MissionsList taskList, boolean isSwipe) {
        List<Mission> activeTasks = new ArrayList<>();
        // Leading padding is added even when there are no tasks.
        objects.add(new Padding());
        for (Mission task : taskList.getApps()) {
            if (task.isTaskNew()) {
                objects.add(task);
            } else {
                activeTasks.add(task);
            }
        }
        if (!activeTasks.isEmpty()) {
            // Orders by delay left, smallest first: delays of 30 and 10 give 10, then 30. A task
            // with no complex action data has no current day. When neither task has a current
            // day, the pair counts as equal. A task without one sorts before a task with one.
            Collections.sort(activeTasks, new Comparator<Mission>() {
                @Override
                public int compare(Mission p1, Mission p2) {
                    if (p1.getCurrentActionDay() == null) {
                        return p2.getCurrentActionDay() == null ? 0 : -1;
                    }
                    if (p2.getCurrentActionDay() == null) {
                        return 1;
                    }
                    return p1.getCurrentActionDay().getDelayLeft() -
                            p2.getCurrentActionDay().getDelayLeft();
                }
            });
            objects.addAll(activeTasks);
        }

        // если нет заданий
        if (taskList.getApps().isEmpty()) {
            // The placeholder appears only when the server list is empty, not when it holds only
            // new tasks.
            objects.add(new EmptyNew(R.drawable.cat_empty_bowl, R.string.no_new_active_tasks));
        }
    }

    /**
     * Always appends three title-and-item pairs in this order: raffle, partner program, then
     * EagleAndTails.
     */
    private void loadEntertainments() {
        Context context = MyApp.getInstance().getApplicationContext();
        objects.add(new CampaignTitle(context.getString(R.string.favorite_entertainment)));
        objects.add(new RaffleCampaign());
        objects.add(new CampaignTitle(context.getString(R.string.my_partner_program)));
        objects.add(new PartnerProgram());
        objects.add(new CampaignTitle(context.getString(R.string.increase_your_income)));
        objects.add(new EagleAndTails());
    }

    /**
     * The section is skipped for a null or empty list. Banners failing the URL check are dropped,
     * but if every banner fails, the title and an empty MissionsBanner are still added.
     */
    private void loadBanners(Promos banners) {
        Context context = MyApp.getInstance().getApplicationContext();
        if (banners != null && banners.getItemList() != null && !banners.getItemList().isEmpty()) {
            objects.add(new CampaignTitle(context.getString(R.string.service_news)));
            List<Promo> filteredBanners = new ArrayList<>();
            for (Promo banner : banners.getItemList()) {
                if (StringUtils.isStringOk(banner.getBannerUrl())) {
                    filteredBanners.add(banner);
                }
            }
            objects.add(new MissionsBanner(filteredBanners));
        }
    }

    /**
     * Метод для обновления активных заданий в префах.
     * Запускает сервис отслеживания.
     */
    private void updateActiveAppsPrefs(List<Mission> apps) {
        // Preferences are updated before the service starts, so the service can read the new task
        // list.
        Preferences prefs = view.getPrefs();
        prefs.updateActiveTasksList(apps);
        view.startTrackingService();
    }

    /**
     * A null campaign id means the screen was not opened from a push.
     */
    private void checkAndOpenCampaignFromPush(List<Object> campaigns) {
        String cId = view.getNotificationCampaignId();
        if (cId == null) {
            return;
        }
        // The id is cleared before the search, so each push is handled once even when no task
        // matches.
        view.invalidateCampaignId();
        Mission task = null;
        for (Object o : campaigns) {
            // Only Mission items are compared by id, and the first match wins.
            if (o instanceof Mission && cId.equals(((Mission) o).getId())) {
                task = (Mission) o;
                break;
            }
        }
        if (task != null) {
            // имитируем нажатие на задачу
            onItemClick(task);
        } else {
            AmplitudeMetricsUtils.logClientError("отсутствует таск по ID = " + cId);
        }
    }

    /**
     * Routes a tapped item by its type. Tasks and the raffle require an active client, while
     * banners, bonuses, the partner program and partner items do not; any other type is ignored.
     */
    public void onItemClick(Object object) {
        if (object instanceof Mission) {
            if (!checkIsClientActive()) return;
            Mission task = (Mission) object;
            YandexMetricsUtils.openFlowEvent();
            if (task.isTaskComplex()) {
                view.showTaskComplexDetail(task);
            } else {
                view.showTaskDetail(task);
            }
        } else if (object instanceof Promo) {
            Promo banner = (Promo) object;
            String url = banner.getRedirectUrl();
            // A banner opens its redirect URL with a generic view intent, and the view decides how
            // to launch it.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            view.openIntent(intent);
        } else if (object instanceof RaffleCampaign) {
            if (!checkIsClientActive()) return;
            view.openLotteryActivity();
        } else if (object instanceof EverydayBonus) {
            view.showEverydayBonusDialog();
        } else if (object instanceof PartnerProgram) {
            view.openNetworkingMyActivity();
        } else if (object instanceof MemberAdapterItem) {
            MemberAdapterItem partner = (MemberAdapterItem) object;
            // A null String in a switch throws NullPointerException, which is why the name goes
            // through StringUtils.replaceNull first; names matching no case do nothing.
            switch (StringUtils.replaceNull(partner.getName())) {
                case "applovin":
                    // The item must have been flagged ready by a callback and the view must report
                    // its launcher present; otherwise the no-task toast is shown. The same rule
                    // holds for the other two keys.
                    if (partner.isReady() && view.isApplovinNotNull()) {
                        view.startApplovinIntent();
                    } else {
                        view.showNoTaskNowToast();
                    }
                    break;
                case "fyber_video":
                    if (partner.isReady() && view.isRewardedVideoIntentNotNull()) {
                        view.startRewardedVideoIntent();
                    } else {
                        view.showNoTaskNowToast();
                    }
                    break;
                case "fyber_offer":
                    if (partner.isReady() && view.isOfferWallIntentNotNull()) {
                        view.startOfferWallIntent();
                    } else {
                        view.showNoTaskNowToast();
                    }
                    break;
            }
        } else if (object instanceof InstallAllSuccess) {
            // Sends the context saved by the last loadInstallAll call.
            createDeviceBonusRequest(context);
        } else if (object instanceof EagleAndTails) {
            view.openEagleAndTailsActivity();
        }
    }

    /**
     * Claims the install-all bonus with the device id and context. On success it broadcasts the
     * balance and reruns the whole load chain as a swipe, which clears the adapter and refetches
     * the device, bonus and feed.
     */
    final void createDeviceBonusRequest(final String context) {
        view.showProgressTemplateView();
        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
            put("context", context);
        }}, true);
        Subscription subscription = TaskRepositoryProvider.provideRepository(api)
                .createDeviceBonusRequest(params)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        handleError(e, view,
                                () -> createDeviceBonusRequest(context),
                                () -> createDeviceBonusRequest(context),
                                view.getDeviceParams());
                    }

                    @Override
                    public void onNext(Object response) {
                        view.sendBalanceUpdateBroadcast();
                        updateData(true);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * For an inactive client this opens the profile and returns false, so the caller stops
     * handling the click.
     */
    private boolean checkIsClientActive() {
        if (!view.getPrefs().isClientActive()) {
            view.openProfile();
            return false;
        }
        return true;
    }

    /**
     * Promo code updates need no action on this screen.
     */
    @Override
    public void onPromotionalCodeUpdated() {

    }
}
