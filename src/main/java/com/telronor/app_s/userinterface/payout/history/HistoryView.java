/*
 * The contract the history presenter uses to push the loaded withdraw list into the screen.
 */
package com.telronor.app_s.userinterface.payout.history;

import com.telronor.app_s.models.data.withdraw_history.WithdrawHistoryListItem;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

import java.util.List;

public interface HistoryView extends MVPBaseView {

    void updateAdapterObjects(List<WithdrawHistoryListItem> updateAdapterObjects);
}
