/*
 * Contract the presenter uses to push list rows to the screen and to open a ticket's detail
 * screen.
 */
package com.telronor.app_s.userinterface.support.my_requests;

import com.telronor.app_s.models.data.supporting.SupportingOrder;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

import java.util.List;

public interface MyRequestsView extends MVPBaseView {

    void updateAdapterObjects(List<Object> objects);

    void openTicketDetailsActivity(SupportingOrder item);
}
