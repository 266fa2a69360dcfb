/*
 * Shows the user's support requests in a swipe-refreshable list and leaves loading and navigation
 * to MyRequestsPresenter. onCreateView builds the list, then creates the presenter and calls init,
 * which loads the tickets. The presenter pushes results back through updateAdapterObjects and asks
 * for navigation through openTicketDetailsActivity. The inherited objects list is the adapter's
 * backing data and is only ever changed in place.
 */
package com.telronor.app_s.userinterface.support.my_requests;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.supporting.SupportingOrder;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseFragment;
import com.telronor.app_s.userinterface.support.ticket_detail.TicketDetailScreen;
import com.telronor.app_s.utils.recycler_view.MarginDecoration;

import java.util.List;

public class MyRequestsFragment extends RecyclerViewBaseFragment implements MyRequestsView {

    private MyRequestsPresenter presenter;

    public static MyRequestsFragment newInstance() {
        MyRequestsFragment fragment = new MyRequestsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        initView(v);

        // The presenter is created after initView and before init(), which starts a load; onStart
        // also starts a load each time the fragment starts.
        presenter = new MyRequestsPresenter(this, api);
        presenter.init();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }
    private void initView(View v) {
        initRecyclerView(v);
        initSwipeRefreshLayout(v);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recycler_view_with_swipe_refresh_layout;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter receives the same objects list instance, so it sees the in-place changes
        // made by updateAdapterObjects.
        adapter = new MyRequestsAdapter(getContext(), objects);
        ((MyRequestsAdapter) adapter).setOnRecyclerViewItemClickListener(this);

        // The spacing comes from the dp_12 and dp_2 dimension resources and is converted to pixels
        // for the current screen density.
        recyclerView.addItemDecoration(new MarginDecoration(
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_12),
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_2),
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_12),
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_2)
        ));
        return adapter;
    }

    @Override
    public void onItemClick(Object object) {
        presenter.onItemClicked(object);
    }

    @Override
    public void updateAdapterObjects(List<Object> objects) {
        // The list is cleared and refilled in place, not reassigned, so the adapter keeps its
        // reference; notifyDataSetChanged then rebinds every row.
        this.objects.clear();
        this.objects.addAll(objects);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openTicketDetailsActivity(SupportingOrder item) {
        Intent intent = TicketDetailScreen.getIntent(getContext(), item);
        startActivity(intent);
    }

    // swipe refresh
    @Override
    protected void onSwipeRefresh() {
        // The base class handles the refresh first, and then the presenter reloads the tickets.
        super.onSwipeRefresh();
        presenter.onSwipeRefresh();
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.onTryUploadDataAgain();
    }

    @Override
    public void onDestroyView() {
        // The presenter is notified before the base class tears the view down.
        presenter.onDestroyView();
        super.onDestroyView();
    }
}
