package com.telronor.app_s.userinterface.lottery.customer_list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.telronor.app_s.R;
import com.telronor.app_s.models.data.raffle_item.RaffleCustomer;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseAdapter;
import com.telronor.app_s.utils.ImageUtils;
import com.telronor.app_s.utils.StringUtils;

import java.util.List;

/**
 * One row per participant: avatar (or initials), name and number of bids.
 */
public class RaffleCustomerListAdapter extends RecyclerViewBaseAdapter {

    private static final int VIEW_TYPE_CUSTOMER = 1;

    private ColorGenerator generator = ColorGenerator.MATERIAL;
    private TextDrawable.IBuilder builder = TextDrawable.builder()
            .beginConfig()
            .textColor(Color.WHITE)
            .useFont(Typeface.DEFAULT)
            .fontSize(30)
            .bold()
            .toUpperCase()
            .withBorder(1)
            .endConfig()
            .round();

    public RaffleCustomerListAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_CUSTOMER) {
            return new CustomerViewHolder(inflate(parent, R.layout.adapter_lottery_customer_list));
        }
        throw incorrectOnCreateViewHolder();
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_CUSTOMER) {
            ((CustomerViewHolder) holder).init((RaffleCustomer) getObjects().get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (getObjects().get(position) instanceof RaffleCustomer) {
            return VIEW_TYPE_CUSTOMER;
        }
        throw incorrectGetItemViewType();
    }

    @Override
    public int getItemCount() {
        return getObjects().size();
    }

    class CustomerViewHolder extends MainViewHolder {

        ImageView ivAvatar;
        TextView tvName;
        TextView tvBidCount;

        CustomerViewHolder(View v) {
            super(v);
            ivAvatar = (ImageView) v.findViewById(R.id.iv_avatar);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvBidCount = (TextView) v.findViewById(R.id.tv_bid_count);
        }

        void init(RaffleCustomer customer) {
            TextDrawable initialsDrawable = builder.build(StringUtils.replaceNull(customer.getInitials()),
                    generator.getColor(StringUtils.replaceNull(customer.getName())));
            ImageUtils.showIconWithInitials(getContext(), ivAvatar, customer.getAvatarUrl(), initialsDrawable);
            tvName.setText(StringUtils.replaceNull(customer.getName()));
            tvBidCount.setText(getContext().getResources()
                    .getQuantityString(R.plurals.lottery_customer_bids, customer.getBidCount(), customer.getBidCount()));
        }
    }
}
