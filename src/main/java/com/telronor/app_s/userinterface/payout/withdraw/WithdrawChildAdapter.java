/*
 * Binds payout items into cards for a horizontal list, one card per WithdrawTicketListItemChild in
 * the shared objects list of the base adapter. getItemViewType maps each object to a view type,
 * onCreateViewHolder builds an ItemViewHolder for it, and onBindViewHolder fills that holder's
 * icon, texts, background and text colours from the item at that position. Header visibility is
 * fixed when a holder is constructed from the adapter's isPopular flag, while all per-item content
 * is rewritten on every bind. A tap on a card's container passes the object at the card's layout
 * position to the base adapter's onItemClick.
 */
package com.telronor.app_s.userinterface.payout.withdraw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telronor.app_s.R;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketListItemChild;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseAdapter;
import com.telronor.app_s.utils.BalanceUtils;
import com.telronor.app_s.utils.CurrencyUtils;
import com.telronor.app_s.utils.CustomColorUtils;
import com.telronor.app_s.utils.ImageUtils;
import com.telronor.app_s.utils.StringUtils;

import java.util.List;

/**
 * Horizontal list of payout items. Whether item headers show is fixed per adapter by isPopular.
 */
public class WithdrawChildAdapter extends RecyclerViewBaseAdapter {

    /**
     * An Integer object in the list is returned as its own view type, so it has to equal this
     * value or onCreateViewHolder throws.
     */
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Read in each ItemViewHolder constructor, so every row of one adapter gets the same header
     * visibility.
     */
    private boolean isPopular;

    public WithdrawChildAdapter(Context context, List<Object> objects, boolean isPopular) {
        super(context, objects);
        // Stored before any holder exists because each ItemViewHolder constructor reads it, and
        // holders never read it again after that.
        this.isPopular = isPopular;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single row type, so any other value from getItemViewType ends in the
        // exception.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                return new ItemViewHolder(inflate(parent, R.layout.adapter_withdraw_popular_item));
            default:
                throw incorrectOnCreateViewHolder();
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                WithdrawTicketListItemChild item = (WithdrawTicketListItemChild) getObjects().get(position);

                // Visibility is set in both branches because a recycled holder may arrive with the
                // icon hidden by an earlier item.
                if (StringUtils.isStringOk(item.getIconUrl())) {
                    itemViewHolder.ivIcon.setVisibility(View.VISIBLE);
                    ImageUtils.showPayoutTicketIcon(getContext(), itemViewHolder.ivIcon, item.getIconUrl());
                } else {
                    itemViewHolder.ivIcon.setVisibility(View.GONE);
                }
                if (StringUtils.isStringOk(item.getName())) {
                    itemViewHolder.tvName.setText(item.getName());
                } else {
                    itemViewHolder.tvName.setText("");
                }
                // A missing price shows blank. The amount and the currency sign are passed
                // separately with two text sizes for BalanceUtils to format.
                if (item.getPrice() != null) {
                    // The price object is turned into text with toString, and the currency from
                    // the item is converted to its Unicode sign before both parts are formatted.
                    CharSequence price = BalanceUtils.formatText(getContext(),
                            item.getPrice().toString(),
                            CurrencyUtils.convertCurrencyToUnicode(item.getPriceCurrency()),
                            R.dimen.sp_24, R.dimen.sp_14);
                    itemViewHolder.tvPrice.setText(price);
                } else {
                    itemViewHolder.tvPrice.setText("");
                }
                if (StringUtils.isStringOk(item.getDescription())) {
                    itemViewHolder.tvDescription.setVisibility(View.VISIBLE);
                    itemViewHolder.tvDescription.setText(item.getDescription());
                } else {
                    itemViewHolder.tvDescription.setVisibility(View.GONE);
                    // The text is cleared too, so a recycled view keeps no stale description.
                    itemViewHolder.tvDescription.setText("");
                }
                // Coins are formatted with the ¢ sign at smaller sizes than the price.
                if (StringUtils.isStringOk(item.getCoins())) {
                    CharSequence coins = BalanceUtils.formatText(getContext(),
                            item.getCoins().toString(),
                            "¢",
                            R.dimen.sp_14, R.dimen.sp_12);
                    itemViewHolder.tvCoins.setText(coins);
                } else {
                    itemViewHolder.tvCoins.setText("");
                }
                // Background and text colours are set on every bind so a recycled view never keeps
                // another item's look.
                showBackground(itemViewHolder.ivBackground, item.getBackgroundImageUrl(), item.getBackgroundColor());
                itemViewHolder.setTextColors(item.getTextColor());
                break;
        }
    }

    /**
     * The colour shows until the image loads, and stays when there is none. A missing leading '#'
     * is added; a blank or unparsable colour falls back to colorPrimary.
     */
    private void showBackground(ImageView imageView, String bgUrl, String bgColor) {
        // The colour is resolved first because the same drawable serves as both the placeholder
        // and the error image of the load below.
        int resultColor;
        try {
            // E.g. "FF0000" becomes "#FF0000" and parses to opaque red; a null colour makes
            // startsWith throw, which the catch also handles.
            if (!bgColor.startsWith("#")) {
                bgColor = "#" + bgColor;
            }
            resultColor = Color.parseColor(bgColor);
        } catch (Exception e) {
            // Reached for a null colour and for any string Color.parseColor rejects, e.g.
            // "#GG0000" or "".
            resultColor = CustomColorUtils.getColor(getContext(), R.color.colorPrimary);
        }
        ColorDrawable colorDrawable = new ColorDrawable(resultColor);

        // The load goes through the application context, so it is not tied to a single screen's
        // lifecycle, and SOURCE disk caching stores the downloaded original.
        Glide.with(getContext().getApplicationContext())
                .load(bgUrl)
                .placeholder(colorDrawable)
                .error(colorDrawable)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (getObjects().get(position) instanceof WithdrawTicketListItemChild) {
            viewType = VIEW_TYPE_ITEM;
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

    class ItemViewHolder extends MainViewHolder implements View.OnClickListener {

        ViewGroup vgContainer;
        ViewGroup vgHeader;
        ImageView ivIcon;
        TextView tvName;
        TextView tvPrice;
        TextView tvDescription;
        TextView tvCoins;
        ImageView ivBackground;

        public ItemViewHolder(View v) {
            super(v);

            vgContainer = (ViewGroup) v.findViewById(R.id.vg_container);
            vgHeader = (ViewGroup) v.findViewById(R.id.vg_header);
            ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvPrice = (TextView) v.findViewById(R.id.tv_price);
            tvDescription = (TextView) v.findViewById(R.id.tv_description);
            tvCoins = (TextView) v.findViewById(R.id.tv_coins);
            ivBackground = (ImageView) v.findViewById(R.id.iv_background);

            // Only the container takes clicks; onClick then checks the view id against
            // vg_container before reporting the item.
            vgContainer.setOnClickListener(this);

            // The header is shown or hidden here only, never during binding, so every row an
            // adapter creates keeps the same header state.
            if (isPopular) {
                vgHeader.setVisibility(View.VISIBLE);
            } else {
                vgHeader.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // The layout position is used to look up the clicked object in the same list the
            // adapter binds from.
            int itemPosition = getLayoutPosition();
            switch (v.getId()) {
                case R.id.vg_container:
                    onItemClick(getObjects().get(itemPosition));
                    break;
            }
        }

        /**
         * A blank or unparsable colour falls back to white. E.g. "#GG0000" makes Color.parseColor
         * throw, and the catch applies the default.
         */
        public void setTextColors(String textColor) {
            // This String overload parses the colour and hands the resulting int to the private
            // overload that applies it.
            if (StringUtils.isStringOk(textColor)) {
                try {
                    setTextColors(Color.parseColor(textColor));
                } catch (Exception e) {
                    // A parse failure is logged and then handled like a blank colour, so the four
                    // text views always receive some colour.
                    e.printStackTrace();
                    setDefaultTextColors();
                }
            } else {
                setDefaultTextColors();
            }
        }

        private void setDefaultTextColors() {
            // White comes from the app's colour resources, so it changes if that resource changes.
            setTextColors(CustomColorUtils.getColor(getContext(), R.color.white));
        }

        /**
         * Only the four text views are recoloured; the icon and background are left alone.
         */
        private void setTextColors(int color) {
            tvName.setTextColor(color);
            tvPrice.setTextColor(color);
            tvDescription.setTextColor(color);
            tvCoins.setTextColor(color);
        }
    }
}
