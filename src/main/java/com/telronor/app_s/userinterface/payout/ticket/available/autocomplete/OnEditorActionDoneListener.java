package com.telronor.app_s.userinterface.payout.ticket.available.autocomplete;

/**
 * Told when the keyboard's Done action is pressed in an AutocompleteView.
 */
public interface OnEditorActionDoneListener {
    void onEditorActionDone();
}
