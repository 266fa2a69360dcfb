/*
 * Wraps one integer result that has only a getter; it stays 0 unless the field is filled from
 * outside.
 */
package com.telronor.app_s.models.data.supporting;

public class SupportingCloseResult {
    private int result;

    public int getResult() {
        return result;
    }
}
