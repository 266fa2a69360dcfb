package com.zalrizo.android.data.models.task_history;

/**
 * Task History meta class.
 */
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
