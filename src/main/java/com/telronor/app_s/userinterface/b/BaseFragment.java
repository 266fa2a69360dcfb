package com.telronor.app_s.userinterface.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.telronor.app_s.interceptor.RetrofitService;
import com.telronor.app_s.models.Constants;
import com.telronor.app_s.networking.API;

/**
 * Base of the fragments: the API their presenters call, and the promo code broadcast.
 */
public class BaseFragment extends Fragment {

    protected API api = RetrofitService.getInstance().createService(API.class);

    private final BroadcastReceiver promotionalCodeUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onPromotionalCodeUpdated();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(promotionalCodeUpdatedReceiver,
                new IntentFilter(Constants.PROMOTIONAL_CODE_UPDATED));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(promotionalCodeUpdatedReceiver);
        super.onStop();
    }

    /**
     * Called when Constants.PROMOTIONAL_CODE_UPDATED is broadcast (the user's own promo code changed).
     */
    protected void onPromotionalCodeUpdated() {
    }
}
