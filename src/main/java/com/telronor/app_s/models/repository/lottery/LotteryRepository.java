package com.telronor.app_s.models.repository.lottery;

import com.telronor.app_s.models.data.raffle_item.CreateRaffleBid;
import com.telronor.app_s.models.data.raffle_item.RaffleCustomerList;
import com.telronor.app_s.models.data.raffle_item.RaffleHistoryList;
import com.telronor.app_s.models.data.raffle_item.RaffleList;
import com.telronor.app_s.models.data.raffle_item.RafflePrizeRequest;
import com.telronor.app_s.networking.API;

import java.util.LinkedHashMap;

import rx.Observable;

public interface LotteryRepository {

    void setAPI(API api);

    Observable<RaffleList> getLotteryList(LinkedHashMap<String, String> params);

    Observable<RaffleHistoryList> getLotteryHistoryList(LinkedHashMap<String, String> params);

    Observable<CreateRaffleBid> createLotteryBid(LinkedHashMap<String, String> params);

    Observable<RafflePrizeRequest> createLotteryPrizeRequest(LinkedHashMap<String, String> params);

    Observable<RaffleCustomerList> getLotteryCustomerList(LinkedHashMap<String, String> params);
}
