/*
 * Renders one instruction item: raw text carrying '#'-prefixed inline macros becomes styled text
 * in tvContent, with an optional icon, a position number and a copy action wired onto a
 * caller-supplied button. initTaskDetailItem first records the icon and copy-button macros,
 * expands the star count into one placeholder character per star, and inserts line breaks around
 * regular-text blocks. It then scans the changed raw text for styling macros and records each
 * range in the macro-free text. applyStyles strips all markup with replaceMacros and lays spans
 * over those ranges, so every begin and end must be measured in the stripped text. setButtonParams
 * and setTaskReviewText feed the copy-button click handlers and are read only when the button is
 * clicked.
 */
package com.telronor.app_s.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telronor.app_s.R;
import com.telronor.app_s.customviews.fix.MacrosEnums;
import com.telronor.app_s.customviews.fix.MacrosPosition;
import com.telronor.app_s.customviews.fix.MacrosStyle;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.data.mission.MissionTermExecution;
import com.telronor.app_s.utils.CustomColorUtils;
import com.telronor.app_s.utils.ImageUtils;
import com.telronor.app_s.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TermExecutionItemView extends LinearLayout {

    private TextView tvContent;
    private ImageView ivIcon;
    private TextView tvPosition;
    /**
     * Text copied by the REVIEW_COPY_BUTTON handler; while it is null, clicks on that button do
     * nothing.
     */
    private String taskReviewText;


    public void setTaskReviewText(String taskReviewText) {
        this.taskReviewText = taskReviewText;
    }

    public TermExecutionItemView(Context context) {
        super(context);
        initView();
    }

    public TermExecutionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TermExecutionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the item layout into this LinearLayout and caches its three child views; every
     * constructor calls it, so the fields are set before any other method runs.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_task_detail_item, this);
        tvContent = (TextView) findViewById(R.id.tv_content);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvPosition = (TextView) findViewById(R.id.tv_position);
    }

    /**
     * Shows a short toast with the default toast view restyled: its background is replaced and its
     * message text is made white.
     */
    private void showCopyInfoGreenToast() {
        Toast toast = Toast.makeText(getContext(), getContext().getString(R.string.query_copied), Toast.LENGTH_SHORT);
        View view = toast.getView();
        view.setBackgroundResource(R.drawable.bg_blue_toast);
        TextView toastText = (TextView) view.findViewById(android.R.id.message);
        toastText.setTextColor(Color.WHITE);
        toast.show();
    }

    /**
     * Label and listener the button gets back after a copy click; both are read at click time, so
     * they may be set before or after initTaskDetailItem.
     */
    private String btnTitle;
    private OnClickListener clickListener;

    public void setButtonParams(String btnTitle, OnClickListener clickListener) {
        this.btnTitle = btnTitle;
        this.clickListener = clickListener;
    }

    public void initTaskDetailItem(int position, MissionTermExecution model, Mission task, TextView tvRun, String status) {
        List<MacrosStyle> macrosStyleList = new ArrayList<>();
        String text = model.getText();
        // Icon and copy-button macros carry a null position; applyStyles acts only on their
        // presence and never reads that position.
        if (text.contains(MacrosEnums.APPLICATION_ICON)) {
            macrosStyleList.add(new MacrosStyle(MacrosEnums.APPLICATION_ICON, null));
        }
        if (text.contains(MacrosEnums.REVIEW_COPY_BUTTON)) {
            macrosStyleList.add(new MacrosStyle(MacrosEnums.REVIEW_COPY_BUTTON, null));
        }
        // Expands only the first star macro: the count between it and its closing tag becomes that
        // many asterisks, e.g. a count of 3 becomes "***", so after stripping the markup each star
        // has one character for an ImageSpan to cover.
        if (text.contains(MacrosEnums.IMG_STAR)) {
            String macros = MacrosEnums.IMG_STAR;
            int macrosLength = macros.length();
            int indexOfStartStarTag = text.indexOf(macros);
            String contentWithoutBeginStarTag = text.substring(indexOfStartStarTag + macrosLength);
            // Finds the closing tag that matches this opening tag, skipping nested pairs; if none
            // is found it returns 0 and the count string is empty.
            int indexOfCloseTag = determineClosingTagPosition(contentWithoutBeginStarTag);
            String starCountStr = contentWithoutBeginStarTag.substring(0, indexOfCloseTag);
            try {
                // An empty or non-numeric count throws NumberFormatException, which is printed and
                // leaves the text unchanged; a count of 0 or below yields no asterisks.
                int starCount = Integer.parseInt(starCountStr.trim());
                StringBuilder starsStr = new StringBuilder();
                for (int j = 0; j < starCount; j++) {
                    starsStr.append("*");
                }
                // The search string is rebuilt from the same pieces the count was cut from, so it
                // matches; any other identical occurrence is replaced too.
                text = text.replace(MacrosEnums.IMG_STAR + starCountStr + MacrosEnums.END, MacrosEnums.IMG_STAR + starsStr.toString() + MacrosEnums.END);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Adds line breaks around each regular-text block in the raw text before any range is
        // computed, so the later scan counts the inserted characters. The loop reads text.length()
        // on each pass because the text grows; the inserted characters are newlines, never '#', so
        // they are not taken for tags.
        if (text.contains(MacrosEnums.TEXT_REGULAR)) {
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) == '#') {
                    String substr = text.substring(i);
                    if (substr.indexOf(MacrosEnums.TEXT_REGULAR) == 0) {
                        MacrosStyle macrosStyle = getMacrosStyleWithMacros(i, MacrosEnums.TEXT_REGULAR, substr);
                        int end = macrosStyle.getMacrosPosition().getEnd();
                        // Unless the block starts the text, a newline goes just after its opening
                        // tag, inside the block; at index 0 none is inserted and end drops the +1
                        // reserved for it. Either way end lands on the closing tag, e.g. a tag of
                        // length L at 5 around "abc" gives end 5+L+4, where the tag sits after the
                        // newline.
                        if (i != 0) {
                            text = new StringBuilder(text).insert(macrosStyle.getMacrosPosition().getBegin(), "\n").toString();
                        } else {
                            end--;
                        }
                        int tempLength = text.length();
                        // Two newlines go just before the closing tag, still inside the block,
                        // only when more than one character follows that tag, so a block at the
                        // very end gets no trailing blank line.
                        if (tempLength > end + MacrosEnums.END.length() + 1) {
                            text = new StringBuilder(text).insert(end, "\n\n").toString();
                        }
                    }
                }
            }
        }

        // Second pass: each '#' that starts a styling macro gets a range in the stripped text;
        // nested macros get their own entries when the scan reaches their '#'. Icon and
        // copy-button macros are not matched here, so only the earlier checks add them.
        if (isTextContainsMacros(text)) {
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) == '#') {
                    // looking for macros in text
                    String substr = text.substring(i);
                    // The first matching macro in this chain wins, so if one macro string began
                    // with another, the order of these checks would decide which one is recorded.
                    if (substr.indexOf(MacrosEnums.TEXT_RED) == 0) {
                        macrosStyleList.add(getMacrosStyle(i, text, MacrosEnums.TEXT_RED, substr));
                    } else if (substr.indexOf(MacrosEnums.TEXT_STRONG) == 0) {
                        macrosStyleList.add(getMacrosStyle(i, text, MacrosEnums.TEXT_STRONG, substr));
                    } else if (substr.indexOf(MacrosEnums.TEXT_COPY_BUTTON) == 0) {
                        macrosStyleList.add(getMacrosStyle(i, text, MacrosEnums.TEXT_COPY_BUTTON, substr));
                    } else if (substr.indexOf(MacrosEnums.IMG_STAR) == 0) {
                        macrosStyleList.add(getMacrosStyle(i, text, MacrosEnums.IMG_STAR, substr));
                    } else if (substr.indexOf(MacrosEnums.TEXT_REGULAR) == 0) {
                        macrosStyleList.add(getMacrosStyle(i, text, MacrosEnums.TEXT_REGULAR, substr));
                    } else if (substr.indexOf(MacrosEnums.REVIEW_TEXT_COPY_BUTTON) == 0) {
                        macrosStyleList.add(getMacrosStyle(i, text, MacrosEnums.REVIEW_TEXT_COPY_BUTTON, substr));
                    }

                }
            }
        }

        // The text still carries its markup here; applyStyles strips it and places spans by the
        // recorded ranges.
        applyStyles(position, task, tvRun, status, text, macrosStyleList);
    }

    /**
     * True when any styling macro appears anywhere; it only decides whether the character scan
     * runs at all.
     */
    private boolean isTextContainsMacros(String text) {
        return text.contains(MacrosEnums.TEXT_RED) ||
                text.contains(MacrosEnums.TEXT_STRONG) ||
                text.contains(MacrosEnums.TEXT_COPY_BUTTON) ||
                text.contains(MacrosEnums.REVIEW_TEXT_COPY_BUTTON) ||
                text.contains(MacrosEnums.IMG_STAR) ||
                text.contains(MacrosEnums.TEXT_REGULAR);
    }


    /**
     * Builds one macro's range in stripped-text coordinates: begin is the stripped length of
     * everything before the opening tag, and end adds the stripped length of the content up to the
     * matching closing tag. Example: if 12 raw characters precede the tag and 4 of them are
     * markup, begin is 8, and content "ab" with no inner markup gives end 10.
     */
    private MacrosStyle getMacrosStyle(int indexOfOpenedTag, String content, String macros, String substr) {

        int begin = getBeginIndexInTextWithoutMacros(content, indexOfOpenedTag);
        int macrosLength = macros.length();
        String contentWithoutBeginStarTag = substr.substring(macrosLength);
        int indexOfCloseTag = determineClosingTagPosition(contentWithoutBeginStarTag);
        String stringWithStyle = contentWithoutBeginStarTag.substring(0, indexOfCloseTag);
        stringWithStyle = replaceMacros(stringWithStyle);
        int end = begin + stringWithStyle.length();
        return new MacrosStyle(macros, new MacrosPosition(begin, end));
    }

    private int getBeginIndexInTextWithoutMacros(String content, int indexOfOpenedTag) {
        // here we have indexOfOpenedTag, we need to get position(start) of macros in String, but content (text) for TextView should be without macros
        // plain text
        String textWithoutMacros = content.substring(0, indexOfOpenedTag);
        // plain text without any macros
        textWithoutMacros = replaceMacros(textWithoutMacros);
        return textWithoutMacros.length();
    }

    /**
     * Deletes every occurrence of every macro string, END included, giving the displayed text;
     * range calculations and applyStyles both strip through this one method, so their positions
     * line up.
     */
    private String replaceMacros(String text) {
        return text.replace(MacrosEnums.TEXT_RED, "")
                .replace(MacrosEnums.TEXT_STRONG, "")
                .replace(MacrosEnums.TEXT_COPY_BUTTON, "")
                .replace(MacrosEnums.REVIEW_TEXT_COPY_BUTTON, "")
                .replace(MacrosEnums.IMG_STAR, "")
                .replace(MacrosEnums.APPLICATION_ICON, "")
                .replace(MacrosEnums.REVIEW_COPY_BUTTON, "")
                .replace(MacrosEnums.END, "")
                .replace(MacrosEnums.TEXT_REGULAR, "");
    }

    /**
     * Returns raw-text indexes for inserting line breaks. begin is just past the opening tag. The
     * +1 in end allows for the "\n" that the caller inserts at begin; the caller takes it back off
     * when the tag is at index 0 and it inserts none.
     */
    private MacrosStyle getMacrosStyleWithMacros(int indexOfOpenedTag, String macros, String substr) {
        int macrosLength = macros.length();
        int begin = indexOfOpenedTag + macrosLength;
        String contentWithoutBeginStarTag = substr.substring(macrosLength);
        int indexOfCloseTag = determineClosingTagPosition(contentWithoutBeginStarTag);
        String stringWithStyle = contentWithoutBeginStarTag.substring(0, indexOfCloseTag);
        int end = begin + stringWithStyle.length() + 1;
        return new MacrosStyle(macros, new MacrosPosition(begin, end));
    }

    /**
     * Each nested opening macro raises a depth count and each END met at non-zero depth lowers it,
     * so the first END at depth 0 is returned. For content x, a nested macro, y, END, z, END, the
     * first END closes the nested macro and the index of the second is returned. An END is
     * recognised only where it begins at a '}'.
     */
    private int determineClosingTagPosition(String contentWithoutBeginStarTag) {
        int countOfOpenedTagsBetweenStarts = 0;
        for (int i = 0; i < contentWithoutBeginStarTag.length(); i++) {
            if (contentWithoutBeginStarTag.charAt(i) == '#' && isMacros(contentWithoutBeginStarTag, i)) {
                countOfOpenedTagsBetweenStarts++;
            }
            if (contentWithoutBeginStarTag.charAt(i) == '}' && isClosingTag(contentWithoutBeginStarTag, i)) {
                if (countOfOpenedTagsBetweenStarts == 0) {
                    return i;
                } else {
                    countOfOpenedTagsBetweenStarts--;
                }
            }
        }
        // With no matching END, 0 makes the caller's content empty, so the range has zero length
        // instead of failing.
        return 0;
    }

    /**
     * Lists the macros that count as openings for nesting; icon and copy-button macros are not
     * listed, so they never change the depth.
     */
    private boolean isMacros(String contentWithoutBeginStarTag, int indexInContent) {
        String substring = contentWithoutBeginStarTag.substring(indexInContent);
        if (substring.indexOf(MacrosEnums.TEXT_RED) == 0) {
            return true;
        } else if (substring.indexOf(MacrosEnums.TEXT_STRONG) == 0) {
            return true;
        } else if (substring.indexOf(MacrosEnums.TEXT_COPY_BUTTON) == 0) {
            return true;
        } else if (substring.indexOf(MacrosEnums.IMG_STAR) == 0) {
            return true;
        } else if (substring.indexOf(MacrosEnums.TEXT_REGULAR) == 0) {
            return true;
        } else if (substring.indexOf(MacrosEnums.REVIEW_TEXT_COPY_BUTTON) == 0) {
            return true;
        }
        return false;
    }

    private boolean isClosingTag(String contentWithoutBeginStarTag, int indexInContent) {
        String substring = contentWithoutBeginStarTag.substring(indexInContent);
        return substring.indexOf(MacrosEnums.END) == 0;
    }

    /**
     * True once a copy macro has taken over tvRun's click listener in applyStyles.
     */
    public boolean isClickListenerSet() {
        return isClickListenerSet;
    }

    private boolean isClickListenerSet;

    /**
     * Strips the markup, then applies one group of spans per recorded macro; icon and copy-button
     * entries act on ivIcon and tvRun instead of the text. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
     * inserted at a range's edges from inheriting its spans.
     */
    private void applyStyles(int position, Mission task, TextView tvRun, String status, String text, List<MacrosStyle> macrosStyleList) {
        // replace all macros
        String replacedContent = replaceMacros(text);
        SpannableString spannableString = new SpannableString(replacedContent);
        for (MacrosStyle macrosStyle : macrosStyleList) {
            if (MacrosEnums.TEXT_RED.equalsIgnoreCase(macrosStyle.getMacrosName())) {
                spannableString.setSpan(new ForegroundColorSpan(CustomColorUtils.getColor(getContext(), R.color.res_mp1irzwpgz)), macrosStyle.getMacrosPosition().getBegin(), macrosStyle.getMacrosPosition().getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), macrosStyle.getMacrosPosition().getBegin(), macrosStyle.getMacrosPosition().getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (MacrosEnums.TEXT_STRONG.equalsIgnoreCase(macrosStyle.getMacrosName())) {
                spannableString.setSpan(new BackgroundColorSpan(CustomColorUtils.getColor(getContext(), R.color.res_aoj57ysqjx)), macrosStyle.getMacrosPosition().getBegin(), macrosStyle.getMacrosPosition().getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(CustomColorUtils.getColor(getContext(), R.color.res_rj7jadmgl4)), macrosStyle.getMacrosPosition().getBegin(), macrosStyle.getMacrosPosition().getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (MacrosEnums.TEXT_COPY_BUTTON.equalsIgnoreCase(macrosStyle.getMacrosName())) {
                // The copy text is cut from the stripped text over the macro's range, trimmed, and
                // captured once for the click handler.
                String copyStr = replacedContent.substring(macrosStyle.getMacrosPosition().getBegin(), macrosStyle.getMacrosPosition().getEnd()).trim();
                isClickListenerSet = true;
                tvRun.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_blue_rounded));
                tvRun.setText(getContext().getString(R.string.copy_query_indf));
                // One-shot handler: after copying and showing the toast it gives tvRun back
                // btnTitle, clickListener and another background, so a second click runs the
                // caller's listener instead.
                tvRun.setOnClickListener(v -> {
                    StringUtils.copyTextToClipboard(getContext(), copyStr);
                    showCopyInfoGreenToast();
                    if (!tvRun.getText().toString().equals(getContext().getString(R.string.open_tomorrow))) {
                        tvRun.setSelected(false);
                    }
                    tvRun.setText(btnTitle);
                    tvRun.setOnClickListener(clickListener);
                    tvRun.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_rounded_green_anim));
                });
                // The copy text stays in the displayed string, but it is sized by the sp_0
                // dimension.
                spannableString.setSpan(new AbsoluteSizeSpan(getTextSize(R.dimen.sp_0)), macrosStyle.getMacrosPosition().getBegin(), macrosStyle.getMacrosPosition().getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (MacrosEnums.REVIEW_TEXT_COPY_BUTTON.equalsIgnoreCase(macrosStyle.getMacrosName())) {
                spannableString.setSpan(new BackgroundColorSpan(CustomColorUtils.getColor(getContext(), R.color.res_aoj57ysqjx)), macrosStyle.getMacrosPosition().getBegin(), macrosStyle.getMacrosPosition().getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(CustomColorUtils.getColor(getContext(), R.color.res_rj7jadmgl4)), macrosStyle.getMacrosPosition().getBegin(), macrosStyle.getMacrosPosition().getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (MacrosEnums.APPLICATION_ICON.equalsIgnoreCase(macrosStyle.getMacrosName())) {
                // Loads the task icon into ivIcon and shows it; without this macro ivIcon keeps
                // the visibility it has in the layout.
                ImageUtils.showIcon(getContext(), ivIcon, task.getIconUrl());
                ivIcon.setVisibility(VISIBLE);
            } else if (MacrosEnums.REVIEW_COPY_BUTTON.equalsIgnoreCase(macrosStyle.getMacrosName())) {
                isClickListenerSet = true;
                tvRun.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_blue_rounded));
                tvRun.setText(R.string.copy_text_indf);
                // Same one-shot handover as the copy macro above, but it copies taskReviewText;
                // while that is null the click is ignored and the button keeps its copy role.
                tvRun.setOnClickListener(v -> {
                    if (taskReviewText == null) {
                        return;
                    }
                    StringUtils.copyTextToClipboard(getContext(), taskReviewText);
                    showCopyInfoGreenToast();
                    if (!tvRun.getText().toString().equals(getContext().getString(R.string.open_tomorrow))) {
                        tvRun.setSelected(false);
                    }
                    tvRun.setText(btnTitle);
                    tvRun.setOnClickListener(clickListener);
                    tvRun.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_rounded_green_anim));
                });
            } else if (MacrosEnums.IMG_STAR.equalsIgnoreCase(macrosStyle.getMacrosName())) {
                // The range length equals the number of asterisks made earlier, so each asterisk
                // is covered by one star image; all of these spans share one Drawable, bounded to
                // its intrinsic size.
                int starsCount = macrosStyle.getMacrosPosition().getEnd() - macrosStyle.getMacrosPosition().getBegin();
                Drawable starIc = ContextCompat.getDrawable(getContext(), R.drawable.ic_star);
                starIc.setBounds(0, 0, starIc.getIntrinsicWidth(), starIc.getIntrinsicHeight());
                for (int i = 0; i < starsCount; i++) {
                    spannableString.setSpan(new ImageSpan(starIc, ImageSpan.ALIGN_BASELINE), macrosStyle.getMacrosPosition().getBegin() + i, macrosStyle.getMacrosPosition().getBegin() + i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (MacrosEnums.TEXT_REGULAR.equalsIgnoreCase(macrosStyle.getMacrosName())) {
                TypefaceSpan typefaceSpan = new TypefaceSpan("Roboto-Regular.ttf");
                spannableString.setSpan(typefaceSpan, macrosStyle.getMacrosPosition().getBegin(), macrosStyle.getMacrosPosition().getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(getTextSize(R.dimen.sp_12)), macrosStyle.getMacrosPosition().getBegin(), macrosStyle.getMacrosPosition().getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.ITALIC), macrosStyle.getMacrosPosition().getBegin(), macrosStyle.getMacrosPosition().getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Shrinks the block's last character, which is an inserted newline when one was
                // added, to 30% size; this happens only when the stripped text runs more than
                // END.length() + 1 characters past the block's end.
                if (replacedContent.length() > macrosStyle.getMacrosPosition().getEnd() + MacrosEnums.END.length() + 1) {
                    spannableString.setSpan(new RelativeSizeSpan(0.3f), macrosStyle.getMacrosPosition().getEnd()-1, macrosStyle.getMacrosPosition().getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // A trailing space is appended after the styled text, and the position number is written
        // only when position is not -1.
        CharSequence content = TextUtils.concat(spannableString, " ");
        if (position != -1) {
            tvPosition.setText(String.valueOf(position));
        }
        tvContent.setText(content);
    }

    /**
     * Converts a dimension resource to whole pixels, the unit AbsoluteSizeSpan's one-argument
     * constructor expects.
     */
    private int getTextSize(int id) {
        return getContext().getResources().getDimensionPixelSize(id);
    }

}
