/*
 * Callbacks the support presenter uses to replace the list rows and to open the FAQ details, my
 * requests, new request and privacy policy screens.
 */
package com.telronor.app_s.userinterface.support;

import com.telronor.app_s.models.data.help.HelpItem;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

import java.util.List;

public interface SupportView extends MVPBaseView{

    void updateAdapterObjects(List<Object> objects);

    void openFaqDetailsActivity(HelpItem helpItem);

    void openMyRequestsActivity();

    void openCreateRequestActivity();

    void openPrivacyPolicyActivity();
}
