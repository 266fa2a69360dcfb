/*
 * Drives the support ticket screen: it enables the send button only when there is text or an
 * attached image, keeps the picked image Uri, and sends replies or close requests through the
 * support repository. Replies are posted as a multipart request with a signed text parameter map
 * plus an optional screenshot part. After a successful reply the returned ticket replaces the
 * view's ticket and init redraws the screen. Subscriptions are registered with addSubscription,
 * and on an error that leads to a session update the same request is rebuilt and sent again.
 */
package com.zalrizo.android.ui.support.ticket_detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalrizo.android.data.models.support.SupportTicket;
import com.zalrizo.android.data.models.support.TicketCloseResult;
import com.zalrizo.android.data.repository.support.SupportRepositoryProvider;
import com.zalrizo.android.network.API;
import com.zalrizo.android.network.ApiUtils;
import com.zalrizo.android.ui.base.BasePresenter;
import com.zalrizo.android.ui.base.interfaces.SessionUpdatedListener;
import com.zalrizo.android.utils.StringUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

class TicketDetailPresenter extends BasePresenter {

    private TicketDetailView view;
    /**
     * Uri of the image picked for the next message, or null when none is attached; it also counts
     * as content when deciding whether sending is allowed.
     */
    private Uri imageUri;
    /**
     * Request code passed to the image chooser and matched in onActivityResult.
     */
    private int RESULT_LOAD_IMAGE = 100;


    TicketDetailPresenter(TicketDetailView view, API api) {
        this.view = view;
        this.api = api;
    }

    /**
     * Brings the screen in line with the current ticket: send disabled, list reloaded, field
     * cleared, scrolled to the end, and input hidden if the ticket is closed.
     */
    public void init() {
        view.disableSendBtn();
        view.updateAdapterObjects();
        view.clearMessageField();
        view.scrollToBottom();
        initTicketStatus();
    }

    private void initTicketStatus() {
        if (view.getTicket().isTicketClosed()) {
            view.setTicketClosed();
        }
    }

    public void onTryUploadDataAgainClick() {
        init();
    }

    public void onSwipeRefresh() {

    }

    public void onItemClick(Object object) {

    }

    void onMessageTextChanged(String msg) {
        // Only plain spaces are removed, so "   " keeps the button disabled unless an image is
        // attached, while text such as "a" or a single newline enables it.
        if (msg.replace(" ", "").length() > 0 || imageUri != null) {
            view.enableSendBtn();
        } else {
            view.disableSendBtn();
        }
    }

    void onActivityResult(int reqCode, int resCode, Intent data) {
        if (resCode == Activity.RESULT_OK && reqCode == RESULT_LOAD_IMAGE) {
            // The Uri is stored before the send state is recomputed, so picking an image with an
            // empty text field enables the send button.
            imageUri = data.getData();
            view.setImageScreenshotAndShow(imageUri);
            onMessageTextChanged(view.getMessageText());
        }
    }

    void onSendMessageBtnSendClick() {
        String msg = view.getMessageText();
        // Re-checks on click because the button state is derived from the last text change.
        if (StringUtils.isStringOk(msg) || imageUri != null) {
            createSupportTicket();
        }
    }

    void onCloseImageBtnClick() {
        // Clears the attachment and recomputes the send state, since the image may have been the
        // only content.
        imageUri = null;
        view.hideImageScreenshot();
        onMessageTextChanged(view.getMessageText());
    }

    void onImageChooseBtnClick() {
        view.openImageChooserWindow(RESULT_LOAD_IMAGE);
    }

    void onCloseTicketBtnClick() {
        closeSupportTicket();
    }



    private void createSupportTicket() {
        // The part map and image part are built here, when the request is created, so they carry
        // the text and image at click time; a retry after a session update rebuilds both from the
        // current view state.
        Subscription subscription = SupportRepositoryProvider.provideRepository(api)
                .createSupportTicket(getPartMap(), getImagePart())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<SupportTicket>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                createSupportTicket();
                            }
                        });
                    }

                    @Override
                    public void onNext(SupportTicket ticket) {
                        // Order matters: the ticket is replaced before init reloads the list, and
                        // onCloseImageBtnClick runs last, clearing imageUri so that the send state
                        // it recomputes sees an empty field and no image and disables the button.
                        view.setTicket(ticket);
                        init();
                        view.scrollToBottom();
                        view.hideKeyboard();
                        onCloseImageBtnClick();
                    }
                });

        addSubscription(subscription);
    }

    private MultipartBody.Part getImagePart() {
        // Null is returned when no image is attached or when building the part throws, and the
        // request is then made with the text parts only.
        MultipartBody.Part body = null;
        if (imageUri != null) {
            try {
                 // The part is named "screenshot" and its file name is taken from the last segment
                 // of the resolved absolute path.
                 body = MultipartBody.Part.createFormData("screenshot", new File(view.getAbsoluteImagePath(imageUri)).getName(), getImageRequestBody());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return body;
    }

    private RequestBody getImageRequestBody() {
        RequestBody requestBodyFile = null;
        try {
            File imgFile = new File(view.getAbsoluteImagePath(imageUri));
            requestBodyFile = RequestBody.create(MediaType.parse("image/*"), imgFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestBodyFile;
    }

    /**
     * The four text fields are collected in insertion order, passed through
     * ApiUtils.addRequestSign, and each resulting value is wrapped as a text/plain request body
     * under the same key.
     */
    private LinkedHashMap<String, RequestBody> getPartMap() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {
            {
                put("udidLight", view.getDeviceId());
                put("type", "Support_Ticket");
                put("data", view.getMessageText());
                put("ticketId", String.valueOf(view.getTicket().getId()));
            }
        };
        params = ApiUtils.addRequestSign(params);
        LinkedHashMap<String, RequestBody> partMap = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            RequestBody param = RequestBody.create(MediaType.parse("text/plain"), entry.getValue());
            partMap.put(key, param);
        }
        return partMap;
    }

    private void closeSupportTicket() {
        // Close requests send only the device id and ticket id, signed the same way as replies.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {
            {
                put("udidLight", view.getDeviceId());
                put("ticketId", String.valueOf(view.getTicket().getId()));
            }
        };
        params = ApiUtils.addRequestSign(params);

        Subscription subscription = SupportRepositoryProvider.provideRepository(api)
                .closeSupportTicket(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<TicketCloseResult>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                closeSupportTicket();
                            }
                        });
                    }

                    @Override
                    public void onNext(TicketCloseResult result) {
                        // Only a result of 1 marks the ticket closed and reruns init, which then
                        // calls setTicketClosed; any other value leaves the screen unchanged.
                        if (result.getResult() == 1) {
                            view.getTicket().setStatusToClosed();
                            init();
                        }
                    }
                });

        addSubscription(subscription);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
