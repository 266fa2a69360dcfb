package com.telronor.app_s.userinterface.b.recycler_view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.loading.LoadingBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list screens: a RecyclerView over {@link #objects}, optionally in a
 * SwipeRefreshLayout; subclasses give the layout manager and the adapter.
 */
public abstract class RecyclerViewBaseFragment extends LoadingBaseFragment
        implements RecyclerViewBaseAdapter.OnRecyclerViewItemClickListener {

    protected List<Object> objects = new ArrayList<>();
    protected RecyclerView.Adapter adapter;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract RecyclerView.Adapter getAdapter();

    protected void initRecyclerView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(getAdapter());
    }

    protected void initSwipeRefreshLayout(View v) {
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);
    }

    protected void addDividerItemDecoration() {
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    protected LinearLayoutManager getLinearLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected LinearLayoutManager getHorizontalLinearLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    public void enableSwipeToRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
        }
    }

    public void disableSwipeToRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Pull to refresh; subclasses reload. The spinner stops here.
     */
    protected void onSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(Object object) {
    }
}
