package com.zalrizo.android.ui.my_network.faq;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.faq.FaqItem;
import com.zalrizo.android.ui.base.recycler_view.RecyclerViewBaseAdapter;

import java.util.List;

/**
 * Lists FAQ entries whose answers expand and collapse. The expanded flag is kept on each FaqItem.
 */
public class MyNetworkFaqAdapter extends RecyclerViewBaseAdapter {

    private static final int VIEW_TYPE_FAQ_ITEM = 1;

    public MyNetworkFaqAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the FAQ item type is built here, and any other view type throws.
        switch (viewType) {
            case VIEW_TYPE_FAQ_ITEM:
                return new FaqItemViewHolder(inflate(parent, R.layout.adapter_faq_item));
            default:
                throw incorrectOnCreateViewHolder();
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_FAQ_ITEM:
                FaqItemViewHolder viewHolder = (FaqItemViewHolder) holder;
                FaqItem item = (FaqItem) getObjects().get(position);

                viewHolder.tvAnswer.setText(item.getAnswer());
                viewHolder.tvQuestion.setText(item.getQuestion());
                // Holders are recycled, so the collapsed state is reset first. Otherwise a
                // previous item's expansion would leak into this row.
                viewHolder.llQuest.setSelected(false);
                viewHolder.tvAnswer.setVisibility(View.GONE);

                if (item.isExpanded()) {
                    viewHolder.llQuest.setSelected(true);
                    viewHolder.tvAnswer.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An Integer entry is returned as its own view type. Any other object type throws.
        if (getObjects().get(position) instanceof FaqItem) return VIEW_TYPE_FAQ_ITEM;
        else if (getObjects().get(position) instanceof Integer) {
            return (Integer) getObjects().get(position);
        } else throw incorrectGetItemViewType();
    }

    @Override
    public int getItemCount() {
        return getObjects().size();
    }


    class FaqItemViewHolder extends MainViewHolder implements View.OnClickListener {

        LinearLayout llQuest;
        TextView tvQuestion, tvAnswer;

        public FaqItemViewHolder(View v) {
            super(v);

            llQuest = (LinearLayout) v.findViewById(R.id.ll_question);
            tvQuestion = (TextView) v.findViewById(R.id.tv_question);
            tvAnswer = (TextView) v.findViewById(R.id.tv_answer);

            llQuest.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The position is read at click time because the holder may have been rebound to
            // another item since creation.
            int itemPosition = getLayoutPosition();
            FaqItem item = (FaqItem) getObjects().get(itemPosition);

            switch (v.getId()) {
                case R.id.ll_question:
                    llQuest.setSelected(!llQuest.isSelected());
                    // The new state is stored on the item so a later rebind restores it.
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
