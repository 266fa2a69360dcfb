package com.telronor.app_s.models.data.help;

import java.io.Serializable;

/**
 * One FAQ entry. expanded is the list's own state, not sent by the server.
 */
public class HelpItem implements Serializable {

    private String question;
    private String answer;
    private transient boolean expanded;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
