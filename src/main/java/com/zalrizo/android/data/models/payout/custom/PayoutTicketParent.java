package com.zalrizo.android.data.models.payout.custom;

public class PayoutTicketParent {

    private String title;
    private String iconUrl;
    private Object child;
    private boolean expanded;

    public PayoutTicketParent(String title, String iconUrl, Object child) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.child = child;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Object getChild() {
        return child;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
