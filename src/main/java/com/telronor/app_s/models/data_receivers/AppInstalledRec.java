/*
 * Reacts to a broadcast by asking CmdService to send the installed app list. When the intent
 * carries a data URI, it extracts the package name and checks it against the saved task packages.
 * For a match, it logs an install event to both metrics utilities.
 */
package com.telronor.app_s.models.data_receivers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.models.srvs.CmdService;
import com.telronor.app_s.utils.AmplitudeMetricsUtils;
import com.telronor.app_s.utils.YandexMetricsUtils;

import java.util.Set;

public class AppInstalledRec extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //ask CmdService to send the list of installed apps
        Intent servIntent = new Intent(context, CmdService.class);
        servIntent.putExtra("command", "send_installed_apps");
        context.startService(servIntent);

        if (intent.getData() != null) {
            String pckName = intent.getData().toString();
            // Drops everything up to the first colon, so "package:com.example.app" becomes
            // "com.example.app"; with no colon, indexOf returns -1 and the whole string is kept.
            pckName = pckName.substring(pckName.indexOf(":") + 1);
            Preferences preferences = new PreferencesImpl(context);
            Set<String> taskPackages = preferences.getTaskPackages();
            // Only packages recorded as tasks are reported, and the service request above is sent
            // either way.
            if (taskPackages.contains(pckName)) {
                YandexMetricsUtils.offerInstallEvent();
                AmplitudeMetricsUtils.logInstallApp(pckName);
            }
        }
    }
}
