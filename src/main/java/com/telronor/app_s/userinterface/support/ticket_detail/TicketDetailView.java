/*
 * Declares what a support ticket detail screen offers beyond MVPBaseView: reading and clearing the
 * typed message, switching the send button and close panel, asking for storage permission, opening
 * an image chooser, and showing images. Each implementation decides how these render.
 */
package com.telronor.app_s.userinterface.support.ticket_detail;

import android.net.Uri;

import com.telronor.app_s.models.data.supporting.SupportingOrder;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

interface TicketDetailView extends MVPBaseView {

    void setTicket(SupportingOrder ticket);

    SupportingOrder getTicket();


    String getMessageText();

    void clearMessageField();


    void enableSendBtn();

    void disableSendBtn();


    void hideCloseView();

    void showCloseView();


    void setTicketClosed();


    void hideKeyboard();

    void scrollToBottom();


    void setImageScreenshotAndShow(Uri uri);


    boolean hasStoragePermission();

    void requestStoragePermission();


    void openImageChooserWindow(int requestCode);


    String getAbsoluteImagePath(Uri uri);


    void openImageViewDialog(String uri);


    void updateAdapterObjects();
}
