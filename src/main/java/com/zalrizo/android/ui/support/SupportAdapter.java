/*
 * Renders the support list in a RecyclerView as a header row with two buttons, followed by one row
 * per SupportTicket. Rows are typed from the shared object list: an Integer entry carries its own
 * view type, and a SupportTicket is a request row. Header button clicks go to the
 * OnSupportHeaderBtnClickListener given to the constructor. Taps on a request row pass the tapped
 * list object to the inherited onItemClick.
 */
package com.zalrizo.android.ui.support;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.support.SupportTicket;
import com.zalrizo.android.ui.base.recycler_view.RecyclerViewBaseAdapter;
import com.zalrizo.android.ui.support.header_info.OnSupportHeaderBtnClickListener;
import com.zalrizo.android.utils.DateTimeUtils;

import java.util.List;

public class SupportAdapter extends RecyclerViewBaseAdapter {

    /**
     * Public because the fragment puts this value into the object list as the Integer marker for
     * the header row, and getItemViewType returns it unchanged.
     */
    public static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_REQUEST = 1;

    /**
     * Set once in the constructor and called from SupportHeaderViewHolder.onClick for both header
     * buttons.
     */
    OnSupportHeaderBtnClickListener onSupportHeaderBtnClickListener;

    public SupportAdapter(Context context, List<Object> objects, OnSupportHeaderBtnClickListener onSupportHeaderBtnClickListener) {
        super(context, objects);
        this.onSupportHeaderBtnClickListener = onSupportHeaderBtnClickListener;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                holder = new SupportHeaderViewHolder(inflate(parent, R.layout.adapter_support_header));
                break;
            case VIEW_TYPE_REQUEST:
                holder = new TicketViewHolder(inflate(parent, R.layout.adapter_ticket_view));
                break;
            default:
                throw incorrectOnCreateViewHolder();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            // The header has no data to bind; its click listeners are wired once in its holder's
            // constructor.
            case VIEW_TYPE_HEADER:
                break;
            case VIEW_TYPE_REQUEST:
                TicketViewHolder ticketViewHolder = (TicketViewHolder) holder;
                // Text and date come from the first entry of the ticket's items, so each
                // SupportTicket is expected to hold at least one item.
                SupportTicket item = (SupportTicket) getObjects().get(position);
                ticketViewHolder.tvContent.setText(item.getItems().get(0).getText());
                ticketViewHolder.tvDate.setText(DateTimeUtils.convertSupportChatLongTimeToString(item.getItems().get(0).getDate()));
                ticketViewHolder.tvStatus.setText(getContext().getString(item.getStatusLocalRes()));
                // Hidden first because holders are recycled, so a row with no new items could
                // otherwise keep a badge from an earlier binding. A count of 3 shows "3", and a
                // count of 0 leaves the badge hidden.
                ticketViewHolder.tvNewBadge.setVisibility(View.GONE);
                if (item.getNewItemCount() > 0) {
                    ticketViewHolder.tvNewBadge.setText(String.valueOf(item.getNewItemCount()));
                    ticketViewHolder.tvNewBadge.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (getObjects().get(position) instanceof SupportTicket) {
            viewType = VIEW_TYPE_REQUEST;
        } else if (getObjects().get(position) instanceof Integer) {
            viewType = (int) getObjects().get(position);
        } else {
            throw incorrectGetItemViewType();
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return getObjects().size();
    }

    class SupportHeaderViewHolder extends MainViewHolder implements View.OnClickListener {
        LinearLayout llPopularTickets, llNewTicket;

        public SupportHeaderViewHolder(View v) {
            super(v);
            llPopularTickets = (LinearLayout) v.findViewById(R.id.ll_popular_tickets);
            llNewTicket = (LinearLayout) v.findViewById(R.id.ll_new_ticket);

            llPopularTickets.setOnClickListener(this);
            llNewTicket.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_popular_tickets:
                    onSupportHeaderBtnClickListener.onPopularTicketsBtnClick();
                    break;
                case R.id.ll_new_ticket:
                    onSupportHeaderBtnClickListener.onNewTicketBtnClick();
                    break;
            }
        }
    }

    private class TicketViewHolder extends MainViewHolder implements View.OnClickListener {

        TextView tvContent, tvStatus, tvDate, tvNewBadge;
        ViewGroup vgContainer;

        public TicketViewHolder(View v) {
            super(v);
            vgContainer = (ViewGroup) v.findViewById(R.id.vg_container);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
            tvStatus = (TextView) v.findViewById(R.id.tv_status);
            tvNewBadge = (TextView) v.findViewById(R.id.tv_new_badge);
            tvContent = (TextView) v.findViewById(R.id.tv_content);

            vgContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position indexes straight into the shared object list. When the fragment
            // fills that list, the header marker sits at index 0, so a ticket shown at position 2
            // is list entry 2.
            int itemPosition = getLayoutPosition();
            switch (v.getId()) {
                case R.id.vg_container:
                    SupportAdapter.this.onItemClick(getObjects().get(itemPosition));
                    break;
            }
        }
    }
}
