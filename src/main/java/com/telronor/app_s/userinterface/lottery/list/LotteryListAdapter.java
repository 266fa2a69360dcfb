/*
 * Binds a list of mixed objects to RecyclerView rows, turning each RaffleItem into a lottery row
 * shown through LotteryView. getItemViewType picks the type from each object's class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the object at the
 * same position and hands it to the holder. Clicks on a row's container go back to the adapter's
 * onItemClick with the object at the clicked position.
 */
package com.telronor.app_s.userinterface.lottery.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.raffle_item.RaffleItem;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseAdapter;
import com.telronor.app_s.userinterface.lottery.views.LotteryView;

import java.util.List;

public class LotteryListAdapter extends RecyclerViewBaseAdapter {

    /**
     * Type given to every RaffleItem entry, and the only type onCreateViewHolder can build; any
     * other value reaches the thrown exception.
     */
    private static final int VIEW_TYPE_LOTTERY = 1;

    public LotteryListAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_LOTTERY:
                return new LotteryViewHolder(inflate(parent, R.layout.adapter_lottery_list));
        }
        throw incorrectOnCreateViewHolder();
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_LOTTERY) {
            LotteryViewHolder lotteryViewHolder = (LotteryViewHolder) holder;
            // The holder got this type because the object at this position was a RaffleItem, so
            // the cast matches what getItemViewType saw.
            RaffleItem lottery = (RaffleItem) getObjects().get(position);
            lotteryViewHolder.init(lottery);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A RaffleItem maps to the lottery type, while an Integer entry is returned as its own
        // value and so serves directly as a view type.
        if (getObjects().get(position) instanceof RaffleItem) {
            return VIEW_TYPE_LOTTERY;
        } else if (getObjects().get(position) instanceof Integer) {
            return (int) getObjects().get(position);
        }
        // Any other object class ends in the exception built by the base adapter.
        throw incorrectGetItemViewType();
    }

    @Override
    public int getItemCount() {
        return getObjects().size();
    }

    class LotteryViewHolder extends RecyclerViewBaseAdapter.MainViewHolder implements View.OnClickListener {

        ViewGroup vgContainer;
        LotteryView vLottery;

        public LotteryViewHolder(View v) {
            super(v);
            vgContainer = (ViewGroup) v.findViewById(R.id.id_conlbhxsrm);
            // Only the container gets the listener, so onClick reacts to a tap anywhere on the row
            // through this one id.
            vgContainer.setOnClickListener(this);
            vLottery = (LotteryView) v.findViewById(R.id.id_tl7renwkob);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it names the row's current place in objects,
            // not the one it had when bound.
            int itemPosition = getLayoutPosition();
            switch (v.getId()) {
                case R.id.id_conlbhxsrm:
                    LotteryListAdapter.this.onItemClick(LotteryListAdapter.this.getObjects().get(itemPosition));
                    break;
            }
        }

        public void init(RaffleItem lottery) {
            vLottery.init(lottery);
        }
    }
}
