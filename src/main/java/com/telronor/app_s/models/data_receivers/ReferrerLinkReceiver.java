package com.telronor.app_s.models.data_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.utils.Logger;

public class ReferrerLinkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Preferences preferences = new PreferencesImpl(context);
        String refferer = intent.getExtras().getString("referrer");
        Logger.e("saved refferer: " + refferer);
        preferences.setFriendRefferal(refferer);
    }
}
