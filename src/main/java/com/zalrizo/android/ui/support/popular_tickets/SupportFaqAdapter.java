/*
 * RecyclerView adapter listing FAQ entries as questions with collapsible answers. Each FaqItem
 * carries its own expanded flag: clicks on the question flip it and binding reads it back, so the
 * state survives scrolling and view recycling. The view type comes from each item's class in
 * getItemViewType, and onCreateViewHolder builds a holder only for the FAQ type.
 */
package com.zalrizo.android.ui.support.popular_tickets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.faq.FaqItem;
import com.zalrizo.android.ui.base.recycler_view.RecyclerViewBaseAdapter;

import java.util.List;

public class SupportFaqAdapter extends RecyclerViewBaseAdapter {

    private static final int VIEW_TYPE_FAQ_ITEM = 1;

    public SupportFaqAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_FAQ_ITEM:
                return new FaqItemViewHolder(
                        inflate(parent, R.layout.adapter_faq_item));
            default:
                // Any other view type ends in the exception built by incorrectOnCreateViewHolder.
                throw incorrectOnCreateViewHolder();
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_FAQ_ITEM:
                FaqItemViewHolder faqItemViewHolder = (FaqItemViewHolder) holder;

                FaqItem item = (FaqItem) getObjects().get(position);
                faqItemViewHolder.tvAnswer.setText(item.getAnswer());
                faqItemViewHolder.tvQuestion.setText(item.getQuestion());
                // Resets selection and answer visibility first, because a recycled holder may
                // still show a previous item's expanded state.
                faqItemViewHolder.llQuest.setSelected(false);
                faqItemViewHolder.tvAnswer.setVisibility(View.GONE);
                if (item.isExpanded()) {
                    faqItemViewHolder.llQuest.setSelected(true);
                    faqItemViewHolder.tvAnswer.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // A FaqItem entry maps to VIEW_TYPE_FAQ_ITEM, an Integer entry is returned as its own view
        // type, and any other object throws.
        if (getObjects().get(position) instanceof FaqItem) {
            viewType = VIEW_TYPE_FAQ_ITEM;
        } else if (getObjects().get(position) instanceof Integer){
            viewType = (Integer) getObjects().get(position);
        } else {
            throw incorrectGetItemViewType();
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return getObjects().size();
    }

    class FaqItemViewHolder extends MainViewHolder implements View.OnClickListener {
        LinearLayout llQuest;
        TextView tvQuestion;
        TextView tvAnswer;

        public FaqItemViewHolder(View v) {
            super(v);
            llQuest = v.findViewById(R.id.ll_question);
            tvQuestion = v.findViewById(R.id.tv_question);
            tvAnswer = v.findViewById(R.id.tv_answer);

            llQuest.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position indexes getObjects(), so the toggled FaqItem is the one this
            // holder currently shows.
            int itemPosition = getLayoutPosition();
            FaqItem item = (FaqItem) getObjects().get(itemPosition);
            switch (v.getId()) {
                case R.id.ll_question:
                    // Flips the row's selected state and copies it into the item, then shows the
                    // answer only when the row is selected.
                    llQuest.setSelected(!llQuest.isSelected());
                    item.setExpanded(llQuest.isSelected());
                    tvAnswer.setVisibility(View.GONE);
                    if (llQuest.isSelected()) {
                        tvAnswer.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

}
