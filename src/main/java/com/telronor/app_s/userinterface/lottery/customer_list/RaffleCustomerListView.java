package com.telronor.app_s.userinterface.lottery.customer_list;

import com.telronor.app_s.models.data.raffle_item.RaffleCustomer;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

import java.util.List;

public interface RaffleCustomerListView extends MVPBaseView {

    String getLotteryId();

    void updateAdapterObjects(List<RaffleCustomer> customers);
}
