package com.telronor.app_s.customviews.fix;

/**
 * The macros the server writes into a mission's step texts. An opening marker ends in "{" and the
 * marked text closes with {@link #END}; the icon and review-copy markers stand alone.
 */
public class MacrosEnums {
    public static final String TEXT_RED = "#TextRed:{";
    public static final String TEXT_STRONG = "#TextStrong:{";
    public static final String TEXT_REGULAR = "#TextRegular:{";
    public static final String TEXT_COPY_BUTTON = "#TextCopyButton:{";
    public static final String REVIEW_TEXT_COPY_BUTTON = "#ReviewTextCopyButton:{";
    public static final String IMG_STAR = "#ImgStar:{";
    public static final String APPLICATION_ICON = "#ApplicationIcon#";
    public static final String REVIEW_COPY_BUTTON = "#ReviewCopyButton#";
    public static final String END = "}#";
}
