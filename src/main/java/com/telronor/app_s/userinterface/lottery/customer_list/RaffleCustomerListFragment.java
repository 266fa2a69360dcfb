package com.telronor.app_s.userinterface.lottery.customer_list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.raffle_item.RaffleCustomer;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseFragment;

import java.util.List;

public class RaffleCustomerListFragment extends RecyclerViewBaseFragment implements RaffleCustomerListView {

    private RaffleCustomerListPresenter presenter;

    public static RaffleCustomerListFragment newInstance(String lotteryId) {
        Bundle bundle = new Bundle();
        bundle.putString("lotteryId", lotteryId);
        RaffleCustomerListFragment fragment = new RaffleCustomerListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recycler_view_with_swipe_refresh_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView(view);
        addDividerItemDecoration();
        initSwipeRefreshLayout(view);

        presenter = new RaffleCustomerListPresenter(this, api);
        presenter.init();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new RaffleCustomerListAdapter(getContext(), objects);
        return adapter;
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.onTryUploadDataAgainClick();
    }

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();
        presenter.onSwipeRefresh();
    }

    @Override
    public String getLotteryId() {
        return getArguments().getString("lotteryId");
    }

    @Override
    public void updateAdapterObjects(List<RaffleCustomer> customers) {
        objects.clear();
        objects.addAll(customers);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroyView();
        super.onDestroyView();
    }
}
