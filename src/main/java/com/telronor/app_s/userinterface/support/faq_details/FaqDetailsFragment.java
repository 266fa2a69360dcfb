package com.telronor.app_s.userinterface.support.faq_details;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.help.HelpItem;

/**
 * Shows one FAQ entry: its question and its answer. The item is kept in the arguments, so it
 * survives recreation.
 */
public class FaqDetailsFragment extends Fragment {

    private static final String ARG_ITEM = "data";

    static FaqDetailsFragment newInstance(HelpItem item) {
        FaqDetailsFragment fragment = new FaqDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_faq_details, container, false);
        HelpItem item = (HelpItem) getArguments().getSerializable(ARG_ITEM);
        ((TextView) v.findViewById(R.id.tv_question)).setText(item.getQuestion());
        ((TextView) v.findViewById(R.id.tv_answer)).setText(item.getAnswer());
        return v;
    }
}
