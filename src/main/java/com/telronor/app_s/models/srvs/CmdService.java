package com.telronor.app_s.models.srvs;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.annotation.NonNull;

import com.telronor.app_s.models.repository.task.TaskRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.MyApp;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.interceptor.RetrofitService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

import rx.Subscriber;
import rx.functions.Action0;

public class CmdService extends Service {

    RetrofitService retrofitServiceGenerator = RetrofitService.getInstance();
    API api = retrofitServiceGenerator.createService(API.class);

    public CmdService() {
    }

    @Override
    public IBinder onBind(@NonNull Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(@NonNull Intent intent, int flags, int startId) {
        // A start without a "command" extra, or with a null or unknown command, stops the service
        // at once.
        if (!intent.hasExtra("command")) {
            stopSelf();
        } else {
            String cmd = intent.getStringExtra("command");
            if (cmd == null) {
                stopSelf();
            } else {
                switch (cmd) {
                    case "send_installed_apps":
                        sendInstalledAppsList();
                        break;
                    default:
                        stopSelf();
                        break;
                }
            }
        }

        // A killed service is not restarted, so onStartCommand is only reached with a real intent.
        return START_NOT_STICKY;
    }

    private List<String> getInstalledApps() {
        List<String> packages = new ArrayList<>();
        // Only packageName is read from each entry.
        final int flags = PackageManager.GET_META_DATA;
        List<ApplicationInfo> applications = getPackageManager().getInstalledApplications(flags);
        for (ApplicationInfo applicationInfo : applications) {
            packages.add(applicationInfo.packageName);
        }
        return packages;
    }

    private void sendInstalledAppsList() {
        // Serialized as a JSON array string, e.g. two packages give ["a.b","c.d"].
        final String appPackagesSerialized = new JSONArray(getInstalledApps()).toString();
        LinkedHashMap<String, String> params =
                new LinkedHashMap<String, String>() {
                    {
                        put("udidLight", ApiUtils.getDeviceId(CmdService.this));
                        put("applicationPackageNameList", appPackagesSerialized);
                    }
                };
        // The signed map replaces params, so every field must be put before this call.
        params = ApiUtils.addRequestSign(params, true);
        TaskRepositoryProvider.provideRepository(api).noticeInstall(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        MyApp.isNoticeInstallRun = true;
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        MyApp.isNoticeInstallRun = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyApp.isNoticeInstallRun = false;
                    }

                    @Override
                    public void onNext(Object profile) {
                    }
                });
    }

}
