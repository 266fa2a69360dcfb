/*
 * Drives the new-ticket screen. It keeps the picked image Uri and, on submit, builds a multipart
 * request of signed text fields plus an optional screenshot file, then sends it through the
 * support repository. A picker result sets imageUri and shows the preview, and the close button
 * clears it. Submitting needs either a message accepted by StringUtils.isStringOk or an image. The
 * subscription shows progress on subscribe, opens the ticket detail for each emitted ticket and
 * shows success on completion. On error it goes to handleError with createSupportTicket as both
 * callbacks.
 */
package com.telronor.app_s.userinterface.support.new_ticket;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.supporting.SupportingOrder;
import com.telronor.app_s.models.repository.support.SupportRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.utils.StringUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

class SupportTicketPresenter extends BasePresenter {

    /**
     * Set only by a successful picker result and cleared by the close button. While it is null the
     * ticket is sent without a screenshot part.
     */
    private Uri imageUri;
    SupportTicketView view;

    /**
     * Request code given to the picker and checked again in onActivityResult to recognise the
     * picker's result.
     */
    private int RESULT_LOAD_IMAGE = 100;

    SupportTicketPresenter(SupportTicketView view, API api) {
        this.view = view;
        this.api = api;
    }

    void init() {

    }


    void onImageChooseBtnClick() {
        view.openImageChooserWindow(RESULT_LOAD_IMAGE);

    }

    void onCloseImageBtnClick() {
        imageUri = null;
        view.hideImageScreenshot();
    }

    void onCreateTicketBtnClick() {
        String msg = view.getMessageText();
        // For example, empty text with an image still submits, while empty text with no image
        // returns without sending or showing anything.
        if (StringUtils.isStringOk(msg) || imageUri != null) {
            createSupportTicket();
        }

    }


    void onActivityResult(int reqCode, int resCode, Intent data) {
        // Cancelled picks and other request codes are ignored, so any earlier image stays in
        // place.
        if (resCode == Activity.RESULT_OK && reqCode == RESULT_LOAD_IMAGE) {
            imageUri = data.getData();
            view.setImageScreenshotAndShow(imageUri);
        }
    }

    final void createSupportTicket() {
        MultipartBody.Part imagePart;
        // The image part is built before subscribing, so a file problem goes to handleError
        // without a network call or a progress view.
        try {
            imagePart = getImagePart();
        } catch (Exception e) {
            // Both callbacks rebuild the whole request from the current message and imageUri.
            handleError(e, view, () -> createSupportTicket(), () -> createSupportTicket(), view.getDeviceParams());
            return;
        }
        // getPartMap reads the message again at send time, so the signed data field holds the text
        // as it is at that moment.
        Subscription subscription = SupportRepositoryProvider.provideRepository(api)
                .createSupportTicket(getPartMap(), imagePart)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<SupportingOrder>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }
                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, () -> {
                            createSupportTicket();
                        }, () -> {
                            createSupportTicket();
                        }, view.getDeviceParams());
                    }

                    @Override
                    public void onNext(SupportingOrder ticket) {
                        // Runs for each emitted ticket, before onCompleted switches the view to
                        // its success state.
                        view.openTicketDetailFragment(ticket);
                    }

                });
        addSubscription(subscription);
    }


    private MultipartBody.Part getImagePart() {
        // Null means no screenshot part: no image is set. It throws when the part cannot be built.
        MultipartBody.Part body = null;
        if (imageUri != null) {
            // create part with name form-data
            try {
                // The form field is named screenshot, and the file name is the last segment of the
                // resolved path; for example, /sdcard/DCIM/a.jpg gives a.jpg. Any failure is
                // rethrown as IllegalStateException, which createSupportTicket routes to
                // handleError.
                body = MultipartBody.Part.createFormData("screenshot",
                        new File(view.getAbsoluteImagePath(imageUri)).getName(),
                        getImageRequestBody());
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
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


    private LinkedHashMap<String, RequestBody> getPartMap() {
        // The device id, the fixed type and the message go through ApiUtils.addRequestSign with
        // true. Whatever map it returns becomes the parts, in that map's iteration order.
        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
            put("type", "Support_Ticket");
            put("data", view.getMessageText());
        }}, true);

        LinkedHashMap<String, RequestBody> partMap = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            // Each value becomes a text/plain body keyed by its field name.
            RequestBody param = RequestBody.create(MediaType.parse("text/plain"), entry.getValue());
            partMap.put(key, param);
        }
        return partMap;
    }


    public void onTryUploadDataAgainClick() {
        this.init();
    }
}
