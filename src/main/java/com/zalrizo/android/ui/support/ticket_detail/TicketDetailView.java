/*
 * Operations the ticket detail presenter calls on its screen: reading the ticket, message text and
 * image paths, and updating the list, send button, image preview, keyboard and closed state.
 */
package com.zalrizo.android.ui.support.ticket_detail;

import android.net.Uri;

import com.zalrizo.android.data.models.support.SupportTicket;
import com.zalrizo.android.ui.base.interfaces.MVPBaseView;

interface TicketDetailView extends MVPBaseView {

    void updateAdapterObjects();
    SupportTicket getTicket();
    void setTicketClosed();
    void enableSendBtn();
    void disableSendBtn();
    String getMessageText();
    void setTicket(SupportTicket ticket);
    void scrollToBottom();
    void clearMessageField();
    void hideKeyboard();
    void openImageChooserWindow(int requestCode);
    void setImageScreenshotAndShow(Uri uri);
    void hideImageScreenshot();
    String getAbsoluteImagePath(Uri uri);
}
