package com.telronor.app_s.userinterface.b.interfaces;

/**
 * Implement this if you want to be notified when the session was updated
 */
public interface SessionUpdatedListener {

    /**
     * then callback will be called
     */
    void onSessionUpdated();
}
