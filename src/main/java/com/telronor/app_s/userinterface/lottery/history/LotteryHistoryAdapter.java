/*
 * Turns a list of RaffleHistory entries into RecyclerView rows, each built from one row layout
 * holding a lottery view, a win marker and a footer. getItemViewType picks the row kind from the
 * list entry, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the
 * holder from the entry at that position. Prize-button taps travel from the footer view to the row
 * holder, which looks up the current entry and hands it to the listener set on the adapter.
 */
package com.telronor.app_s.userinterface.lottery.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.raffle_item.RaffleHistory;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseAdapter;
import com.telronor.app_s.userinterface.lottery.views.LotteryView;
import com.telronor.app_s.userinterface.lottery.views.LotteryWinFooterView;

import java.util.List;

public class LotteryHistoryAdapter extends RecyclerViewBaseAdapter {

    /**
     * Set by the owning screen; the row holder forwards every prize-button tap to it.
     */
    private OnReceiverPrizeButtonClickListener onReceiverPrizeButtonClickListener;

    public LotteryHistoryAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    public void setOnReceiverPrizeButtonClickListener(OnReceiverPrizeButtonClickListener onReceiverPrizeButtonClickListener) {
        this.onReceiverPrizeButtonClickListener = onReceiverPrizeButtonClickListener;
    }

    @Override
    public RecyclerViewBaseAdapter.MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        // Only the win row type has a layout here; any other view type throws.
        if (viewType == VIEW_TYPE_LOTTERY_WIN) {
            itemView = inflate(parent, R.layout.adapter_lottery_win_list);
        } else {
            throw incorrectOnCreateViewHolder();
        }

        return new LotteryWinViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewBaseAdapter.MainViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_LOTTERY_WIN) {
            LotteryWinViewHolder lotteryWinViewHolder = (LotteryWinViewHolder) holder;
            RaffleHistory lotteryHistory = (RaffleHistory) getObjects().get(position);
            lotteryWinViewHolder.init(lotteryHistory);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // RaffleHistory entries map to the win row; an Integer entry is used as its own view type,
        // so 1 gives the win row while any other value then throws in onCreateViewHolder.
        if (getObjects().get(position) instanceof RaffleHistory) {
            return VIEW_TYPE_LOTTERY_WIN;
        } else if (getObjects().get(position) instanceof Integer) {
            return (Integer) getObjects().get(position);
        } else {
            throw incorrectGetItemViewType();
        }
    }

    @Override
    public int getItemCount() {
        return getObjects().size();
    }

    private static final int VIEW_TYPE_LOTTERY_WIN = 1;

    class LotteryWinViewHolder extends RecyclerViewBaseAdapter.MainViewHolder implements View.OnClickListener, OnReceiverPrizeButtonClickListener {

        ViewGroup vgContainer;
        LotteryView vLottery;
        ImageView ivWin;
        LotteryWinFooterView vLotteryWinFooter;

        public LotteryWinViewHolder(View v) {
            super(v);

            vgContainer = (ViewGroup) v.findViewById(R.id.id_conlbhxsrm);
            vLottery = (LotteryView) v.findViewById(R.id.id_tl7renwkob);
            ivWin = (ImageView) v.findViewById(R.id.id_9wmsubald8);
            vLotteryWinFooter = (LotteryWinFooterView) v.findViewById(R.id.id_0y6npqyvo5);

            // The holder itself listens to the footer so it can work out which entry the tap
            // belongs to.
            vLotteryWinFooter.setOnReceiverPrizeButtonClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it reflects the row's current place in the
            // list.
            int itemPosition = getLayoutPosition();

            if (view.getId() == R.id.id_conlbhxsrm) {
                LotteryHistoryAdapter.this.onItemClick(getObjects().get(itemPosition));
            }
        }

        public void init(RaffleHistory lotteryHistory) {
            vLottery.init(lotteryHistory);
            vLotteryWinFooter.init(lotteryHistory);

            // The win icon is hidden explicitly when the user did not win, because a recycled
            // holder may still show it from an earlier entry.
            if (lotteryHistory.isWinnerMe()) {
                ivWin.setVisibility(View.VISIBLE);
            } else {
                ivWin.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceiverPrizeButtonClick(RaffleHistory lotteryHistory) {
            // The argument from the footer is not used; the entry is looked up again by layout
            // position in the adapter's list.
            onReceiverPrizeButtonClickListener.onReceiverPrizeButtonClick((RaffleHistory) getObjects().get(getLayoutPosition()));
        }
    }
}
