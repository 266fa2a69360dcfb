/*
 * Groups a titled set of ticket options with an icon for an expandable list. Title, icon and child
 * are fixed at construction, and expanded is the only mutable state.
 */
package com.telronor.app_s.models.data.withdraw;

import java.io.Serializable;

public class WithdrawTicketParent implements Serializable {

    private String title;

    private String iconUrl;

    private WithdrawTicketChild child;

    /**
     * Defaults to false, so every parent starts collapsed until setExpanded(true) is called.
     */
    private boolean expanded;

    public WithdrawTicketParent(String title, String iconUrl, WithdrawTicketChild child) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.child = child;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() { return iconUrl;  }

    public WithdrawTicketChild getChild() {
        return child;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
