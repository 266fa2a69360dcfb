/*
 * Holds the integer result returned when a support ticket is closed.
 */
package com.zalrizo.android.data.models.support;

public class TicketCloseResult {
    private int result;

    public int getResult()
    {
        return result;
    }
}
