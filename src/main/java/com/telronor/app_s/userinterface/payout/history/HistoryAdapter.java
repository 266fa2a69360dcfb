/*
 * Shows withdraw history rows in a RecyclerView. Each row displays an optional icon, a name, a
 * date, a status icon, a coin amount and a destination. getItemViewType picks the row type from
 * the class of each list entry, and onCreateViewHolder and onBindViewHolder switch on that type.
 * Tapping a row passes its object to onItemClick. Long-pressing a row copies its code to the
 * clipboard and shows a toast.
 */
package com.telronor.app_s.userinterface.payout.history;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.withdraw_history.WithdrawHistoryListItem;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseAdapter;
import com.telronor.app_s.utils.DateTimeUtils;
import com.telronor.app_s.utils.ImageUtils;
import com.telronor.app_s.utils.StringUtils;

import java.util.List;

/**
 * The list may hold WithdrawHistoryListItem rows or Integer entries whose value is the view type
 * itself. Only VIEW_TYPE_HISTORY gets a holder here, so any other type throws in
 * onCreateViewHolder.
 */
public class HistoryAdapter extends RecyclerViewBaseAdapter {

    /**
     * The only view type this adapter can inflate. It is also the type returned for every
     * WithdrawHistoryListItem.
     */
    private static final int VIEW_TYPE_HISTORY = 1;

    public HistoryAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HISTORY:
                // Inflates adapter_payout_history through the base adapter's inflate helper.
                return new HistoryViewHolder(inflate(parent, R.layout.adapter_payout_history));

            default:
                throw incorrectOnCreateViewHolder();
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Binding switches on the holder's own type, so holders of any other type are left
        // untouched.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_HISTORY:

                HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;

                WithdrawHistoryListItem history = (WithdrawHistoryListItem) getObjects().get(position);

                // Holders are recycled, so each branch sets visibility explicitly. Otherwise a row
                // without an icon could show one left over from an earlier item.
                if(StringUtils.isStringOk(history.getIconUrl())) {
                    historyViewHolder.ivIcon.setVisibility(View.VISIBLE);

                    ImageUtils.showPayoutTicketIcon(getContext(), historyViewHolder.ivIcon, history.getIconUrl());
                } else {
                    historyViewHolder.ivIcon.setVisibility(View.GONE);
                }

                if(StringUtils.isStringOk(history.getName())) {
                    historyViewHolder.tvName.setText(history.getName());
                } else {
                    // The text is cleared rather than left alone, so a recycled row never shows a
                    // previous item's name.
                    historyViewHolder.tvName.setText("");
                }

                // The created-at time is formatted by DateTimeUtils.
                historyViewHolder.tvDate.setText(DateTimeUtils.convertPayoutHistoryLongTimeToString(history.getCreatedAt()));

                // The price view is always hidden in history rows.
                historyViewHolder.tvPrice.setVisibility(View.GONE);

                // A switch on a null String throws NullPointerException, so the status passes
                // through StringUtils.replaceNull before showStatus switches on it.
                historyViewHolder.showStatus(StringUtils.replaceNull(history.getStatus()));

                if(StringUtils.isStringOk(history.getCoins())) {
                    // The coins string fills the format argument of payout_history_item_coins.
                    historyViewHolder.tvCoins.setText(
                            getContext().getString(R.string.payout_history_item_coins, history.getCoins()));
                } else {
                    historyViewHolder.tvCoins.setText("");
                }

                if(StringUtils.isStringOk(history.getDestination())) {
                    historyViewHolder.tvDestination.setText(history.getDestination());
                } else {
                    historyViewHolder.tvDestination.setText("");
                }

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An entry that is neither a WithdrawHistoryListItem nor an Integer, for example a String,
        // throws here.
        if (getObjects().get(position) instanceof WithdrawHistoryListItem) {
            return VIEW_TYPE_HISTORY;
        } else if (getObjects().get(position) instanceof Integer) {
            // An Integer entry supplies its own value as the view type, so a 7 in the list reports
            // view type 7.
            return (Integer) getObjects().get(position);
        } else {
            throw incorrectGetItemViewType();
        }
    }

    @Override
    public int getItemCount() {
        return getObjects().size();
    }

    /**
     * Holds the row's views and handles taps and long presses on the row container.
     */
    class HistoryViewHolder extends MainViewHolder implements View.OnClickListener, View.OnLongClickListener {

        ViewGroup vgContainer;
        ImageView ivIcon;
        TextView tvName;
        TextView tvDate;
        TextView tvPrice;
        ImageView ivStatus;
        TextView tvCoins;
        TextView tvDestination;

        public HistoryViewHolder(View v) {
            super(v);

            vgContainer = (ViewGroup) v.findViewById(R.id.vg_container);
            ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
            tvPrice = (TextView) v.findViewById(R.id.tv_price);
            ivStatus = (ImageView) v.findViewById(R.id.iv_status);
            tvCoins = (TextView) v.findViewById(R.id.tv_coins);
            tvDestination = (TextView) v.findViewById(R.id.tv_destination);

            // Both listeners are set on the container only, so the switches in onClick and
            // onLongClick match only on vg_container.
            vgContainer.setOnClickListener(this);
            vgContainer.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row's current position on screen, which is then used to
            // index the adapter's list.
            int itemPosition = getLayoutPosition();

            switch (v.getId()) {
                case R.id.vg_container:
                    // Passes the raw list object to the base adapter's onItemClick.
                    onItemClick(getObjects().get(itemPosition));
                    break;
            }
        }

        /**
         * Maps the server status to an icon. "New" and "Process" show the time icon, "Finished"
         * shows the mark icon, and "Rejected" and "Error" show the error icon.
         */
        public void showStatus(String status) {
            switch (status) {
                case "New":
                case "Process":
                    ivStatus.setImageResource(R.drawable.time);
                    break;

                case "Finished":
                    ivStatus.setImageResource(R.drawable.mark);
                    break;

                case "Rejected":
                case "Error":
                    ivStatus.setImageResource(R.drawable.error);
                    break;

                default:
                    // Any other status, including an empty string, gets a transparent image, which
                    // also clears an icon left over from a recycled row.
                    ivStatus.setImageResource(R.color.transparent);
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int itemPosition = getLayoutPosition();

            boolean handled = false;

            switch (v.getId()) {
                case R.id.vg_container:
                    // This holder is only created for VIEW_TYPE_HISTORY, so the item here is
                    // always a WithdrawHistoryListItem.
                    WithdrawHistoryListItem history = (WithdrawHistoryListItem) getObjects().get(itemPosition);

                    // The long press is only consumed when the item has a usable code. Otherwise
                    // false is returned and the event is left unhandled.
                    if (StringUtils.isStringOk(history.getCode())) {
                        copyToClipboard(history.getCode());
                        showCodeCopiedToClipboardToast();

                        handled = true;
                    }

                    break;
            }

            return handled;
        }

        private void copyToClipboard(String code) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is plain text with the label "code".
            ClipData clip = ClipData.newPlainText("code", code);
            clipboard.setPrimaryClip(clip);
        }

        private void showCodeCopiedToClipboardToast() {
            Toast.makeText(getContext(),
                    getContext().getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
        }
    }
}
