/*
 * The one callback the FAQ presenter needs beyond MVPBaseView: replacing the displayed items.
 */
package com.zalrizo.android.ui.support.popular_tickets;

import com.zalrizo.android.data.models.faq.FaqItem;
import com.zalrizo.android.ui.base.interfaces.MVPBaseView;

import java.util.List;

interface SupportFaqView extends MVPBaseView {
    void updateAdapterObjects(List<FaqItem> objects);
}
