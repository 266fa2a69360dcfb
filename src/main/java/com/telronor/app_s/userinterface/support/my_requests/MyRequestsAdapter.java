/*
 * Renders the support-request list. getItemViewType picks a row type from each object's class, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills only ticket rows, with
 * the first item's text and date plus a status label, colour and background, while an
 * EmptySupportRequests placeholder keeps its fixed layout. Taps on a ticket row pass the object at
 * that position to onItemClick.
 */
package com.telronor.app_s.userinterface.support.my_requests;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.supporting.EmptySupportRequests;
import com.telronor.app_s.models.data.supporting.SupportingOrder;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseAdapter;
import com.telronor.app_s.utils.DateTimeUtils;

import java.util.List;

public class MyRequestsAdapter extends RecyclerViewBaseAdapter {

    /**
     * These ids are returned by getItemViewType and switched on in onCreateViewHolder, so the two
     * methods must stay in step.
     */
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_EMPTY = 2;

    public MyRequestsAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public RecyclerViewBaseAdapter.MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                return new ItemViewHolder(inflate(parent, R.layout.adapter_support_request));

            case VIEW_TYPE_EMPTY:
                return new RecyclerViewBaseAdapter.MainViewHolder(inflate(parent, R.layout.adapter_my_requests_empty));
        }
        // Reached for any viewType not handled by the switch above.
        throw incorrectOnCreateViewHolder();
    }

    @Override
    public void onBindViewHolder(RecyclerViewBaseAdapter.MainViewHolder holder, int position) {
        // Empty-placeholder rows use the plain base holder and need no binding, so only
        // VIEW_TYPE_ITEM is handled.
        int viewType = holder.getItemViewType();
        if (viewType == VIEW_TYPE_ITEM) {
            ItemViewHolder vh = (ItemViewHolder) holder;

            SupportingOrder ticket = (SupportingOrder) getObjects().get(position);

            // Name and date come from the ticket's first item; with no items these two views are
            // cleared.
            if (ticket.getItems().size() > 0) {
                vh.tvName.setText(ticket.getItems().get(0).getText());
                vh.tvDate.setText(DateTimeUtils.convertSupportChatLongTimeToString(ticket.getItems().get(0).getDate()));
            } else {
                vh.tvName.setText("");
                vh.tvDate.setText("");
            }

            // The status object supplies resource ids for the text, the text colour and the
            // background drawable, and each id is resolved against the adapter's context.
            SupportingOrder.Status status = ticket.getStatusObj();
            vh.tvStatus.setText(getContext().getString(status.getStringRes()));
            vh.tvStatus.setTextColor(ContextCompat.getColor(getContext(), status.getColorRes()));
            vh.flStatus.setBackground(ContextCompat.getDrawable(getContext(), status.getDrawableRes()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row type follows the runtime class: a list holding only an EmptySupportRequests
        // gives VIEW_TYPE_EMPTY at position 0, and an object of any other class throws.
        if (getObjects().get(position) instanceof SupportingOrder) {
            return VIEW_TYPE_ITEM;
        }
        if (getObjects().get(position) instanceof EmptySupportRequests) {
            return VIEW_TYPE_EMPTY;
        }

        throw incorrectGetItemViewType();
    }

    @Override
    public int getItemCount() {
        return getObjects().size();
    }

    class ItemViewHolder extends RecyclerViewBaseAdapter.MainViewHolder implements View.OnClickListener {
        ViewGroup vgContainer;
        TextView tvName;
        TextView tvDate;
        FrameLayout flStatus;
        TextView tvStatus;

        ItemViewHolder(View v) {
            super(v);

            vgContainer = (ViewGroup) v.findViewById(R.id.vg_container);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
            flStatus = (FrameLayout) v.findViewById(R.id.fl_status);
            tvStatus = (TextView) v.findViewById(R.id.tv_status);

            // Only the container receives clicks, and onClick dispatches on the view id.
            vgContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position maps the tapped row back to its entry in getObjects().
            int itemPosition = getLayoutPosition();
            switch (v.getId()) {
                case R.id.vg_container:
                    onItemClick(getObjects().get(itemPosition));
                    break;
            }
        }
    }
}
