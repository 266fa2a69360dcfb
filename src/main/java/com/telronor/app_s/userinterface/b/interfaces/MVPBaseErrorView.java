package com.telronor.app_s.userinterface.b.interfaces;

import com.telronor.app_s.networking.expts.BaseAPIException;
import com.telronor.app_s.networking.expts.BaseTokenInvalidGrantExc;
import com.telronor.app_s.networking.expts.EmptyIdTokenException;
import com.telronor.app_s.networking.expts.HelpException;
import com.telronor.app_s.networking.expts.InvSignEx;
import com.telronor.app_s.networking.expts.NetExc;
import com.telronor.app_s.networking.expts.WithdrawNotAvailableByLevelException;

/**
 * Callbacks through which a presenter hands each kind of API failure to the view. Every exception
 * subtype has its own method, and handleAPIException receives any failure that has none. Each
 * implementation decides what the user sees. In LoadingBase, some failures replace the screen with
 * the fail view, some open another screen, and some only show a dialog over the current content.
 */
public interface MVPBaseErrorView {

    /**
     * this method will be invoked when the API client
     * returns an exception that has no dedicated handler.
     * The view will be responsible
     * for showing appropriate message
     * @param exception - an exception instance
     */
    void handleAPIException(BaseAPIException exception);

    /**
     * get the id of this device
     */
    String getDeviceId_2();

    /**
     * this method will be invoked when no advertising id
     * could be obtained for this device
     * @param exception an exception that can describe it further
     */
    void handleEmptyIDFAException(EmptyIdTokenException exception);

    /**
     * this method will be invoked when the API reports an invalid request signature
     * @param exception an exception that can describe it further
     */
    void handleInvalidSignException(InvSignEx exception);

    /**
     *
     * this exception will be invoked when there is no internet connection.
     * The view will be responsible
     * for showing the failure
     * @param exception an exception instance
     */
    void handleNetworkException(NetExc exception);

    /**
     *
     * this exception will be invoked when level is less than actually needed
     * for a payout.
     * @param exception an exception instance
     */
    void handlePayoutNotAvailableByLevelException(WithdrawNotAvailableByLevelException exception);

    /**
     * this method will be invoked when we receive an exception from the API client
     * which content's indicates that a support activity should be opened
     * @param exception an exception
     */
    void handleSupportException(HelpException exception);

    /**
     * this method will be invoked when we receive an exception from the API client
     * indicating that the user's current session
     * is not valid anymore.
     * @param exception an exception instance
     */
    void handleTokenInvalidGrantException(BaseTokenInvalidGrantExc exception);
    /**
     *  this method will be invoked when an error message
     *  should be shown to the user
     * @param error an error text
     */
    void showErrorDialog(String error);
}
