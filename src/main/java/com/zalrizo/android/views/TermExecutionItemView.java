/*
 * Displays one step of a task's instructions, turning inline markers in its text into styled
 * pieces: highlighted text, red text, star images, a copy-to-clipboard button and the task's app
 * icon. initTaskDetailItem rewrites the closing markers, then scans the text while consuming it
 * from a working copy, collecting (text, span) pairs. SpanUtils.createSpannableString then joins
 * those pairs into the shown text. The copy button also toggles the selected state of a run label
 * supplied by the caller.
 */
package com.zalrizo.android.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.task.Task;
import com.zalrizo.android.data.models.task.TermExecution;
import com.zalrizo.android.utils.BlueLightBackgroundSpan;
import com.zalrizo.android.utils.ImageUtils;
import com.zalrizo.android.utils.Logger;
import com.zalrizo.android.utils.RedTextSpan;
import com.zalrizo.android.utils.SpanUtils;
import com.zalrizo.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TermExecutionItemView extends LinearLayout {

    /**
     * Every opening marker starts with '#'; the *_LOCAL forms replace a closing '#' with '*' so
     * that only openings keep a '#'.
     */
    private String MACROS_COPY = "#TextCopyButton:{";
    private String MACROS_STRONG = "#TextStrong:{";
    private String MACROS_STAR = "#ImgStar:{";
    private String MACROS_COMPLEX = "#ComplexDetail#";
    private String MACROS_COMPLEX_LOCAL = "#ComplexDetail*";
    private String MACROS_END_LOCAL = "}*";
    private String MACROS_END = "}#";
    private String MACROS_APPLICATION_ICON = "#ApplicationIcon#";
    private String MACROS_APPLICATION_ICON_LOCAL = "#ApplicationIcon*";
    private String MACROS_RED_TEXT = "#TextRed:{";
    private TextView tvContent;
    private View btnCopy;
    private ImageView ivIcon;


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

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_task_detail_item, this);
        tvContent = (TextView) findViewById(R.id.tv_content);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        btnCopy = findViewById(R.id.tv_copy);
    }


    /**
     * Text without any of these openings is shown verbatim, with no parsing.
     */
    private boolean isTextContainsMacros(String text) {
        return text.contains(MACROS_COMPLEX) || text.contains(MACROS_STAR) || text.contains(MACROS_STRONG) || text.contains(MACROS_APPLICATION_ICON) || text.contains(MACROS_RED_TEXT) || text.contains(MACROS_COPY);
    }

    private String removeDuplicateOrders(String text) {
        String rez = text;
        int scopePos = rez.indexOf(')');
        if (scopePos > -1 && scopePos < 3) {
            rez = rez.substring(rez.indexOf(')') + 1);
        }

        rez = rez.trim();
        return rez;
    }

    public void initTaskDetailItem(TermExecution item, Task task, TextView tvRun, String status) {

        Logger.e("@@@status: " + status);

        final String content = item.getText();
        tvContent.setText(content);

        if (isTextContainsMacros(content)) {
            // After this rewrite, each marker holds exactly one '#', its first character. The loop
            // below can therefore treat each '#' as the start of one marker or of a lone literal
            // '#'.
            String text = content
                    .replace(MACROS_COMPLEX, MACROS_COMPLEX_LOCAL)
                    .replace(MACROS_END, MACROS_END_LOCAL)
                    .replace(MACROS_APPLICATION_ICON, MACROS_APPLICATION_ICON_LOCAL);
            tvContent.setText(text);

            String temp = text;
            List<Pair<? extends CharSequence, ?>> textArgs = new ArrayList<>();
            // i only counts '#' characters in the text; the actual cutting happens on temp, from
            // which each branch removes its own marker.
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) == '#') {
                    Logger.e("text.charAt(i): " + i);
                    String preString = temp.substring(0, temp.indexOf('#'));
                    textArgs.add(Pair.create(preString, null));

                    temp = temp.substring(temp.indexOf('#'));
                    // For temp "#TextStrong:{Go}* now", the opening has 13 characters and "}*"
                    // sits at 15. editStr is "Go", and temp resumes at 18 with "now", because one
                    // character after "}*" is always dropped.
                    if (temp.indexOf(MACROS_STRONG) == 0) {
                        int endMacrosPos = temp.indexOf(MACROS_END_LOCAL);
                        int endMacrosPosEnd = endMacrosPos + MACROS_END_LOCAL.length();

                        String editStr = temp.substring(MACROS_STRONG.length(), endMacrosPos);
                        textArgs.add(Pair.create("", new ForegroundColorSpan(Color.WHITE)));
                        // The label is padded with two spaces on each side so the background
                        // extends beyond the words.
                        textArgs.add(Pair.create("  " + editStr + "  ", new BlueLightBackgroundSpan(getContext())));
                        if (temp.length() > endMacrosPosEnd + 1) {
                            temp = temp.substring(endMacrosPosEnd + 1);
                        } else {
                            temp = "";
                        }
                    } else if (temp.indexOf(MACROS_RED_TEXT) == 0) {
                        int endMacrosPos = temp.indexOf(MACROS_END_LOCAL);
                        int endMacrosPosEnd = endMacrosPos + MACROS_END_LOCAL.length();

                         String editStr = temp.substring(MACROS_RED_TEXT.length(), endMacrosPos);

                        // Red text gets the same padding and skip rules as the strong marker, but
                        // without the white foreground piece.
                        textArgs.add(Pair.create("  " + editStr + "  ", new RedTextSpan(getContext())));
                        if (temp.length() > endMacrosPosEnd + 1) {
                            temp = temp.substring(endMacrosPosEnd + 1);
                        } else {
                            temp = "";
                        }

                    } else if (temp.indexOf(MACROS_STAR) == 0) {
                        int endMacrosPos = temp.indexOf(MACROS_END_LOCAL);
                        int endMacrosPosEnd = endMacrosPos + MACROS_END_LOCAL.length();

                        try {
                            // The count is trimmed and parsed, so "#ImgStar:{ 3 }*" gives a space
                            // and then three spaces, each drawn as the same star drawable. If
                            // parsing fails, the error is logged, no stars are added, and the
                            // marker is still skipped.
                            String countStr = temp.substring(MACROS_STAR.length(), endMacrosPos).trim();
                            int starsAmount = Integer.parseInt(countStr);
                            Drawable d = getResources().getDrawable(R.drawable.ic_star);

                            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

                            textArgs.add(Pair.create(" ", new ForegroundColorSpan(Color.WHITE)));
                            for (int s = 0; s < starsAmount; s++) {
                                textArgs.add(Pair.create(" ", new ImageSpan(d, ImageSpan.ALIGN_BASELINE)));
                            }

                        } catch (Exception e) {
                            Logger.e("TaskDetailItemView: " + e.toString());
                        }

                        if (temp.length() > endMacrosPosEnd + 1) {
                            temp = temp.substring(endMacrosPosEnd + 1);
                        } else {
                            temp = "";
                        }
                    } else if (temp.indexOf(MACROS_COPY) == 0) {

                        // For a "New" step, the run label is selected until the user copies the
                        // text.
                        if(status.equalsIgnoreCase(TaskComplexDayItemView.DAY_STATUS_NEW)){
                            tvRun.setSelected(true);
                        }

                        int endMacrosPos = temp.indexOf(MACROS_END_LOCAL);
                        int endMacrosPosEnd = endMacrosPos + MACROS_END_LOCAL.length();

                        final String copyStr = temp.substring(MACROS_COPY.length(), endMacrosPos).trim();

                        btnCopy.setVisibility(View.VISIBLE);
                        // The copied text itself is not shown. Each copy marker replaces the
                        // previous listener, so the last one determines what is copied.
                        btnCopy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StringUtils.copyTextToClipboard(getContext(), copyStr);
                                showCopyInfoGreenToast();

                                // Copying deselects the run label unless it currently shows the
                                // "open tomorrow" text.
                                if(!tvRun.getText().toString().equals(getContext().getString(R.string.open_tomorrow))) {
                                    tvRun.setSelected(false);
                                }
                            }
                        });

                        if (temp.length() > endMacrosPosEnd + 1) {
                            temp = temp.substring(endMacrosPosEnd + 1);
                        } else {
                            temp = "";
                        }
                    } else if (temp.indexOf(MACROS_APPLICATION_ICON_LOCAL) == 0) {

                        int endMacrosPos = temp.indexOf(MACROS_APPLICATION_ICON_LOCAL);
                        // The icon marker ends parsing: the break leaves the loop and clears temp,
                        // so any text after it is dropped.
                        ImageUtils.showIcon(getContext(), ivIcon, task.getIconUrl());
                        ivIcon.setVisibility(View.VISIBLE);
                        temp = "";
                        break;

                    } else if (temp.indexOf(MACROS_COMPLEX_LOCAL) == 0) {
                        // The complex-detail marker is not shown.
                        temp = temp.substring(MACROS_COMPLEX_LOCAL.length());
                    } else {
                        // A '#' that starts no known macro is kept as plain text.
                        textArgs.add(Pair.create("#", null));
                        temp = temp.substring(1);
                    }

                }
            }
            // The text after the last consumed marker is added unstyled.
            textArgs.add(Pair.create(temp, null));
            tvContent.setText((SpanUtils.createSpannableString((List) textArgs)));
        }
    }

    /**
     * Restyles the toast's default view in place, giving it a blue background and white message
     * text, before showing it.
     */
    private void showCopyInfoGreenToast() {
        Toast toast = Toast.makeText(getContext(),
                getContext().getString(R.string.request_copied_to_clipboard),
                Toast.LENGTH_SHORT);
        View view = toast.getView();

        view.setBackgroundResource(R.drawable.bg_blue_toast);
        TextView text = (TextView) view.findViewById(android.R.id.message);
        text.setTextColor(Color.WHITE);

        toast.show();

    }

}
