/*
 * Shows the payout history list on top of RecyclerViewBaseFragment, which provides the recycler
 * view, the divider and the swipe-to-refresh layout. onCreateView builds the views and then
 * creates and starts a HistoryPresenter. The presenter loads the history and pushes it back
 * through updateAdapterObjects. Retry clicks, swipe refreshes and item clicks are forwarded to the
 * presenter.
 */
package com.telronor.app_s.userinterface.payout.history;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.withdraw_history.WithdrawHistoryListItem;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseFragment;

import java.util.List;

public class HistoryFragment extends RecyclerViewBaseFragment implements HistoryView {

    private HistoryPresenter presenter;

    public static HistoryFragment newInstance() {
        HistoryFragment fragment = new HistoryFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout named by getLayoutResourceId.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initView(view);

        // The presenter is created and started only after initView, so the list and refresh views
        // are set up before loading begins.
        presenter = new HistoryPresenter(this, api);
        presenter.init();

        return view;
    }

    private void initView(View view) {
        initRecyclerView(view);
        addDividerItemDecoration();
        initSwipeRefreshLayout(view);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is given the fragment's own objects list. updateAdapterObjects changes that
        // same list in place.
        adapter = new HistoryAdapter(getContext(), objects);
        ((HistoryAdapter) adapter).setOnRecyclerViewItemClickListener(this);

        return adapter;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recycler_view_with_swipe_refresh_layout;
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.onTryUploadDataAgainClick();
    }

    @Override
    public void onItemClick(Object object) {
        super.onItemClick(object);

        presenter.onItemClick(object);
    }

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();

        presenter.onSwipeRefresh();
    }

    @Override
    public void updateAdapterObjects(List<WithdrawHistoryListItem> objects) {
        // Clearing and refilling the list, rather than replacing it, keeps the list instance the
        // adapter holds, so notifyDataSetChanged shows the new rows.
        this.objects.clear();
        this.objects.addAll(objects);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // The presenter is told first, while the base view teardown has not yet run.
        presenter.onDestroyView();

        super.onDestroyView();
    }
}
