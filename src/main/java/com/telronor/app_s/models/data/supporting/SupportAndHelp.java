/*
 * Pairs a list of support tickets with a help list in one holder. Both are set by the constructor
 * and can be replaced through setters. Neither value is checked, so either may be null.
 */
package com.telronor.app_s.models.data.supporting;

import com.telronor.app_s.models.data.help.HelpList;

public class SupportAndHelp {
    private SupportingItemsList supportingItemsList;
    private HelpList helpList;

    /**
     * Stores both references as given, with no copying or null checks.
     */
    public SupportAndHelp(SupportingItemsList supportingItemsList, HelpList helpList) {
        this.supportingItemsList = supportingItemsList;
        this.helpList = helpList;
    }


    public SupportingItemsList getSupportingItemsList() {
        return supportingItemsList;
    }

    public void setSupportingItemsList(SupportingItemsList supportingItemsList) {
        this.supportingItemsList = supportingItemsList;
    }

    public HelpList getHelpList() {
        return helpList;
    }

    public void setHelpList(HelpList helpList) {
        this.helpList = helpList;
    }
}
