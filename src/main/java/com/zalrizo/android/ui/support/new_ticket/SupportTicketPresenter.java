/*
 * Drives the new-ticket screen. It remembers the picked screenshot URI, and on submit it builds a
 * multipart request from the signed text fields plus the optional image, then sends it through the
 * support repository. Progress, success and errors are reported through SupportTicketView, and a
 * successful response opens the ticket's detail screen. Subscriptions are registered with
 * addSubscription from BasePresenter.
 */
package com.zalrizo.android.ui.support.new_ticket;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalrizo.android.data.models.support.SupportTicket;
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

class SupportTicketPresenter extends BasePresenter {

    private SupportTicketView view;
    /**
     * Request code for the image picker; onActivityResult ignores results carrying any other code.
     */
    private int RESULT_LOAD_IMAGE = 100;
    /**
     * A null value means no screenshot. It is set only by a successful pick and cleared by the
     * close button or when the picked image cannot be read.
     */
    private Uri imageUri;

    SupportTicketPresenter(SupportTicketView view, API api) {
        this.view = view;
        this.api = api;
    }

    void init() {}

    void onImageChooseBtnClick() {
        view.openImageChooserWindow(RESULT_LOAD_IMAGE);
    }

    void onCloseImageBtnClick() {
        imageUri = null;
        view.hideImageScreenshot();
    }

    void onCreateTicketBtnClick() {
        String msg = view.getMessageText();
        // Submits when the message passes StringUtils.isStringOk or a screenshot is attached;
        // otherwise the click does nothing.
        if (StringUtils.isStringOk(msg) || imageUri != null) {
            createSupportTicket();
        }
    }

    void onActivityResult(int reqCode, int resCode, Intent data) {
        if (resCode == Activity.RESULT_OK && reqCode == RESULT_LOAD_IMAGE) {
            // Stores the returned content URI, replacing any earlier pick.
            imageUri = data.getData();
            view.setImageScreenshotAndShow(imageUri);
        }
    }

    private void createSupportTicket() {
        MultipartBody.Part imagePart = getImagePart();
        // If an image is attached but its part could not be built, the screenshot is cleared and
        // nothing is sent, so the preview disappears and the user can submit again with text only.
        if (imageUri != null && imagePart == null) {
            onCloseImageBtnClick();
            return;
        }
        Subscription subscription =
                SupportRepositoryProvider
                        .provideRepository(api)
                        .createSupportTicket(getPartMap(), imagePart)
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
                                // handleError receives a listener that reruns the whole creation,
                                // rebuilding the parts from the current message and imageUri.
                                handleError(e, view, new SessionUpdatedListener() {
                                    @Override
                                    public void onSessionUpdated() {
                                        createSupportTicket();
                                    }
                                });
                            }

                            @Override
                            public void onNext(SupportTicket ticket) {
                                // Each emitted ticket replaces this screen with its detail view;
                                // onCompleted then shows the success template.
                                view.openTicketDetailFragment(ticket);
                            }
                        });
        addSubscription(subscription);
    }

    private MultipartBody.Part getImagePart() {
        MultipartBody.Part body = null;
        if (imageUri != null) {
            try {
                body = MultipartBody.Part.createFormData(
                        "screenshot",
                        new File(view.getAbsoluteImagePath(imageUri)).getName(),
                        getImageRequestBody());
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
            requestBodyFile = RequestBody.create(
                    MediaType.parse("image/*"), imgFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestBodyFile;
    }

    private LinkedHashMap<String, RequestBody> getPartMap() {
        // An anonymous LinkedHashMap subclass with an instance initializer; insertion order fixes
        // the field order as udidLight, type, data.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>(){
            {
                put("udidLight", view.getDeviceId());
                put("type", "Support_Ticket");
                put("data", view.getMessageText());
            }
        };
        // The map returned by ApiUtils.addRequestSign is used from here on, so the parts are built
        // from its result rather than from the original map.
        params = ApiUtils.addRequestSign(params);

        LinkedHashMap<String, RequestBody> partMap = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            // Each value becomes a text/plain part keyed by the same name, keeping the map's
            // iteration order.
            RequestBody param = RequestBody
                    .create(MediaType.parse("text/plain"),
                            entry.getValue());
            partMap.put(key, param);
        }
        return partMap;
    }

    public void onTryUploadDataAgainClick() {
        init();
    }
}
