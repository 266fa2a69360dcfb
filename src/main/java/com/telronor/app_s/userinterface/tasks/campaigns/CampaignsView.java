/*
 * Defines everything the task feed presenter asks of its screen: adapter list operations,
 * navigation to detail and feature screens, push campaign id handling, preferences and tracking,
 * and the partner ad SDK setup, readiness checks and launches.
 */
package com.telronor.app_s.userinterface.tasks.campaigns;

import android.content.Intent;

import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

import java.util.List;

public interface CampaignsView extends MVPBaseView {
    void restartApp();

    /**
     * The presenter clears the push campaign id before searching for it, so a push opens at most
     * once.
     */
    void invalidateCampaignId();

    /**
     * Null means the screen was not opened from a push.
     */
    String getNotificationCampaignId();

    void openIntent(Intent intent);

    void showNoTaskNowToast();

    void startTrackingService();

    void showEverydayBonusDialog();

    void showTaskDetail(Mission mission);

    void showTaskComplexDetail(Mission mission);

    void openLotteryActivity();

    void openNetworkingMyActivity();

    void openEagleAndTailsActivity();

    void openProfile();

    /**
     * The presenter null-checks this list and searches it to mark partner items ready.
     */
    List<Object> getObjects();

    void notifyItemChanged(int index);

    void clearAdapterObjects();

    /**
     * Used only for the bonus card, always at index 0.
     */
    void insertAdapterObjects(int index, List<Object> objects);

    void updateAdapterObjects(List<Object> objects);

    void sendBalanceUpdateBroadcast();

    // Fyber
    void initFyberSdk();

    void requestFyberOfferWalls();

    /**
     * Each of these presence checks is paired with the item's ready flag before its launch method
     * is called.
     */
    boolean isOfferWallIntentNotNull();

    void startOfferWallIntent();

    boolean isRewardedVideoIntentNotNull();

    void startRewardedVideoIntent();

    void requestFyberRewardedVideo();

    // AppLovin
    void initApplovinSdk();

    void requestApplovin();

    boolean isApplovinNotNull();

    void startApplovinIntent();

    /**
     * Sent as "udidLight" in every signed request the presenter makes.
     */
    @Override
    String getDeviceId_2();
}
