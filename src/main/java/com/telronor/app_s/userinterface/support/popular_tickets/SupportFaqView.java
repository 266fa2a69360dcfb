/*
 * Single callback through which the FAQ presenter hands a list of items to the fragment.
 */
package com.telronor.app_s.userinterface.support.popular_tickets;

import com.telronor.app_s.models.data.help.HelpItem;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

import java.util.List;

interface SupportFaqView extends MVPBaseView {
    void updateAdapterObjects(List<HelpItem> faqItemList);
}
