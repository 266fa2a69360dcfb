/*
 * Shows the mission list in a swipe-to-refresh recycler view and acts as the passive view for
 * CampaignsPresenter. The presenter decides what happens and calls back here to edit the shared
 * objects list, open screens, show dialogs and toasts, restart the tracking service, and load or
 * show AppLovin interstitials. The presenter is created in onCreateView and then driven by
 * lifecycle hooks: onResume, swipe refresh, retry, item clicks, dialog results and onDestroyView.
 * An AppLovin ad arrives asynchronously through a listener that stores it and then notifies the
 * presenter.
 */
package com.telronor.app_s.userinterface.tasks.campaigns;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.telronor.app_s.R;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.srvs.check.CheckService;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseFragment;
import com.telronor.app_s.userinterface.game.eagle_and_tails.EagleAndTailsScreen;
import com.telronor.app_s.userinterface.lottery.RaffleDetailActivity;
import com.telronor.app_s.userinterface.my_network.NetworkingMyScreen;
import com.telronor.app_s.userinterface.p.OnboardingScreen;
import com.telronor.app_s.userinterface.profile.UserProfileScreen;
import com.telronor.app_s.userinterface.tasks.bonus.EverydayBonusFragment;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.MissionActionDataScreen;
import com.telronor.app_s.userinterface.tasks.campaigns.task_detail.TaskDetailDialog;

import java.util.List;

public class CampaignsFragment extends RecyclerViewBaseFragment implements CampaignsView {

    /**
     * Passed to TaskDetailDialog through setTargetFragment, so onActivityResult can match the
     * dialog's result by this code.
     */
    final int REQUEST_APP_DETAIL = 1;

    private CampaignsPresenter presenter;
    private Intent offerWallIntent;
    private Intent rewardedVideoIntent;
    /**
     * Set by appLovinAdLoadListener when a load succeeds and reset to null when it fails;
     * isApplovinNotNull reports this state and startApplovinIntent shows this ad.
     */
    private AppLovinAd applovinLoadedAd;
    /**
     * Set only by the push overload of newInstance. The presenter reads it through
     * getNotificationCampaignId, and after invalidateCampaignId later reads return null.
     */
    private String campaignId;

    public static CampaignsFragment newInstance() {
        CampaignsFragment f = new CampaignsFragment();
        return f;
    }

    public static CampaignsFragment newInstance(String campaignIdFromPush) {
        CampaignsFragment f = new CampaignsFragment();
        f.campaignId = campaignIdFromPush;
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initView(v);

        // Created after super.onCreateView and initView, so the adapter and list already exist
        // before the presenter can call back into this view.
        presenter = new CampaignsPresenter(this, api);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every time the fragment resumes, the presenter gets a chance to reload.
        presenter.onResume();
    }

    private void initView(View v) {
        initRecyclerView(v);
        initSwipeRefreshLayout(v);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter wraps the base class's objects list itself, so the clear, insert and update
        // methods below change what is displayed once the adapter is notified. The fragment
        // registers as click listener, so taps reach onItemClick.
        adapter = new CampaignsAdapter(getContext(), objects);
        ((CampaignsAdapter) adapter).setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recycler_view_with_swipe_refresh_layout;
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.onTryUploadDataAgainClick();
    }

    @Override
    public void onItemClick(Object object) {
        super.onItemClick(object);
        // Base handling runs first, then the presenter decides what the clicked object opens.
        presenter.onItemClick(object);
    }

    @Override
    public String getDeviceId_2() {
        return ApiUtils.getDeviceId(getContext());
    }

    @Override
    public void clearAdapterObjects() {
        objects.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void insertAdapterObjects(int position, List<Object> missions) {
        // Inserting shifts existing items: with 3 objects and 2 inserted at position 1, the new
        // items take indices 1 and 2 and the old items 1 and 2 move to 3 and 4. A position outside
        // 0..size makes List.addAll throw IndexOutOfBoundsException.
        objects.addAll(position, missions);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateAdapterObjects(List<Object> missions) {
        // Appends after the current last item, unlike insertAdapterObjects.
        objects.addAll(missions);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openIntent(Intent intent) {
        // Any failure to start the activity, such as no app handling the intent, is only logged,
        // so the fragment keeps running.
        try {
            startActivity(intent);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public String getNotificationCampaignId() {
        return campaignId;
    }

    @Override
    public void invalidateCampaignId() {
        campaignId = null;
    }

    @Override
    public void restartApp() {
        Intent intent = new Intent(getActivity(), OnboardingScreen.class);
        // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so onboarding
        // starts as the only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void openLotteryActivity() {
        Intent intent = RaffleDetailActivity.getIntent(getContext());
        startActivity(intent);
    }

    @Override
    public void startTrackingService(){
        // Stopping first makes the next startService create the service fresh; starting a running
        // service would only deliver another start command to the existing instance.
        getActivity().stopService(new Intent(getActivity(), CheckService.class));
        Intent service = new Intent(getActivity(), CheckService.class);
        getActivity().startService(service);
    }

    @Override
    public void openProfile() {
        startActivity(UserProfileScreen.getIntent(getActivity()));
    }

    @Override
    public void openNetworkingMyActivity() {
        Intent intent = NetworkingMyScreen.getIntent(getContext());
        startActivity(intent);
    }

    @Override
    public void showEverydayBonusDialog() {
        EverydayBonusFragment fragment = EverydayBonusFragment.newInstance();
        fragment.show(getFragmentManager(), null);
    }

    @Override
    public void initFyberSdk() {

    }

    @Override
    public void requestFyberOfferWalls() {

    }

    @Override
    public void requestFyberRewardedVideo() {

    }

    @Override
    public void initApplovinSdk() {
        AppLovinSdk.initializeSdk(getContext());
    }

    @Override
    public void requestApplovin() {
        // The load is asynchronous and the result arrives at appLovinAdLoadListener, not at this
        // method.
        AppLovinSdk.getInstance(getContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, appLovinAdLoadListener);
    }

    @Override
    public boolean isApplovinNotNull() {
        return applovinLoadedAd != null;
    }

    @Override
    public void startApplovinIntent() {
        AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getContext()), getContext());
        // The ad passed here is null unless a load has succeeded; isApplovinNotNull lets the
        // presenter check that first.
        interstitialAd.showAndRender(applovinLoadedAd);
    }

    @Override
    public List<Object> getObjects() {
        return objects;
    }

    @Override
    public void notifyItemChanged(int position) {
        // Refreshes one row only, for the case where the presenter has changed an entry from
        // getObjects in place.
        adapter.notifyItemChanged(position);
    }

    @Override
    public boolean isOfferWallIntentNotNull() {
        return offerWallIntent != null;
    }

    @Override
    public boolean isRewardedVideoIntentNotNull() {
        return rewardedVideoIntent != null;
    }

    @Override
    public void showNoTaskNowToast() {
        Toast.makeText(getContext(), R.string.no_tasks_try_later, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startOfferWallIntent() {
        startActivity(offerWallIntent);
    }

    @Override
    public void startRewardedVideoIntent() {
        startActivity(rewardedVideoIntent);
    }

    @Override
    public void openEagleAndTailsActivity() {
        startActivity(EagleAndTailsScreen.getIntent(getContext()));
    }

    @Override
    public void showTaskDetail(Mission task) {
        openTaskDetail(task);
    }

    private void openTaskDetail(Mission task) {
        TaskDetailDialog dialog = TaskDetailDialog.newInstance(task);
        // Making this fragment the target routes the dialog's result back to onActivityResult with
        // REQUEST_APP_DETAIL.
        dialog.setTargetFragment(this, REQUEST_APP_DETAIL);
        dialog.show(getFragmentManager(), null);
    }

    @Override
    public void showTaskComplexDetail(Mission missionReview) {

        // The detail screen opens only when the mission reports valid complex action data;
        // otherwise an error dialog is shown and nothing is started.
        if(missionReview.isComplexActionDataCorrect()) {
            Intent intent = new Intent(getActivity(), MissionActionDataScreen.class);
            intent.putExtra("task", missionReview);
            startActivity(intent);
        }else {
            showErrorDialog(getContext().getString(R.string.error_campaign_open));
        }

    }

    @Override
    public void sendBalanceUpdateBroadcast() {
        Intent intent = new Intent("com.zalrizo.android.profile_updated");
        // The local broadcast reaches only receivers registered with LocalBroadcastManager in this
        // app's process.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();
        presenter.onSwipeRefresh();
    }

    @Override
    public void onDestroyView() {
        // The presenter is told before super tears down the view, so it can stop its work while
        // the view still exists.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for the detail dialog triggers a reload, whatever the resultCode is.
        if(requestCode == REQUEST_APP_DETAIL) presenter.onResume();
    }

    @Override
    protected void onPromotionalCodeUpdated() {
        super.onPromotionalCodeUpdated();
        presenter.onPromotionalCodeUpdated();
    }

    /**
     * Created as a field initializer, so it exists before requestApplovin can pass it to the SDK.
     */
    private AppLovinAdLoadListener appLovinAdLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            applovinLoadedAd = appLovinAd;
            // The ad is stored before the presenter is notified, so an immediate isApplovinNotNull
            // check returns true.
            presenter.onApplovinOfferAvailable();
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            // The error code is ignored; clearing the ad makes isApplovinNotNull return false
            // after a failed load.
            applovinLoadedAd = null;
        }
    };
}
