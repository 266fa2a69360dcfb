package com.zalrizo.android.data.receivers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.zalrizo.android.data.services.CommandService;

public class AppInstallReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, CommandService.class);
        i.putExtra("command", "send_installed_apps");
        context.startService(i);
    }
}
