package com.zalrizo.android.ui.payout.history;

import com.zalrizo.android.data.models.payout_history.PayoutHistoryListItem;
import com.zalrizo.android.ui.base.interfaces.MVPBaseView;

import java.util.List;

public interface HistoryView extends MVPBaseView {

    /**
     * Receives the whole list at once, which replaces what is shown. The presenter turns a null
     * list into an empty one before calling this.
     */
    void updateAdapterObjects(List<PayoutHistoryListItem> updateAdapterObjects);
}
