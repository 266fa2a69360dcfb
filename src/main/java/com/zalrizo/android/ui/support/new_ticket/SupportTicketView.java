/*
 * Contract the new-ticket presenter uses to read the message, drive the image picker and preview,
 * resolve image paths and open a created ticket.
 */
package com.zalrizo.android.ui.support.new_ticket;

import android.net.Uri;

import com.zalrizo.android.data.models.support.SupportTicket;
import com.zalrizo.android.ui.base.interfaces.MVPBaseView;

public interface SupportTicketView extends MVPBaseView {
    String getMessageText();
    void openTicketDetailFragment(SupportTicket ticket);
    void openImageChooserWindow(int reqCode);
    void setImageScreenshotAndShow(Uri uri);
    void hideImageScreenshot();
    String getAbsoluteImagePath(Uri uri);
}
