/*
 * Turns a raffle item into display values for LotteryDetailView and places bets on it. init reads
 * the item from the view and splits the work in two. Icon, name, type, bet price and description
 * are shown only once, in init. Coin progress, chance, bet counts, participants and the place-bet
 * button state go through initChangeableData, which runs again with the item the server returns
 * after a bet. Most texts are null-checked here so the view receives empty or "-" placeholders
 * instead of null, and the bet request is an Rx subscription registered with the base presenter.
 */
package com.telronor.app_s.userinterface.lottery.detail;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.raffle_item.CreateRaffleBid;
import com.telronor.app_s.models.data.raffle_item.RaffleBid;
import com.telronor.app_s.models.data.raffle_item.RaffleCustomer;
import com.telronor.app_s.models.data.raffle_item.RaffleItem;
import com.telronor.app_s.models.repository.lottery.LotteryRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.utils.AmplitudeMetricsUtils;
import com.telronor.app_s.utils.YandexMetricsUtils;

import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class LotteryDetailPresenter extends BasePresenter {

    LotteryDetailView view;

    public LotteryDetailPresenter(LotteryDetailView view, API api) {
        this.view = view;
        this.api = api;
    }

    public void init() {
        RaffleItem lottery = view.getLottery();
        initUnchangeableData(lottery);
        initChangeableData(lottery);
    }

    private void initUnchangeableData(RaffleItem lottery) {
        if (lottery != null) {
            showIcon(lottery.getIconUrl());
            showName(lottery.getName());
            showTypeText(lottery.getTypeText());
            showBidAmount(String.valueOf(lottery.getBidAmount()));
            showDescription(lottery.getDescription());
        }
    }

    /**
     * The button is enabled only while the user's bet count is below the item's maximum. With a
     * maximum of 5 and 3 bets it is enabled; at 5 of 5 it is disabled. A missing bid object also
     * disables it, and a missing item additionally hides show-all.
     */
    final void initChangeableData(RaffleItem lottery) {
        if (lottery != null) {
            showCoinsCurrentRequired(lottery.getBid());
            showChanceToWin(lottery.getWinChance());
            showMyBets(lottery);
            showBetsAmount(lottery.getBid());
            showCustomerCount(lottery.getCustomerCount());
            showCustomerList(lottery.getCustomerList());

            if (lottery.getBid() != null) {
                int countMy = lottery.getBid().getCountMy();
                int maxBidAmount = lottery.getMaxBidCount();

                if (maxBidAmount > countMy) {
                    view.enablePlaceBetButton();
                } else {
                    view.disablePlaceBetButton();
                }
            } else {
                view.disablePlaceBetButton();
            }
        } else {
            view.hideShowAllCustomersButton();
            view.disablePlaceBetButton();
        }
    }

    private void showIcon(String url) {
        view.showIcon(url);
    }

    private void showName(String name) {
        if (name != null) {
            view.showName(name);
        } else {
            view.showName("");
        }
    }

    private void showTypeText(String typeText) {
        if (typeText != null) {
            view.showTypeText(typeText);
        } else {
            view.showTypeText("");
        }
    }

    private void showBidAmount(String bidAmount) {
        if (bidAmount != null) {
            view.showBetAmount(bidAmount);
        } else {
            view.showBetAmount("");
        }
    }

    /**
     * Builds "current/required ¢" and leaves a side blank when it is null. For example, 40 and 100
     * give "40/100 ¢", and a null current gives "/100 ¢".
     */
    private void showCoinsCurrentRequired(RaffleBid bid) {
        if (bid != null) {
            StringBuilder sb = new StringBuilder();
            if (bid.getCoinsCurrent() != null) {
                sb.append(bid.getCoinsCurrent());
            }
            sb.append("/");
            if (bid.getCoinsRequired() != null) {
                sb.append(bid.getCoinsRequired());
            }
            sb.append(" ");
            sb.append("¢");
            view.showCoinsCurrentRequired(sb.toString());
        } else {
            view.showCoinsCurrentRequired("");
        }
    }

    private void showChanceToWin(String winChance) {
        if (winChance != null) {
            view.showChanceToWin(winChance);
        } else {
            view.showChanceToWin("");
        }
    }

    /**
     * Shows the user's bet count over the maximum, with "-" when there is no bid object. For
     * example, 2 of 5 gives "2/5", and no bid gives "-/5".
     */
    private void showMyBets(RaffleItem lottery) {
        StringBuilder sb = new StringBuilder();
        if (lottery.getBid() != null) {
            sb.append(String.valueOf(lottery.getBid().getCountMy()));
        } else {
            sb.append("-");
        }
        sb.append("/");
        sb.append(String.valueOf(lottery.getMaxBidCount()));

        view.showMyBets(sb.toString());
    }

    private void showBetsAmount(RaffleBid bid) {
        if (bid != null && bid.getCountCurrent() != null) {
            view.showBetsAmount(bid.getCountCurrent());
        } else {
            view.showBetsAmount("");
        }
    }

    /**
     * A count of zero hides the show-all button; any other value, negative ones included, shows
     * it.
     */
    private void showCustomerCount(int customerCount) {
        view.showCustomerCount(customerCount);

        if (customerCount == 0) {
            view.hideShowAllCustomersButton();
        } else {
            view.showShowAllCustomersButton();
        }
    }

    /**
     * Null keeps whatever list is already shown, while an empty list clears it.
     */
    private void showCustomerList(List<RaffleCustomer> customerList) {
        if (customerList != null) {
            view.updateAdapterObjects(customerList);
        }
    }

    private void showDescription(String description) {
        if (description != null) {
            view.showDescription(description);
        } else {
            view.showDescription("");
        }
    }

    public void onTryUploadDataAgainClick() {

    }

    public void onPlaceBetButtonClick() {
        createLotteryBid();
    }

    /**
     * Falls back to 0 when the view has no item. It is read on completion, so the toast shows the
     * item's bet price at that moment.
     */
    final int getBidAmount() {
        RaffleItem lottery = view.getLottery();
        if (lottery != null) {
            return lottery.getBidAmount();
        }
        return 0;
    }

    /**
     * Logs the bet to two metrics helpers, then sends the signed request. The progress dialog
     * opens on subscribe and closes on terminate, which covers both success and error. onNext
     * redraws the changeable part from the returned item before onCompleted shows the toast and
     * sends the broadcast. On error handleError receives this same method as both callbacks, so
     * repeating the request repeats the metrics calls too.
     */
    public void createLotteryBid() {
        YandexMetricsUtils.lotteryEvent();
        AmplitudeMetricsUtils.logLotteryBet(String.valueOf(view.getLottery().getBidAmount()));

        Subscription subscription = LotteryRepositoryProvider.provideRepository(api)
                .createLotteryBid(getLotteryBidParams())
                .doOnSubscribe(() -> view.showProgressDialog())
                .doOnTerminate(() -> view.dismissProgressDialog())
                .subscribe(new Subscriber<CreateRaffleBid>() {
                    @Override
                    public void onCompleted() {
                        view.showPlaceBetSuccessDialog(getBidAmount());
                        view.sendBalanceUpdateBroadcast();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, () -> createLotteryBid(), () -> createLotteryBid(), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(CreateRaffleBid createLotteryBid) {
                        initChangeableData(createLotteryBid.getItem());
                    }
                });
        addSubscription(subscription);
    }

    /**
     * The LinkedHashMap keeps insertion order: the device id first, then lotteryId only when the
     * item and its id are present. The map then goes through ApiUtils.addRequestSign with true,
     * and its result is what gets sent.
     */
    private LinkedHashMap<String, String> getLotteryBidParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("udidLight", view.getDeviceId_2());
        if (view.getLottery() != null && view.getLottery().getId() != null) {
            params.put("lotteryId", view.getLottery().getId());
        }

        return ApiUtils.addRequestSign(params, true);
    }

    /**
     * Does nothing without an item; a null id is passed on as is.
     */
    public void onShowAllCustomersButtonClick() {
        if (view.getLottery() != null) {
            view.openLotteryCustomerListActivity(view.getLottery().getId());
        }
    }
}
