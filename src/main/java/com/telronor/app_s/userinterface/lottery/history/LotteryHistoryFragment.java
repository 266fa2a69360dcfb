/*
 * Shows the user's lottery history as a swipe-refreshable, paged list, with the presenter doing
 * all loading. onViewCreated builds the list and then starts the presenter, whose subscribers call
 * back through the view methods to replace or append rows and to store paging state in this
 * fragment's fields. The Paginate callbacks read those same fields to decide when to ask the
 * presenter for the next page. A prize-button tap goes to the presenter, which opens the
 * receive-prize dialog here; the dialog reports back, and the presenter reloads the list.
 */
package com.telronor.app_s.userinterface.lottery.history;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.raffle_item.RaffleHistory;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseFragment;
import com.telronor.app_s.userinterface.lottery.LotteryRefreshView;
import com.telronor.app_s.userinterface.lottery.receive_prize.LotteryReceivePrizeDialog;
import com.telronor.app_s.userinterface.lottery.receive_prize.LotteryReceivePrizeListener;
import com.paginate.Paginate;
import com.paginate.recycler.LoadingListItemSpanLookup;

import java.util.List;

public class LotteryHistoryFragment extends RecyclerViewBaseFragment
        implements
        LotteryHistoryView,
        OnReceiverPrizeButtonClickListener,
        LotteryReceivePrizeListener,
        LotteryRefreshView {

    public static LotteryHistoryFragment newInstance() {
        LotteryHistoryFragment fragment = new LotteryHistoryFragment();
        return fragment;
    }

    private LotteryHistoryPresenter presenter;
    private Paginate paginate;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recycler_view_with_swipe_refresh_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list must exist before the presenter starts, because init at once disables swipe,
        // shows progress and later fills the adapter.
        initView(view);

        presenter = new LotteryHistoryPresenter(this, api);
        presenter.init();
    }

    private void initView(View v) {
        initRecyclerView(v);
        addDividerItemDecoration();
        initSwipeRefreshLayout(v);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter wraps the shared objects list, so later changes to objects followed by
        // notifyDataSetChanged reach the rows.
        adapter = new LotteryHistoryAdapter(getContext(), objects);
        ((LotteryHistoryAdapter) adapter).setOnRecyclerViewItemClickListener(this);
        ((LotteryHistoryAdapter) adapter).setOnReceiverPrizeButtonClickListener(this);
        return adapter;
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.onTryUploadDataAgainClick();
    }

    @Override
    public void onItemClick(Object object) {
        super.onItemClick(object);
    }

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();
        presenter.onSwipeRefresh();
    }

    // Paginate //
    private boolean loading = false;
    /**
     * Paging state written by the presenter through the view interface and read by the Paginate
     * callbacks; offset counts rows already loaded and is sent as the next request's offset.
     */
    private boolean hasLoadedAllItems = false;
    private int offset = 0;

    @Override
    public void setupPagination() {
        // Built only once; later calls keep the existing instance.
        if (paginate == null) {
            // Threshold 0 means the next page is requested only when the last row comes into view;
            // a loading row with span 1 is shown at the end while a page loads.
            paginate = Paginate.with(recyclerView, callbacks)
                    .setLoadingTriggerThreshold(0)
                    .addLoadingListItem(true)
                    .setLoadingListItemSpanSizeLookup(new LoadingListItemSpanLookup() {
                        @Override
                        public int getSpanSize() {
                            return 1;
                        }
                    })
                    .build();
            // Applies end-of-list state stored before Paginate existed, e.g. a first page of 12
            // rows has already set hasLoadedAllItems, so no loading row appears.
            paginate.setHasMoreDataToLoad(!hasLoadedAllItems);
        }
    }

    @Override
    public void unbindPagination() {
        // Unbinding and clearing the field lets a later setupPagination build a fresh instance.
        if (paginate != null) {
            paginate.unbind();
            paginate = null;
        }
    }

    @Override
    public void setIsLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void setHasLoadedAllItems(boolean hasLoadedAllItems) {
        this.hasLoadedAllItems = hasLoadedAllItems;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return hasLoadedAllItems;
    }

    @Override
    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    /**
     * These callbacks read the fragment's fields rather than the presenter, so the presenter keeps
     * them current through setIsLoading and setHasLoadedAllItems.
     */
    private Paginate.Callbacks callbacks = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            presenter.onLoadMore();
        }

        @Override
        public boolean isLoading() {
            return loading;
        }

        @Override
        public boolean hasLoadedAllItems() {
            return hasLoadedAllItems;
        }
    };

    @Override
    public void setHasMoreDataToLoad(boolean value) {
        // Before setupPagination has run this does nothing; setupPagination then applies the
        // stored hasLoadedAllItems flag instead.
        if (paginate != null) {
            paginate.setHasMoreDataToLoad(value);
        }
    }

    @Override
    public void updateAdapterObjects(List<RaffleHistory> lotteryHistories) {
        // A full reload replaces all rows; later pages go through appendAdapterObjects.
        objects.clear();
        objects.addAll(lotteryHistories);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendAdapterObjects(List<RaffleHistory> lotteryHistories) {
        objects.addAll(lotteryHistories);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReceiverPrizeButtonClick(RaffleHistory lotteryHistory) {
        presenter.onReceiverPrizeButtonClick(lotteryHistory);
    }

    @Override
    public void openLotteryReceivePrizeDialog(String lotteryId,
                                              String destinationProperty, String destinationPropertyPlaceholder) {
        // Passing this fragment as listener routes onLotteryPrizeReceived back here once the prize
        // is claimed.
        LotteryReceivePrizeDialog dialog = LotteryReceivePrizeDialog.newInstance(
                lotteryId,
                destinationProperty,
                destinationPropertyPlaceholder,
                this);
        dialog.show(getActivity().getSupportFragmentManager(), "");
    }

    @Override
    public void onLotteryPrizeReceived() {
        presenter.onLotteryPrizeReceived();
    }

    @Override
    public void onDestroyView() {
        // Presenter cleanup runs before the base class tears down the view.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void refresh() {
        presenter.onRefresh();
    }
}
