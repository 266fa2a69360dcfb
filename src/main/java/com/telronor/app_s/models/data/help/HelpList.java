/*
 * Gson maps the JSON array faq into a list of HelpItem, and the list is null when that field is
 * missing.
 */
package com.telronor.app_s.models.data.help;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HelpList {
    @SerializedName("faq")
    private List<HelpItem> faqItemList;

    public List<HelpItem> getFaqItemList() {
        return faqItemList;
    }
}
