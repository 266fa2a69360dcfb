package com.telronor.app_s.models.repository.lottery;

import com.telronor.app_s.models.data.raffle_item.CreateRaffleBid;
import com.telronor.app_s.models.data.raffle_item.RaffleCustomerList;
import com.telronor.app_s.models.data.raffle_item.RaffleHistoryList;
import com.telronor.app_s.models.data.raffle_item.RaffleList;
import com.telronor.app_s.models.data.raffle_item.RafflePrizeRequest;
import com.telronor.app_s.networking.API;

import java.util.LinkedHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each request runs on the io scheduler, and results arrive on the Android main thread.
 */
public class LotteryRepositoryImpl implements LotteryRepository {

    private API api;

    @Override
    public void setAPI(API api) {
        this.api = api;
    }

    @Override
    public Observable<RaffleList> getLotteryList(LinkedHashMap<String, String> params) {
        return api.getLotteryList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RaffleHistoryList> getLotteryHistoryList(LinkedHashMap<String, String> params) {
        return api.getLotteryHistory(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CreateRaffleBid> createLotteryBid(LinkedHashMap<String, String> params) {
        return api.createLotteryBid(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RafflePrizeRequest> createLotteryPrizeRequest(LinkedHashMap<String, String> params) {
        return api.createLotteryPrizeRequest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RaffleCustomerList> getLotteryCustomerList(LinkedHashMap<String, String> params) {
        return api.getLotteryCustomerList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
