/*
 * Wraps a text input layout and an autocomplete text field into one view that shows suggestions
 * from AutocompleteAdapter. Every constructor inflates the layout into this view before initView
 * looks up the children and wires the watcher, adapter and listeners, so no method here may run
 * before inflation. The dropdown is switched on and off through the typing threshold: picking a
 * suggestion raises it while the field text is replaced, and touching the field lowers it again.
 * Callers feed suggestions through updateAdapterObjects and read the result with getEnteredText.
 */
package com.telronor.app_s.userinterface.payout.ticket.available.autocomplete;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.autocompletion.AutocompleteBase;
import com.telronor.app_s.utils.EditTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteView extends LinearLayout {

    private TextInputLayout til;
    private AppCompatAutoCompleteTextView et;

    private EditTextWatcher editTextWatcher;

    private AutocompleteAdapter adapter;

    private OnEditorActionDoneListener onEditorActionDoneListener;

    private ArrayList<AutocompleteBase> objectsAll = new ArrayList<>();
    /**
     * objectsAdapter is the very list handed to the adapter's constructor, so changing it here
     * changes the rows the adapter shows.
     */
    private ArrayList<AutocompleteBase> objectsAdapter = new ArrayList<>();

    public AutocompleteView(Context context) {
        super(context);
        inflate();
    }

    public AutocompleteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public AutocompleteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    // region Initialization

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_autocomplete, this);
        initView();
    }

    private void initView() {
        til = (TextInputLayout) findViewById(R.id.til);
        et = (AppCompatAutoCompleteTextView) findViewById(R.id.et);

        editTextWatcher = new EditTextWatcher(getContext(), til);
        editTextWatcher.setErrorText(getContext().getString(R.string.field_empty_error));
        et.addTextChangedListener(editTextWatcher);

        enableDropDown();

        adapter = new AutocompleteAdapter(getContext(), objectsAdapter);
        et.setAdapter(adapter);
        et.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AutocompleteBase object = (AutocompleteBase) parent.getAdapter().getItem(position);

                // Raising the threshold first means the clear and append below do not filter and
                // reopen the dropdown. The chosen item's value, not its title, ends up in the
                // field.
                hideDropDown();
                et.getText().clear();
                et.append(object.getAutocompleteValue());
                enableDropDown();
            }
        });
        et.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                enableDropDown();
                // Returning false lets the field handle the touch as usual, so focus and cursor
                // still work.
                return false;
            }
        });
        et.setOnEditorActionListener((v, actionId, event) -> {
            // Only the Done action is reported; the listener is set by the dialog.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The Done listener must be set before the user presses Done, since it is called
                // without a null check.
                onEditorActionDoneListener.onEditorActionDone();
                return true;
            }
            return false;
        });
    }

    // endregion

    // region UI

    private void enableDropDown() {
        et.setThreshold(1);
    }

    private void hideDropDown() {
        // 1000 typed characters are needed before suggestions open, which in practice keeps the
        // dropdown closed.
        et.setThreshold(1000);
    }

    public void setHint(String hint) {
        til.setHint(hint);
    }

    public void setInputType(int inputType) {
        et.setInputType(inputType);
    }

    public void setOnEditorActionDoneListener(OnEditorActionDoneListener onEditorActionDoneListener) {
        this.onEditorActionDoneListener = onEditorActionDoneListener;
    }

    // endregion

    // region GET / SET

    public String getEnteredText() {
        return et.getText().toString();
    }

    public void showFieldEmptyError(String error) {
        editTextWatcher.showFieldError(error);
    }

    public void updateAdapterObjects(List<? extends AutocompleteBase> objects, boolean showDropDown) {
        objectsAll.clear();
        objectsAdapter.clear();
        // Null or empty input leaves both lists empty, so the adapter's filter source becomes an
        // empty copy.
        if (objects != null && !objects.isEmpty()) {
            objectsAll.addAll(objects);
            objectsAdapter.addAll(objects);
        }
        adapter.updateObjects(objectsAdapter);
        adapter.notifyDataSetChanged();
        // The dropdown is only opened on request, and only while the field has focus.
        if (showDropDown && et.hasFocus()) {
            et.showDropDown();
        }
    }

    // endregion
}
