/*
 * Gson model of a support ticket: its id, a status string and the list of messages. The status is
 * mapped to a string resource for display, and the unread count is derived from messages whose
 * status is "new". The status constants are lowercase, and every comparison either ignores case or
 * lowercases first, so the server's casing does not matter. The ticket's status must be non-null
 * before isTicketClosed or getStatusLocalRes is called, or they throw NullPointerException.
 */
package com.zalrizo.android.data.models.support;

import com.google.gson.annotations.SerializedName;
import com.zalrizo.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SupportTicket implements Serializable {

    private long id;
    private String status;
    /**
     * Starts empty, so getNewItemCount returns 0 rather than failing when the JSON has no items.
     */
    private List<Item> items = new ArrayList<>();

    public long getId()
    {
        return id;
    }

    public String getStatus()
    {
        return status;
    }

    /**
     * Compares case-insensitively, so "Closed" and "CLOSED" both count as closed.
     */
    public boolean isTicketClosed() {
        return status.equalsIgnoreCase(STATUS_CLOSED);
    }

    /**
     * Lowercases the status before switching, so "InProgress" matches "inprogress" and yields
     * status_progress. Any value not among the seven constants maps to status_def.
     */
    public int getStatusLocalRes() {
        int resId = R.string.status_def;
        switch (status.toLowerCase()) {

            case STATUS_NEW:
                resId = R.string.status_new;
                break;
            case STATUS_SUCCESS:
                resId = R.string.status_success;
                break;
            case STATUS_RESETTING:
                resId = R.string.status_resetting;
                break;
            case STATUS_CLOSED:
                resId = R.string.status_closed;
                break;
            case STATUS_FAIL:
                resId = R.string.status_fail;
                break;
            case STATUS_PAYOUT_PROBLEM:
                resId = R.string.status_payout_problem;
                break;
            case STATUS_PROGRESS:
                resId = R.string.status_progress;
                break;
            default:
                resId = R.string.status_def;
        }
        return resId;
    }

    public List<Item> getItems()
    {
        return items;
    }

    /**
     * Counts messages whose status equals "new", ignoring case. Because the constant is the
     * receiver of equalsIgnoreCase, a message with a null status is skipped rather than throwing.
     */
    public int getNewItemCount() {
        int result = 0;
        for (Item item : items) {
            if (STATUS_NEW.equalsIgnoreCase(item.status)) {
                result++;
            }
        }
        return result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * After this call, isTicketClosed returns true and getStatusLocalRes returns status_closed.
     */
    public void setStatusToClosed() {
        this.status = STATUS_CLOSED;
    }

    /**
     * One message in a ticket. Every JSON key matches its field name except date, which is read
     * from "createdAt".
     */
    public static class Item implements Serializable {
        @SerializedName(value = "id")
        private long id;

        @SerializedName(value = "status")
        private String status;

        @SerializedName(value = "isAnswer")
        private boolean isAnswer;

        @SerializedName(value = "text")
        private String text;

        @SerializedName(value = "createdAt")
        private long date;

        @SerializedName(value = "screenshot")
        private String screenshot;

        public long getId()
        {
            return id;
        }

        public String getStatus()
        {
            return status;
        }

        public boolean isAnswer()
        {
            return isAnswer;
        }

        public String getText()
        {
            return text;
        }

        public long getDate()
        {
            return date;
        }

        public String getScreenshot()
        {
            return screenshot;
        }
    }

    /**
     * Kept lowercase so the switch in getStatusLocalRes, which lowercases the status first, can
     * match them.
     */
    public static final String STATUS_NEW = "new";
    public static final String STATUS_SUCCESS = "successful";
    public static final String STATUS_FAIL = "failure";
    public static final String STATUS_PROGRESS = "inprogress";
    public static final String STATUS_PAYOUT_PROBLEM = "payoutproblem";
    public static final String STATUS_RESETTING = "resetting";
    public static final String STATUS_CLOSED = "closed";

}
