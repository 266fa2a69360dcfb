package com.telronor.app_s.customviews.fix;

/**
 * Where a macro's text begins and ends in the text with the macros taken out.
 */
public class MacrosPosition {

    private final int begin;
    private final int end;

    public MacrosPosition(int begin, int end) {
        this.begin = begin;
        this.end = end;
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }
}
