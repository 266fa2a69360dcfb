/*
 * Adapter for the details grid. Each WithdrawTicketListItemChild becomes a cell showing its
 * formatted price and coin count, and a tap on the cell is passed with its object to the base
 * adapter's onItemClick. An object of any other type makes getItemViewType throw.
 */
package com.telronor.app_s.userinterface.payout.withdraw.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketListItemChild;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseAdapter;
import com.telronor.app_s.utils.BalanceUtils;

import java.util.List;

public class WithdrawDetailsAdapter extends RecyclerViewBaseAdapter {
    private static final int VIEW_TYPE_ITEM = 1;

    WithdrawDetailsAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                return new ItemViewHolder(inflate(parent, R.layout.adapter_withdraw_details));
            default:
                throw incorrectOnCreateViewHolder();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        int itemViewType = holder.getItemViewType();
        if (itemViewType == VIEW_TYPE_ITEM) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            WithdrawTicketListItemChild item =
                    (WithdrawTicketListItemChild) getObjects().get(position);
            // The price is turned into a string with String.valueOf and then formatted together
            // with its currency by BalanceUtils.formatText.
            itemViewHolder.tvPrice.setText(BalanceUtils.formatText
                    (String.valueOf(item.getPrice()), item.getPriceCurrency()));
            // Coins are shown with a trailing ¢ sign, so 150 coins display as 150¢; this
            // concatenation is why SetTextI18n is suppressed.
            itemViewHolder.tvCoins.setText(item.getCoins() + "¢");
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getObjects().get(position);
        // Only WithdrawTicketListItemChild objects are accepted, which makes the cast in
        // onBindViewHolder hold.
        if (object instanceof WithdrawTicketListItemChild) {
            return VIEW_TYPE_ITEM;
        }
        throw incorrectGetItemViewType();
    }

    @Override
    public int getItemCount() {
        return getObjects().size();
    }

    class ItemViewHolder extends MainViewHolder
            implements View.OnClickListener {
        ViewGroup vgContainer;
        TextView tvPrice;
        TextView tvCoins;

        ItemViewHolder(View v) {
            super(v);
            vgContainer = (ViewGroup) v.findViewById(R.id.vg_container);
            tvPrice = (TextView) v.findViewById(R.id.tv_price);
            tvCoins = (TextView) v.findViewById(R.id.tv_coins);
            vgContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position picks the tapped object from the same list the adapter binds
            // from.
            int itemPosition = getLayoutPosition();

            switch (v.getId()) {
                case R.id.vg_container:
                    onItemClick(getObjects().get(itemPosition));
                    break;
            }
        }
    }
}
