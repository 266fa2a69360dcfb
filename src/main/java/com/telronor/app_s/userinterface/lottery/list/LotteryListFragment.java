/*
 * Shows the lottery list in a swipe-refreshable RecyclerView and acts as the view for
 * LotteryListPresenter. The presenter is created in onViewCreated and reloads the list on each
 * onResume, swipe, retry and external refresh() call. Results fill the base class's objects list,
 * which the adapter reads, and a separate lotteries list kept for detail navigation. Item clicks
 * pass from the adapter to onItemClick and then to the presenter, which opens
 * RaffleDetailActivity. The presenter is released in onDestroyView.
 */
package com.telronor.app_s.userinterface.lottery.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.raffle_item.RaffleItem;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseFragment;
import com.telronor.app_s.userinterface.lottery.LotteryNumberListener;
import com.telronor.app_s.userinterface.lottery.LotteryRefreshView;
import com.telronor.app_s.userinterface.lottery.detail.RaffleDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class LotteryListFragment extends RecyclerViewBaseFragment implements LotteryListView, LotteryRefreshView {

    private LotteryNumberListener lotteryNumberListener;

    private LotteryListPresenter presenter;
    /**
     * Kept apart from objects: setLotteries refills it and openLotteryDetailActivity receives it
     * whole along with the clicked index.
     */
    private ArrayList<RaffleItem> lotteries = new ArrayList<>();

    /**
     * The listener is kept only in a field, so only instances built here have it; after the
     * system recreates the fragment, showLotteryCount falls back to a host that implements it.
     */
    public static LotteryListFragment newInstance(LotteryNumberListener lotteryNumberListener) {
        LotteryListFragment fragment = new LotteryListFragment();
        fragment.lotteryNumberListener = lotteryNumberListener;
        return fragment;
    }

/* Life cycle */

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recycler_view_with_swipe_refresh_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Built after initView, so the adapter and swipe layout exist before the presenter pushes
        // data into them; api comes from the base fragment.
        presenter = new LotteryListPresenter(this, api);
        presenter.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The load runs on every resume, so coming back from the detail screen fetches the list
        // again.
        presenter.onResume();
    }

/* Initializing */

    private void initView(View v) {
        initRecyclerView(v);
        addDividerItemDecoration();
        initSwipeRefreshLayout(v);
    }

/* Recycler view base */

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter wraps the same objects list that updateAdapterObjects edits, so changes to
        // it appear after notifyDataSetChanged.
        adapter = new LotteryListAdapter(getContext(), objects);
        ((LotteryListAdapter) adapter).setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

/* Template view */

    @Override
    protected void tryUploadDataAgain() {
        presenter.onTryUploadDataAgainClick();
    }

/* Item click */

    @Override
    public void onItemClick(Object object) {
        // The base class handles the click first; the presenter then opens details only when the
        // object is a RaffleItem.
        super.onItemClick(object);
        presenter.onItemClick(object);
    }

/* Swipe refresh */

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();
        presenter.onSwipeRefresh();
    }

/* Implementation of LotteryListView */

    @Override
    public void updateAdapterObjects(List<RaffleItem> lotteries) {
        // The list is emptied and refilled in place so the adapter keeps its reference to it;
        // notifyDataSetChanged then redraws every row.
        objects.clear();
        objects.addAll(lotteries);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openLotteryDetailActivity(RaffleItem lottery, ArrayList<RaffleItem> lotteries, int position) {
        Intent intent = RaffleDetailActivity.getIntent(getContext(), lottery, lotteries, position);
        startActivity(intent);
    }

    @Override
    public void showLotteryCount(int count) {
        LotteryNumberListener listener = lotteryNumberListener;
        // Lookup order is the field set by newInstance, then the parent fragment, then the
        // activity; if none applies, the count is dropped.
        if (listener == null && getParentFragment() instanceof LotteryNumberListener) {
            listener = (LotteryNumberListener) getParentFragment();
        } else if (listener == null && getActivity() instanceof LotteryNumberListener) {
            listener = (LotteryNumberListener) getActivity();
        }
        if (listener != null) {
            listener.onNumberOfActiveLotteriesDetermined(count);
        }
    }

    @Override
    public void setLotteries(List<RaffleItem> lotteries) {
        // Contents are copied into the existing list, so the field never holds the caller's list
        // object.
        this.lotteries.clear();
        this.lotteries.addAll(lotteries);
    }

    @Override
    public ArrayList<RaffleItem> getLotteries() {
        // Returns the field itself, so the presenter sees the list as setLotteries last filled it.
        return lotteries;
    }

/* Destroying */

    @Override
    public void onDestroyView() {
        // The presenter is told before the base class tears the view down.
        presenter.onDestroyView();
        super.onDestroyView();
    }

/* Implementation of LotteryRefreshView */

    @Override
    public void refresh() {
        // An external refresh request triggers the same reload as a swipe.
        presenter.onRefresh();
    }
}
