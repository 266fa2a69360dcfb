package com.zalrizo.android.data.models.faq;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FaqList {

    @SerializedName("faq")
    private List<FaqItem> faqItemList;

    public List<FaqItem> getFaqItemList() {
        return faqItemList;
    }
}
