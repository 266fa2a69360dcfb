/*
 * Holds the paging counts for the history list as strings, so callers must parse them before doing
 * any arithmetic.
 */
package com.telronor.app_s.models.data.withdraw_history;

public class WithdrawHistoryMeta {

    private String perPage;

    private String pageCount;

    private String totalCount;

    public String getPerPage() {
        return perPage;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
