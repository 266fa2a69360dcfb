/*
 * Defines the calls SupportPresenter makes on the support screen: replacing the displayed ticket
 * list and opening the popular, new-ticket and detail screens.
 */
package com.zalrizo.android.ui.support;

import com.zalrizo.android.data.models.support.SupportTicket;
import com.zalrizo.android.ui.base.interfaces.MVPBaseView;

import java.util.List;

public interface SupportView extends MVPBaseView {
    void updateAdapterObjects(List<SupportTicket> objects);

    void openPopularTicketsFragment();

    void openNewTicketsFragment();

    void openSupportTicketDetailFragment(SupportTicket ticket);
}
