package com.zalrizo.android.data.services;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Receives InstanceID token refreshes; the override only defers to the base class.
 */
public class GmsInstanceIdListenerService extends InstanceIDListenerService {
    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
    }
}
