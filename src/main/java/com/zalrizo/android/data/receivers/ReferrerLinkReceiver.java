package com.zalrizo.android.data.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrizo.android.data.preferences.Preferences;
import com.zalrizo.android.data.preferences.PreferencesImpl;
import com.zalrizo.android.utils.Logger;

public class ReferrerLinkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Preferences preferences = new PreferencesImpl(context);
        String refferer = intent.getExtras().getString("referrer");
        Logger.e("saved refferer: " + refferer);
        preferences.setFriendRefferal(refferer);
    }
}
