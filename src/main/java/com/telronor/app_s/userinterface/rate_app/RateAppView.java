/*
 * Screen operations the rate-app presenter drives: close, open the store, read preferences.
 */
package com.telronor.app_s.userinterface.rate_app;

import com.telronor.app_s.models.preferences.Preferences;

public interface RateAppView {
    void closeActivity();
    void openMarket();
    Preferences getPrefs();
}
