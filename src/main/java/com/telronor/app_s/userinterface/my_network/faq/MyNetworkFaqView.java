/*
 * The contract the FAQ fragment implements, on top of MVPBaseView, so the presenter can hand it
 * loaded items.
 */
package com.telronor.app_s.userinterface.my_network.faq;

import com.telronor.app_s.models.data.help.HelpItem;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

import java.util.List;

interface MyNetworkFaqView extends MVPBaseView {
    void updateAdapterObjects(List<HelpItem> faqItems);
}
