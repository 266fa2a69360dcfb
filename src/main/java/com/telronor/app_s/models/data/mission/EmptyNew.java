/*
 * Holds three Android resource ids: a drawable for the image and two strings for the text and the
 * highlighted text. All three can be changed through setters.
 */
package com.telronor.app_s.models.data.mission;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class EmptyNew {

    private int textId;
    private int highlightTextId;
    private int imageId;

    public EmptyNew(@DrawableRes int imageId, @StringRes int textId, @StringRes int highlightTextId) {
        this.textId = textId;
        this.imageId = imageId;
        this.highlightTextId = highlightTextId;
    }

    /**
     * This form sets highlightTextId to -1. Callers must treat -1 as "no highlight" and not pass
     * it to a resource lookup, which would not find it.
     */
    public EmptyNew(@DrawableRes int imageId, @StringRes int textId) {
        this.textId = textId;
        this.imageId = imageId;
        highlightTextId = -1;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getHighlightTextId() {
        return highlightTextId;
    }

    /**
     * The setters take plain ints without resource annotations, so lint does not check what kind
     * of id is passed in.
     */
    public void setHighlightTextId(int highlightTextId) {
        this.highlightTextId = highlightTextId;
    }
}
