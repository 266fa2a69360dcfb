/*
 * Contract the presenter uses to reach the new-ticket fragment: read the message, open the picker,
 * show or hide the preview, resolve a path and open ticket detail.
 */
package com.telronor.app_s.userinterface.support.new_ticket;

import android.net.Uri;

import com.telronor.app_s.models.data.supporting.SupportingOrder;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

public interface SupportTicketView extends MVPBaseView {

    String getMessageText();

    void openTicketDetailFragment(SupportingOrder ticket);

    void openImageChooserWindow(int resLoadImage);

    void setImageScreenshotAndShow(Uri imageUri);

    void hideImageScreenshot();

    String getAbsoluteImagePath(Uri imageUri);
}
