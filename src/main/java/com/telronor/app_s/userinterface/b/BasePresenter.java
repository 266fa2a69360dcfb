/*
 * Base for presenters: it routes API failures to view callbacks or recovery requests, runs the
 * app-version check and the in-app update download, and owns the Rx subscriptions it starts. Each
 * request is added to one CompositeSubscription, and onDestroyView unsubscribes all of them at
 * once. handleError can recover before reporting: it either re-registers the device or renews the
 * session token and then calls the caller's listener so the caller can retry. doUpdate either
 * opens the store page or downloads the package into the cache directory and launches the system
 * installer.
 */
package com.telronor.app_s.userinterface.b;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.telronor.app_s.MyApp;
import com.telronor.app_s.R;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.Constants;
import com.telronor.app_s.models.TokenKeeper;
import com.telronor.app_s.models.data.AppVerData;
import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.models.repository.customer.CustomerRepositoryProvider;
import com.telronor.app_s.models.repository.device.DeviceRepositoryProvider;
import com.telronor.app_s.models.responses.UserDeviceResponse;
import com.telronor.app_s.models.responses.UserResponse;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.networking.error.NetworkAPIErrorHandler;
import com.telronor.app_s.networking.expts.BaseAPIException;
import com.telronor.app_s.networking.expts.BaseTokenInvalidGrantExc;
import com.telronor.app_s.networking.expts.EmptyIdTokenException;
import com.telronor.app_s.networking.expts.ErrorOauthParametersException;
import com.telronor.app_s.networking.expts.HelpException;
import com.telronor.app_s.networking.expts.InvSignEx;
import com.telronor.app_s.networking.expts.NetExc;
import com.telronor.app_s.networking.expts.WithdrawNotAvailableByLevelException;
import com.telronor.app_s.userinterface.b.interfaces.DeviceUpdatedListener;
import com.telronor.app_s.userinterface.b.interfaces.ErrorProcessListener;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseErrorView;
import com.telronor.app_s.userinterface.b.interfaces.SessionUpdatedListener;
import com.telronor.app_s.utils.YandexMetricsUtils;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter {

    protected API api;
    /**
     * Holds every subscription started through addSubscription so they can be cancelled together.
     * In RxJava 1, once it has been unsubscribed, any subscription added later is unsubscribed
     * immediately.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Created on the first non-store update and reused for later downloads.
     */
    private ThinDownloadManager thinDownloadManager;
    private static final String TAG = BasePresenter.class.getSimpleName();

    public BasePresenter() {
        compositeSubscription = new CompositeSubscription();
    }

    protected void addSubscription(Subscription subscription){
        compositeSubscription.add(subscription);
    }

    /**
     * NetworkAPIErrorHandler.handleAPIError turns the throwable into a typed exception, and each
     * catch passes that type to its matching view callback without any recovery request. If it
     * returns without throwing, the view is told nothing. An OAuth parameter error is shown to the
     * view as a plain network error.
     */
    protected void handleErrorWithoutSession(Throwable e, MVPBaseErrorView view) {
        e.printStackTrace();
        try {
            NetworkAPIErrorHandler.handleAPIError(e);
        } catch (InvSignEx exception) {
            view.handleInvalidSignException(exception);
        } catch (BaseTokenInvalidGrantExc tokenInvalidGrantException) {
            view.handleTokenInvalidGrantException(tokenInvalidGrantException);
        } catch (EmptyIdTokenException emptyIdTokenException) {
            view.handleEmptyIDFAException(emptyIdTokenException);
        } catch (HelpException helpException) {
            view.handleSupportException(helpException);
        } catch (BaseAPIException baseApiException) {
            view.handleAPIException(baseApiException);
        } catch (NetExc networkException) {
            YandexMetricsUtils.reportError(e.getMessage(), e);
            view.handleNetworkException(networkException);
        } catch (WithdrawNotAvailableByLevelException canNotWithdrawCause) {
            view.handlePayoutNotAvailableByLevelException(canNotWithdrawCause);
        } catch (ErrorOauthParametersException e1) {
            e1.printStackTrace();
            view.handleNetworkException(new NetExc());
        }
    }

    /**
     * Unlike the session-free variant, this tries to recover. An invalid signature re-registers
     * the device with params, and an invalid grant renews the session. A general API error goes to
     * apiErrorListener when one is given, otherwise to the view.
     */
    public void handleError(Throwable e, MVPBaseErrorView view, SessionUpdatedListener sessionUpdatedListener, ErrorProcessListener apiErrorListener, DeviceUpdatedListener deviceUpdatedListener, LinkedHashMap<String, String> params) {
        e.printStackTrace();
        try {
            NetworkAPIErrorHandler.handleAPIError(e);
        } catch (InvSignEx exception) {
            createOrUpdateDevice(params, deviceUpdatedListener, view);
        } catch (BaseTokenInvalidGrantExc tokenInvalidGrantException) {
            renewSession(sessionUpdatedListener,  view);
        } catch (EmptyIdTokenException emptyIdTokenException) {
            view.handleEmptyIDFAException(emptyIdTokenException);
        } catch (HelpException helpException) {
            view.handleSupportException(helpException);
        } catch (BaseAPIException baseApiException) {
            if(apiErrorListener != null){
                apiErrorListener.onError(baseApiException);
            } else {
                view.handleAPIException(baseApiException);
            }
        } catch (NetExc networkException) {
            YandexMetricsUtils.reportError(e.getMessage(), e);
            view.handleNetworkException(networkException);
        } catch (WithdrawNotAvailableByLevelException canNotWithdrawCause) {
            view.handlePayoutNotAvailableByLevelException(canNotWithdrawCause);
        } catch (ErrorOauthParametersException e1) {
            // Re-registers the device and, once that completes, renews the session and then calls
            // deviceUpdatedListener. When that listener is null, null is passed and
            // createOrUpdateDevice returns without sending any request.
            createOrUpdateDevice(params, deviceUpdatedListener == null ? null : () -> renewSession(deviceUpdatedListener::onDeviceUpdated, view), view);
        }
    }

    /**
     * Same as the full handleError with no apiErrorListener, so general API errors always reach
     * the view.
     */
    public void handleError(Throwable e, MVPBaseErrorView view, SessionUpdatedListener sessionUpdatedListener,  DeviceUpdatedListener deviceUpdatedListener, LinkedHashMap<String, String> params) {
        handleError(e, view, sessionUpdatedListener, null, deviceUpdatedListener, params);
    }

    public void onResume() {
    }

    public void onPromotionalCodeUpdated() {
    }

    public void onTryUploadDataAgainClick() {
    }

    public void onDestroyView() {
        unsubscribe();
    }

    /**
     * The null and state checks make repeated calls, for example a second onDestroyView, do
     * nothing.
     */
    private void unsubscribe() {
        if(compositeSubscription != null && !compositeSubscription.isUnsubscribed()){
            compositeSubscription.unsubscribe();
        }
    }

    /**
     * Signs the os, version and package name parameters without the flag that renewSession sets,
     * and queries through the activity's api instead of the presenter's field. Errors are ignored.
     */
    void checkVersion(final BaseActivity activity) {
        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(
                new LinkedHashMap<String, String>() {{
                    put("os", "android");
                    put("version", "1.6.5");
                    put("packageName", MyApp.getInstance().getPackageName());
                }}, false);

        Subscription subscription = DeviceRepositoryProvider.provideRepository(activity.api).checkAppVersion(params)
                .subscribe(
                        new Subscriber<AppVerData>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(AppVerData response) {

                                // Only the need-to-update status shows the dialog. The dialog's
                                // callback starts the download for the same URL.
                                if (response.getStatus().equals(Constants.STATUS_NEED_TO_UPDATE)) {
                                    activity.showForceUpdateDialog(response.getUrl(), (context) -> doUpdate(context, activity, response.getUrl()));
                                }
                            }
                        });
        addSubscription(subscription);
    }

    public void doUpdate(final Context context, final BaseActivity activity, String downloadUrl) {

        // A store link is opened in a viewer instead of being downloaded, and no progress is
        // shown.
        if (downloadUrl.contains("play.google.com")) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
        } else {

            activity.showUpdateProgress();
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1, downloadUrl.length());

            if (fileName.contains("?")) {
                fileName = fileName.substring(0, fileName.indexOf("?"));
            }

            final String uriString = context.getCacheDir() + "/" + fileName;
            Uri destinationUri = Uri.parse(uriString);
            File file = new File(uriString);
            // Removes a file left by an earlier download with the same name before writing the new
            // one.
            file.delete();

            final DownloadRequest downloadRequest = new DownloadRequest(Uri.parse(downloadUrl))
                    .setRetryPolicy(new DefaultRetryPolicy())
                    .setDestinationURI(destinationUri)
                    .setStatusListener(new DownloadStatusListenerV1() {

                        @Override
                        public void onDownloadComplete(DownloadRequest downloadRequest) {

                            try {

                                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                                Uri apkUri;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(uriString));
                                    installIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                                    installIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                } else {
                                    // The installer reads the file itself, so it is made readable (not writable) by others.
                                    new File(uriString).setReadable(true, false);
                                    apkUri = Uri.fromFile(new File(uriString));
                                }
                                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                // Needed because the context may not be an Activity.
                                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(installIntent);

                                activity.hideUpdateProgress(null);

                                Preferences preferences = new PreferencesImpl(context);
                                // Stores the downloaded file's path in preferences, and only after
                                // the installer has been started.
                                preferences.setUpdateFile(uriString);
                            } catch (Exception e) {
                                // Any failure while starting the installer hides the progress and
                                // shows the install error text.
                                activity.hideUpdateProgress(context.getString(R.string.install_error));
                            }
                        }

                        @Override
                        public void onDownloadFailed(DownloadRequest downloadRequest, int i,
                                                     String errorMessage) {
                            activity.hideUpdateProgress(errorMessage);
                        }

                        @Override
                        public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                            // progress is the percentage reported by the download library.
                            activity.updateProgress(progress);
                        }
                    });

            if (thinDownloadManager == null) {
                thinDownloadManager = new ThinDownloadManager(true);
            }
            thinDownloadManager.add(downloadRequest);
        }
    }

    /**
     * Requests a new customer session and stores its access token. Because Rx delivers onNext
     * before onCompleted, the token is already in TokenKeeper when the listener runs, so a retry
     * uses it. Any failure is shown as a generic network error. This uses the presenter's api
     * field.
     */
    private void renewSession(SessionUpdatedListener listener, MVPBaseErrorView view) {
        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(
                new LinkedHashMap<String, String>() {
                    {
                        put("client_id", "YOUR_CLIENT_ID");
                        put("udidLight", view.getDeviceId_2());
                    }
                }, true);

        Subscription subscription = CustomerRepositoryProvider.provideRepository(api).createCustomerObservable(params)
                .subscribe(
                        new Subscriber<UserResponse>() {
                            @Override
                            public void onCompleted() {
                                listener.onSessionUpdated();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.handleNetworkException(new NetExc());
                            }

                            @Override
                            public void onNext(UserResponse customerResponse) {
                                TokenKeeper.getInstance().setToken(customerResponse.getAccessToken());
                            }
                        });
        addSubscription(subscription);
    }

    /**
     * Re-registers the device with the caller's params. The listener is called only on completion,
     * and a failure is shown as a generic network error. A null listener skips the request
     * entirely.
     */
    private void createOrUpdateDevice(LinkedHashMap<String, String> params, DeviceUpdatedListener listener, MVPBaseErrorView view) {
        if(listener == null) {
            return;
        }

        addSubscription(DeviceRepositoryProvider.provideRepository(api).createOrUpdateDeviceObservable(params)
                .subscribe(
                        new Subscriber<UserDeviceResponse>() {
                            @Override
                            public void onCompleted() {
                                listener.onDeviceUpdated();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.handleNetworkException(new NetExc());
                            }

                            @Override
                            public void onNext(UserDeviceResponse customerResponse) {
                            }
                        }));
    }

}
