package com.zalrizo.android.ui.my_network.faq;

import com.zalrizo.android.data.models.faq.FaqItem;
import com.zalrizo.android.ui.base.interfaces.MVPBaseView;

import java.util.List;

/**
 * Package-private, so only the FAQ package's fragment implements it.
 */
interface MyNetworkFaqView extends MVPBaseView {
    void updateAdapterObjects(List<FaqItem> faqItems);
}
