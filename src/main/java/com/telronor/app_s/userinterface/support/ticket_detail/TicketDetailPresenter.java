/*
 * Drives the ticket chat screen. It decides when the send button is enabled, routes image picking
 * through the storage permission check, and sends new messages or a close request to the support
 * repository. Both server calls show a progress view on subscribe, pass failures to handleError
 * with the same call as the retry action, and register their subscription with addSubscription.
 * After a successful send or close, init runs again, so the view rebuilds its list from the
 * current ticket and reapplies the closed state.
 */
package com.telronor.app_s.userinterface.support.ticket_detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.supporting.SupportingCloseResult;
import com.telronor.app_s.models.data.supporting.SupportingOrder;
import com.telronor.app_s.models.repository.support.SupportRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.utils.AmplitudeMetricsUtils;
import com.telronor.app_s.utils.StringUtils;
import com.telronor.app_s.utils.YandexMetricsUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;

class TicketDetailPresenter extends BasePresenter {

    TicketDetailView view;

    /**
     * Request code for the image picker. onActivityResult reacts only to results carrying this
     * value.
     */
    private int RESULT_LOAD_IMAGE = 100;

    TicketDetailPresenter(TicketDetailView view, API api) {
        this.view = view;
        this.api = api;
    }

    /**
     * Resets the screen from the view's current ticket: send disabled, list rebuilt, field
     * emptied, list scrolled to the end, then the closed state applied. It runs on first show, on
     * retry and after each successful server call.
     */
    public void init() {
        view.disableSendBtn();
        view.updateAdapterObjects();
        view.clearMessageField();
        view.scrollToBottom();

        initTicketStatus();
    }

    private void initTicketStatus() {
        // A closed ticket hides the input row and the close control. An open or missing ticket
        // leaves them as they are.
        if (view.getTicket() != null && view.getTicket().isTicketClosed()) {
            view.setTicketClosed();
        }
    }

    public void onTryUploadDataAgainClick() {
        init();
    }

    public void onSwipeRefresh() {

    }

    public void onItemClick(Object object) {
        if (object instanceof SupportingOrder.Item) {
            view.openImageViewDialog(((SupportingOrder.Item) object).getScreenshot());
        }
    }


    /**
     * Only space characters are stripped before counting, so "   " disables the button and " hi "
     * enables it.
     */
    void onMessageTextChanged(String msg) {
        //if more than zero -> enable button
        if (msg.replace(" ", "").length() > 0) {
            view.enableSendBtn();
        } else {
            view.disableSendBtn();
        }
    }

    void onActivityResult(int reqCode, int resCode, Intent data) {
        if (resCode == Activity.RESULT_OK && reqCode == RESULT_LOAD_IMAGE) {
            view.setImageScreenshotAndShow(data.getData());
            // Re-checks the button against the current field text after returning from the picker.
            onMessageTextChanged(view.getMessageText());
        }
    }

    void onSendMessageBtnSendClick(Uri imageUri, String message) {
        // Sends when there is usable text or an image. The text is trimmed before it goes into the
        // request.
        if (StringUtils.isStringOk(message) || imageUri != null) {
            createSupportTicket(imageUri, message.trim());
        }
    }

    void onImageChooseBtnClick() {
        if (view.hasStoragePermission()) {
            view.openImageChooserWindow(RESULT_LOAD_IMAGE);
        } else {
            view.requestStoragePermission();
        }
    }

    void onCloseTicketBtnClick() {
        closeSupportTicket();
    }

    /**
     * SERVER
     */
    final void createSupportTicket(final Uri imageUri, final String message) {
        MultipartBody.Part imagePart;
        try {
            imagePart = getImagePart(imageUri);
        } catch (Exception e) {
            handleError(e, view, () -> createSupportTicket(imageUri, message),
                    () -> createSupportTicket(imageUri, message), view.getDeviceParams());
            return;
        }
        Subscription subscription =
                SupportRepositoryProvider.provideRepository(api)
                        .createSupportTicket(getPartMap(message), imagePart)
                        .doOnSubscribe(() -> view.showProgressTemplateView())
                        .subscribe(new Subscriber<SupportingOrder>() {
                            @Override
                            public void onCompleted() {
                                view.showSuccessTemplateView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleError(e, view, () -> createSupportTicket(imageUri, message),
                                        () -> createSupportTicket(imageUri, message), view.getDeviceParams());
                            }

                            @Override
                            public void onNext(SupportingOrder ticket) {

                                YandexMetricsUtils.supportRequestEvent();
                                AmplitudeMetricsUtils.logContactSupport();

                                // The returned ticket replaces the view's copy, so later messages
                                // include its id as ticketId in getPartMap.
                                view.setTicket(ticket);

                                // init rebuilds the list from the updated ticket and empties the
                                // message field.
                                init();
                                view.hideKeyboard();
                                view.showCloseView();
                            }
                        });
        addSubscription(subscription);
    }

    /**
     * Returns null when no image is given; throws when building the part fails.
     */
    private MultipartBody.Part getImagePart(Uri imageUri) {
        MultipartBody.Part body = null;
        if (imageUri != null) {
            try {
                body = MultipartBody.Part.createFormData("screenshot",
                        new File(view.getAbsoluteImagePath(imageUri)).getName(), getImageRequestBody(imageUri));

            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            }
        }
        return body;
    }

    private RequestBody getImageRequestBody(Uri imageUri) {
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
     * Puts the fields in insertion order: udidLight, type, data, and ticketId once a ticket
     * exists. It passes them through ApiUtils.addRequestSign with the flag true, then wraps each
     * resulting value as a text/plain part under the same key.
     */
    private LinkedHashMap<String, RequestBody> getPartMap(String message) {
        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
            put("type", "Support_Ticket");
            put("data", message);
            if (view.getTicket() != null) {
                put("ticketId", String.valueOf(view.getTicket().getId()));
            }
        }}, true);

        LinkedHashMap<String, RequestBody> partMap = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            RequestBody param = RequestBody.create(MediaType.parse("text/plain"), entry.getValue());
            partMap.put(key, param);
        }
        return partMap;
    }

    /**
     * Requires a ticket on the view, since its id is read unconditionally. The close control is
     * hidden while no ticket exists.
     */
    final void closeSupportTicket() {
        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
            put("ticketId", String.valueOf(view.getTicket().getId()));
        }}, true);

        Subscription subscription =
                SupportRepositoryProvider.provideRepository(api)
                        .closeSupportTicket(params)
                        .doOnSubscribe(() -> view.showProgressTemplateView())
                        .subscribe(new Subscriber<SupportingCloseResult>() {
                            @Override
                            public void onCompleted() {
                                view.showSuccessTemplateView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleError(e, view, () -> closeSupportTicket(),
                                        () -> closeSupportTicket(), view.getDeviceParams());
                            }

                            @Override
                            public void onNext(SupportingCloseResult result) {

                                // Only a result of 1 marks the local ticket closed. The init that
                                // follows adds the closed marker row and hides the input row and
                                // the close control.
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

    /**
     * Runs after the permission dialog grants storage access. It logs the grant and continues to
     * the picker the user first asked for.
     */
    public void onStoragePermissionGranted() {
        AmplitudeMetricsUtils.logAccessGranted("ACCESS_MEDIA");
        view.openImageChooserWindow(RESULT_LOAD_IMAGE);
    }
}
