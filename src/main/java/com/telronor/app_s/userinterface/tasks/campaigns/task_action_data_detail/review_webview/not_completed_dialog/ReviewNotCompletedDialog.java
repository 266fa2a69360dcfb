/*
 * Shows a dialog that lists the parts of a review task that are not done yet, with one TickView
 * row for each string, plus a Fix button and a Finish button. The list and the callback come in
 * through newInstance. If the system recreates the dialog, they come back from the saved state and
 * from the parent fragment instead. While the dialog exists, the app locale is switched to the
 * server locale, and onDestroy puts back the device language read at creation.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.not_completed_dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.dialogs.LoadingBaseDialogFragment;
import com.telronor.app_s.utils.LocaleUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReviewNotCompletedDialog extends LoadingBaseDialogFragment
        implements ReviewNotCompletedView {

    private TextView tvFix;
    private TextView tvFinish;
    private LinearLayout llItems;
    /**
     * Device language, read in onCreateDialog before the switch to the server locale so that
     * onDestroy can restore it.
     */
    private String phoneLocale;
    private List<String> items;
    private ReviewNotCompletedPresenter presenter;
    private OnReviewNotCompletedResult onReviewNotCompletedResult;

    /**
     * Items and callback live in fields, not in arguments. Items are kept in the saved state, and
     * an instance the system recreates takes the parent fragment that shows it as its callback.
     */
    public static ReviewNotCompletedDialog newInstance(List<String> items,
                                                       OnReviewNotCompletedResult onReviewNotCompletedResult) {
        ReviewNotCompletedDialog reviewNotCompletedDialog = new ReviewNotCompletedDialog();
        reviewNotCompletedDialog.items = items;
        reviewNotCompletedDialog.onReviewNotCompletedResult = onReviewNotCompletedResult;
        return reviewNotCompletedDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        phoneLocale = Locale.getDefault().getLanguage();

        // This only fills an empty field, which happens after the system recreated the dialog
        // without newInstance; a fresh instance keeps the list it was given.
        if (items == null && savedInstanceState != null) {
            items = savedInstanceState.getStringArrayList("items");
        }
        // A recreated instance has lost its callback. The parent fragment takes that role when it
        // implements the interface, as ReactionFragment does when it shows this dialog through its
        // child fragment manager.
        if (onReviewNotCompletedResult == null && getParentFragment() instanceof OnReviewNotCompletedResult) {
            onReviewNotCompletedResult = (OnReviewNotCompletedResult) getParentFragment();
        }

        presenter = new ReviewNotCompletedPresenter(this, api);
        // The switch comes before inflation, so the layout is built under the server locale;
        // onDestroy switches back.
        LocaleUtil.changeLocale(LocaleUtil.getServerLocale(), getContext());
        View view = inflater.inflate(R.layout.dialog_review_not_completed, null);

        initView(view);

        AlertDialog dialog = builder
                .setView(view)
                .create();
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    private void initView(View view) {
        llItems = view.findViewById(R.id.ll_items);
        tvFix = view.findViewById(R.id.tv_fix);
        tvFinish = view.findViewById(R.id.tv_finish);
        // Fix reports to the callback and then dismisses the dialog. Finish only reports, which
        // leaves closing to the callback; ReactionFragment finishes its activity there.
        tvFix.setOnClickListener((View v) -> {
            onReviewNotCompletedResult.onReviewNotCompletedFix();
            dismiss();
        });
        tvFinish.setOnClickListener((View v) -> onReviewNotCompletedResult.onReviewNotCompletedFinish());
        initItems();
    }

    @Override
    protected void tryUploadDataAgain() {
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_review_not_completed;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is copied into a new ArrayList because putStringArrayList takes an ArrayList,
        // while items may be any List.
        if (items != null) {
            outState.putStringArrayList("items", new ArrayList<>(items));
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the switch made in onCreateDialog by restoring the device language saved there.
        LocaleUtil.changeLocale(phoneLocale, getContext());
        super.onDestroy();
    }

    private void initItems() {
        // The container is cleared first so repeated calls don't stack rows; each string becomes
        // one TickView, so two strings give two rows.
        llItems.removeAllViews();
        for (String item : items) {
            TickView tickView = new TickView(getActivity());
            tickView.setText(item);
            llItems.addView(tickView);
        }
    }
}
