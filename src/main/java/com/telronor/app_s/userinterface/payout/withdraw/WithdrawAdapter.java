/*
 * Builds the top-level rows of the withdraw page from a mixed object list. Each entry's runtime
 * class decides its row type: a WithdrawTicketList becomes a vertical list row and a
 * WithdrawTicketPopular becomes a horizontal strip. Each row type hosts its own nested
 * RecyclerView, whose adapter is built on a list owned by the holder. Binding refills that list
 * and notifies the nested adapter.
 */
package com.telronor.app_s.userinterface.payout.withdraw;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketList;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketListItemChild;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketParent;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketPopular;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseAdapter;
import com.telronor.app_s.utils.recycler_view.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Top list of the withdraw page, as WithdrawPresenter builds it: an optional popular strip and one
 * list of method groups. The runtime class of each object picks the row type.
 */
public class WithdrawAdapter extends RecyclerViewBaseAdapter {

    /**
     * Row type ids. onCreateViewHolder builds only these two and throws for any other value.
     */
    private static final int VIEW_TYPE_LIST = 2;
    private static final int VIEW_TYPE_POPULAR = 5;

    public WithdrawAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_LIST:
                holder = new ListViewHolder(inflate(parent, R.layout.adapter_withdraw_list));
                break;
            case VIEW_TYPE_POPULAR:
                holder = new PopularViewHolder(inflate(parent, R.layout.adapter_withdraw_popular));
                break;
            default:
                throw incorrectOnCreateViewHolder();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Only the two known types bind data; the entry at this position is cast to the class that
        // produced that type.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_LIST:
                ListViewHolder listViewHolder = (ListViewHolder) holder;
                WithdrawTicketList list = (WithdrawTicketList) getObjects().get(position);
                listViewHolder.setObjects(list.getList());
                break;
            case VIEW_TYPE_POPULAR:
                PopularViewHolder popularViewHolder = (PopularViewHolder) holder;
                WithdrawTicketPopular popular = (WithdrawTicketPopular) getObjects().get(position);
                popularViewHolder.setObjects(popular.getItemList());
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (getObjects().get(position) instanceof WithdrawTicketList) {
            viewType = VIEW_TYPE_LIST;
        } else if (getObjects().get(position) instanceof WithdrawTicketPopular) {
            viewType = VIEW_TYPE_POPULAR;
        } else if (getObjects().get(position) instanceof Integer) {
            viewType = (int) getObjects().get(position);
        } else {
            // Any other class of entry throws here rather than showing a blank row.
            throw incorrectGetItemViewType();
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return getObjects().size();
    }

    /**
     * Margin decoration built from the dp_2 and dp_0 dimensions in alternating order. A fresh
     * instance is returned for each call.
     */
    private RecyclerView.ItemDecoration getItemDecoration() {
        return new MarginDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.dp_2),
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_0),
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_2),
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_0));
    }

    /**
     * Row holding the vertical list of method groups. Its adapter shares the objects list, so
     * setObjects refills that list in place and then notifies.
     */
    class ListViewHolder extends MainViewHolder {

        List<Object> objects = new ArrayList<>();

        RecyclerView recyclerView;
        WithdrawTicketListAdapter adapter;

        public ListViewHolder(View v) {
            super(v);

            recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
            RecyclerView.LayoutManager rvLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(rvLayoutManager);
            // Nested scrolling is off, so this inner vertical list does not take part in nested
            // scrolling with the outer list.
            recyclerView.setNestedScrollingEnabled(false);

            adapter = new WithdrawTicketListAdapter(getContext(), objects);
            // A tapped group goes to this adapter's own listener.
            adapter.setOnRecyclerViewItemClickListener(object -> onItemClick(object));
            recyclerView.setAdapter(adapter);
        }

        public void setObjects(List<WithdrawTicketParent> objects) {
            this.objects.clear();
            this.objects.addAll(objects);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Row holding a horizontal strip of popular items, built on a WithdrawChildAdapter and
     * refilled in place the same way as the list row.
     */
    class PopularViewHolder extends MainViewHolder {

        List<Object> objects = new ArrayList<>();

        RecyclerView recyclerView;
        WithdrawChildAdapter adapter;

        public PopularViewHolder(View v) {
            super(v);

            recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
            RecyclerView.LayoutManager rvLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(rvLayoutManager);
            // The decoration is added once, when the holder is created, so rebinding a reused
            // holder does not stack margins.
            recyclerView.addItemDecoration(getItemDecoration());

            adapter = new WithdrawChildAdapter(getContext(), objects, true);
            // Taps on popular items go to this adapter's onItemClick as well.
            adapter.setOnRecyclerViewItemClickListener(object -> onItemClick(object));
            recyclerView.setAdapter(adapter);
        }

        /**
         * Refills the same list instance handed to the child adapter's constructor instead of
         * assigning a new one, then redraws it. An empty input gives an empty strip.
         */
        public void setObjects(List<WithdrawTicketListItemChild> objects) {
            this.objects.clear();
            this.objects.addAll(objects);

            adapter.notifyDataSetChanged();
        }
    }
}
