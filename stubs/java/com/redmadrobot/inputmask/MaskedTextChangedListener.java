// Stand-in for the redmadrobot inputmask library: a TextWatcher that keeps an EditText's text in a mask's format.
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Mask format: characters in square brackets are slots ("0" a digit, "9" an optional digit,
 * "A" a letter, "a" an optional letter); characters outside brackets are fixed and are put in by
 * the mask. E.g. "+7 ([000]) [000]-[00]-[00]" turns "9161234567" into "+7 (916) 123-45-67" and
 * extracts "9161234567".
 */
public class MaskedTextChangedListener implements TextWatcher, View.OnFocusChangeListener {

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue);
    }

    private static final char FIXED = 0;

    /** One entry per mask position: the slot kind ('0','9','A','a') or FIXED with its char. */
    private final char[] kinds;
    private final char[] chars;
    private final boolean autocomplete;
    private final EditText field;
    private final TextWatcher listener;
    private final ValueListener valueListener;
    private boolean deleting;
    private boolean applying;

    public MaskedTextChangedListener(String format, boolean autocomplete, EditText field,
                                     TextWatcher listener, ValueListener valueListener) {
        StringBuilder k = new StringBuilder();
        StringBuilder c = new StringBuilder();
        boolean inSlot = false;
        for (char ch : format.toCharArray()) {
            if (ch == '[') {
                inSlot = true;
            } else if (ch == ']') {
                inSlot = false;
            } else {
                k.append(inSlot ? ch : FIXED);
                c.append(ch);
            }
        }
        this.kinds = k.toString().toCharArray();
        this.chars = c.toString().toCharArray();
        this.autocomplete = autocomplete;
        this.field = field;
        this.listener = listener;
        this.valueListener = valueListener;
    }

    /** The mask with its slots shown as digits "0" and letters "a", for a hint. */
    public String placeholder() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < kinds.length; i++) {
            sb.append(kinds[i] == FIXED ? chars[i] : (kinds[i] == '0' || kinds[i] == '9') ? '0' : 'a');
        }
        return sb.toString();
    }

    private static boolean fits(char kind, char ch) {
        return (kind == '0' || kind == '9') ? Character.isDigit(ch) : Character.isLetter(ch);
    }

    /** Formats the input; out[1] gets the extracted value, out[2] "1" when every required slot is filled. */
    private String apply(String input, boolean complete, String[] out) {
        StringBuilder text = new StringBuilder();
        StringBuilder value = new StringBuilder();
        StringBuilder pendingFixed = new StringBuilder();
        int in = 0;
        int m = 0;
        for (; m < kinds.length; m++) {
            if (kinds[m] == FIXED) {
                if (in < input.length() && input.charAt(in) == chars[m]) in++;
                pendingFixed.append(chars[m]);
                continue;
            }
            while (in < input.length() && !fits(kinds[m], input.charAt(in))) in++;
            if (in >= input.length()) break;
            text.append(pendingFixed);
            pendingFixed.setLength(0);
            text.append(input.charAt(in));
            value.append(input.charAt(in));
            in++;
        }
        // Fixed characters after the last filled slot are added only while typing forward.
        if (complete) text.append(pendingFixed);
        boolean filled = true;
        for (int i = m; i < kinds.length; i++) {
            if (kinds[i] == '0' || kinds[i] == 'A') filled = false;
        }
        out[1] = value.toString();
        out[2] = filled ? "1" : "";
        return text.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (applying) return;
        deleting = after < count;
        if (listener != null) listener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (applying) return;
        if (listener != null) listener.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (applying) return;
        format(s.toString(), autocomplete && !deleting);
        if (listener != null) listener.afterTextChanged(field.getText());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && autocomplete && field.getText().length() == 0) {
            format("", true);
        }
    }

    private void format(String input, boolean complete) {
        String[] out = new String[3];
        String text = apply(input, complete, out);
        if (!text.equals(field.getText().toString())) {
            applying = true;
            field.setText(text);
            field.setSelection(text.length());
            applying = false;
        }
        if (valueListener != null) valueListener.onTextChanged(!out[2].isEmpty(), out[1]);
    }
}
