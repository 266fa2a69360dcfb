/*
 * RecyclerView adapter for a list of FAQ entries whose answers expand and collapse on tap. Each
 * HelpItem in the list is shown with the faq item layout. An Integer entry is taken as its own
 * view type, but only type 1 can be created; any other type throws. The expanded state is stored
 * on each HelpItem so that onBindViewHolder redraws recycled rows correctly, and the click handler
 * flips both the row and the item.
 */
package com.telronor.app_s.userinterface.support.popular_tickets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.help.HelpItem;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseAdapter;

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
                return new FaqItemViewHolder(inflate(parent, R.layout.adapter_faq_item));
            default:
                throw incorrectOnCreateViewHolder();
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Every bind first resets the row to collapsed and then expands it if the item says so.
        // Without the reset, a recycled holder could keep the open answer of an earlier row.
        if (holder.getItemViewType() == VIEW_TYPE_FAQ_ITEM) {
            FaqItemViewHolder faqItemViewHolder = (FaqItemViewHolder) holder;
            HelpItem item = (HelpItem) getObjects().get(position);
            faqItemViewHolder.tvAnswer.setText(item.getAnswer());
            faqItemViewHolder.tvQuestion.setText(item.getQuestion());
            faqItemViewHolder.llQuest.setSelected(false);
            faqItemViewHolder.tvAnswer.setVisibility(View.GONE);
            if (item.isExpanded()) {
                faqItemViewHolder.llQuest.setSelected(true);
                faqItemViewHolder.tvAnswer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Integer entries are treated as view-type markers, and any other kind of object throws.
        if (getObjects().get(position) instanceof HelpItem) {
            return VIEW_TYPE_FAQ_ITEM;
        } else if (getObjects().get(position) instanceof Integer) {
            return (int) getObjects().get(position);
        } else {
            throw incorrectGetItemViewType();
        }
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
            llQuest = (LinearLayout) v.findViewById(R.id.id_p3c9omyicl);
            tvQuestion = (TextView) v.findViewById(R.id.id_dt74pasn62);
            tvAnswer = (TextView) v.findViewById(R.id.id_7d57pxq0hr);

            llQuest.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition indexes into the same list that onBindViewHolder reads, so the
            // click acts on the item shown in this row.
            int itemPosition = getLayoutPosition();
            HelpItem item = (HelpItem) getObjects().get(itemPosition);
            switch (v.getId()) {
                case R.id.id_p3c9omyicl:
                    // The toggled selection is copied onto the item, so a later bind restores the
                    // same open or closed state.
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
