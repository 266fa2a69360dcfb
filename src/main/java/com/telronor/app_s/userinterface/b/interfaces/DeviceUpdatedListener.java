package com.telronor.app_s.userinterface.b.interfaces;

/**
 * Implement this if you want to be notified when a device was updated
 */
public interface DeviceUpdatedListener {

    /**
     * then callback will be called
     */
    void onDeviceUpdated();
}
