/*
 * A RecyclerView adapter for the FAQ screen. getItemViewType maps each HelpItem to
 * VIEW_TYPE_FAQ_ITEM. An Integer entry returns its own value as the view type, and any other
 * object throws. onCreateViewHolder only builds the FAQ holder, so any other type throws there. On
 * bind, the row is reset to collapsed and then expanded if the item says so. A click on a row
 * toggles it and writes the new state back to the item, so the next bind restores it.
 */
package com.telronor.app_s.userinterface.my_network.faq;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.help.HelpItem;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseAdapter;

import java.util.List;

/**
 * Lists FAQ entries whose answers expand and collapse. The expanded flag is kept on each HelpItem.
 */
public class MyNetworkFaqAdapter extends RecyclerViewBaseAdapter {

    /**
     * This is the only view type onCreateViewHolder can build.
     */
    private static final int VIEW_TYPE_FAQ_ITEM = 1;

    public MyNetworkFaqAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case VIEW_TYPE_FAQ_ITEM:
                return new FaqItemViewHolder(inflate(parent, R.layout.adapter_faq_item));
            default:
                // incorrectOnCreateViewHolder returns the exception that is thrown here for any
                // unknown view type.
                throw incorrectOnCreateViewHolder();
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_FAQ_ITEM:
                FaqItemViewHolder viewHolder = (FaqItemViewHolder) holder;
                HelpItem item = (HelpItem) getObjects().get(position);

                viewHolder.tvAnswer.setText(item.getAnswer());
                viewHolder.tvQuestion.setText(item.getQuestion());
                // Holders are reused across rows. Resetting to collapsed first stops a row from
                // keeping the expanded state of a row shown earlier.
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
        // An Integer entry's value is used directly as the view type. Any value other than 1, for
        // example 2, then reaches the default branch in onCreateViewHolder and throws.
        if (getObjects().get(position) instanceof HelpItem) return VIEW_TYPE_FAQ_ITEM;
        else if (getObjects().get(position) instanceof Integer) {
            return (Integer) getObjects().get(position);
        } else throw incorrectGetItemViewType();
    }

    @Override
    public int getItemCount() {
        // The count includes every entry in the shared list, not only HelpItems.
        return getObjects().size();
    }


    class FaqItemViewHolder extends MainViewHolder implements View.OnClickListener {

        LinearLayout llQuest;
        TextView tvQuestion, tvAnswer;

        public FaqItemViewHolder(View v) {
            super(v);

            // The row container is the click target. Its selected state mirrors whether the answer
            // is shown.
            llQuest = (LinearLayout) v.findViewById(R.id.id_p3c9omyicl);
            tvQuestion = (TextView) v.findViewById(R.id.id_dt74pasn62);
            tvAnswer = (TextView) v.findViewById(R.id.id_7d57pxq0hr);

            llQuest.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The layout position indexes the adapter's list at the moment of the click. That
            // entry is cast to HelpItem, so it must be one.
            int itemPosition = getLayoutPosition();
            HelpItem item = (HelpItem) getObjects().get(itemPosition);

            switch (v.getId()) {
                case R.id.id_p3c9omyicl:
                    llQuest.setSelected(!llQuest.isSelected());
                    // The flag is stored on the item so that onBindViewHolder shows the same state
                    // after the row scrolls away and is bound again.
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
