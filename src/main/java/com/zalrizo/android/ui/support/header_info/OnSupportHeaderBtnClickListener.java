/*
 * Callback contract with one method per support header button: new ticket and popular tickets.
 */
package com.zalrizo.android.ui.support.header_info;

public interface OnSupportHeaderBtnClickListener {
    void onNewTicketBtnClick();
    void onPopularTicketsBtnClick();
}
