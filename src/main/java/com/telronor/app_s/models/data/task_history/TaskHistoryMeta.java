/*
 * Holds paging figures (page size, page count, total count). All three are strings, so callers
 * must parse them before doing arithmetic.
 */
package com.telronor.app_s.models.data.task_history;

public class TaskHistoryMeta {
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
