package com.telronor.app_s.userinterface.b.interfaces;

import com.telronor.app_s.networking.expts.BaseAPIException;

/**
 * Implement this if you want to be notified when an API error occurs
 */
public interface ErrorProcessListener {

    /**
     * then callback will be called
     */
    void onError(BaseAPIException exception);
}
