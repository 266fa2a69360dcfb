/*
 * Shows WithdrawTicketParent objects as rows with a name and an icon, and hands row clicks to the
 * base adapter's onItemClick. getItemViewType maps each parent to the single view type,
 * onCreateViewHolder inflates the child item layout for it, and onBindViewHolder fills that layout
 * from the object at the same position.
 */
package com.telronor.app_s.userinterface.payout.withdraw;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketParent;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseAdapter;
import com.telronor.app_s.utils.ImageUtils;

import java.util.List;

public class WithdrawTicketListAdapter extends RecyclerViewBaseAdapter {
    /**
     * This is the only view type; any other value reaching onCreateViewHolder throws.
     */
    private static final int VIEW_TYPE_ITEM = 1;

    WithdrawTicketListAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                return new WithdrawTicketItemViewHolder(inflate
                        (parent, R.layout.adapter_withdraw_child_item));
            default:
                throw incorrectOnCreateViewHolder();
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        int itemViewType = holder.getItemViewType();
        if (itemViewType == VIEW_TYPE_ITEM) {
            WithdrawTicketItemViewHolder withdrawTicketItemViewHolder =
                    (WithdrawTicketItemViewHolder) holder;
            // The cast holds because getItemViewType has already rejected every object that is not
            // a WithdrawTicketParent.
            WithdrawTicketParent withdrawTicketParent =
                    (WithdrawTicketParent) getObjects().get(position);

            withdrawTicketItemViewHolder.tvName.setText(withdrawTicketParent.getTitle());
            ImageUtils.showIcon(getContext(), withdrawTicketItemViewHolder.ivIcon,
                    withdrawTicketParent.getIconUrl());
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getObjects().get(position);
        // Every object in the list must be a WithdrawTicketParent; an object of any other type
        // throws here.
        if (object instanceof WithdrawTicketParent) {
            return VIEW_TYPE_ITEM;
        }
        throw incorrectGetItemViewType();
    }

    @Override
    public int getItemCount() {
        return getObjects().size();
    }

    class WithdrawTicketItemViewHolder extends MainViewHolder
            implements View.OnClickListener {
        ViewGroup vgContainer;
        ImageView ivIcon;
        TextView tvName;

        WithdrawTicketItemViewHolder(View v) {
            super(v);
            vgContainer = (ViewGroup) v.findViewById(R.id.vg_container);
            ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            // Only the container listens for clicks, so onClick acts on that id alone.
            vgContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position is used to look up the clicked object in the same list that
            // onBindViewHolder reads.
            int itemPosition = getLayoutPosition();

            switch (v.getId()) {
                case R.id.vg_container:
                    onItemClick(getObjects().get(itemPosition));
                    break;
            }
        }
    }
}
