/*
 * Binds a list of raffle customers into a recycler view and shows each one as a round avatar. The
 * helper gets the customer's image URL together with a colored initials drawable. getItemViewType
 * maps each list element to a view type, and onCreateViewHolder inflates the customer row for that
 * type. onBindViewHolder casts the element at the same position back to a customer and hands it to
 * the holder. The color generator and drawable builder are shared by every holder of one adapter.
 */
package com.telronor.app_s.userinterface.lottery.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.telronor.app_s.R;
import com.telronor.app_s.models.data.raffle_item.RaffleCustomer;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseAdapter;
import com.telronor.app_s.utils.ImageUtils;
import com.telronor.app_s.utils.StringUtils;

import java.util.List;

public class LotteryDetailCustomerListAdapter extends RecyclerViewBaseAdapter {

    /**
     * Material palette generator; it derives a color from the key string, so equal names get equal
     * colors.
     */
    private ColorGenerator generator = ColorGenerator.MATERIAL;
    /**
     * Configured once: white, bold, upper-cased text at size 30, border width 1, round shape. Each
     * build call reuses this config with new text and a new color.
     */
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

    private static final int VIEW_TYPE_CUSTOMER = 1;

    public LotteryDetailCustomerListAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    /**
     * Only the customer type has a row layout. Any other type, such as an Integer element whose
     * value is not 1, ends in the exception from the base class.
     */
    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_CUSTOMER:
                return new CustomerViewHolder(inflate(parent, R.layout.adapter_lottery_detail_customer_list));
            default:
                throw incorrectOnCreateViewHolder();
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // The cast relies on getItemViewType returning the customer type only for a RaffleCustomer
        // at this position. Holders of other types are left unbound.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_CUSTOMER:
                CustomerViewHolder holder_customer = (CustomerViewHolder) holder;

                RaffleCustomer customer = (RaffleCustomer) getObjects().get(position);
                holder_customer.init(customer);
                break;
        }
    }

    /**
     * A RaffleCustomer maps to type 1, and an Integer element is used directly as its own view
     * type. Any other element type throws.
     */
    @Override
    public int getItemViewType(int position) {
        if (getObjects().get(position) instanceof RaffleCustomer)
            return VIEW_TYPE_CUSTOMER;
        else if (getObjects().get(position) instanceof Integer)
            return (int) getObjects().get(position);
        else
            throw incorrectGetItemViewType();
    }

    @Override
    public int getItemCount() {
        return getObjects().size();
    }

    class CustomerViewHolder extends MainViewHolder {

        ImageView ivAvatar;

        public CustomerViewHolder(View v) {
            super(v);

            this.ivAvatar = (ImageView) v.findViewById(R.id.id_o4aw1wf9zg);
        }

        public void init(RaffleCustomer customer) {
            // The color follows the name, so an avatar keeps it when it is rebound or recycled.
            int color = generator.getColor(StringUtils.replaceNull(customer.getName()));
            TextDrawable initialsDrawable = builder.build(StringUtils.replaceNull(customer.getInitials()), color);

            ImageUtils.showIconWithInitials(getContext(), ivAvatar, customer.getAvatarUrl(), initialsDrawable);
        }
    }
}
