/*
 * Gson maps the JSON field is_win into one flag, and isWin stays false when that field is absent.
 */
package com.telronor.app_s.models.data.eagle_and_tails;

import com.google.gson.annotations.SerializedName;

public class EagleAndTailsResponse {
    @SerializedName("is_win")
    private boolean isWin;

    public boolean isWin() {
        return isWin;
    }
}
