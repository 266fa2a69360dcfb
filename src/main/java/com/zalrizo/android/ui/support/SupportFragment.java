/*
 * Hosts the support screen as the view side of SupportPresenter. It builds the list, forwards user
 * actions (refresh, retry, row taps, header buttons) to the presenter, and carries out the
 * navigation the presenter asks for. Loaded tickets are written into the inherited objects list
 * shared with SupportAdapter, behind a header marker. Each navigation replaces the content of
 * R.id.fragment_container and is pushed on the back stack, so Back returns to this list.
 */
package com.zalrizo.android.ui.support;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.support.SupportTicket;
import com.zalrizo.android.ui.base.recycler_view.RecyclerViewBaseFragment;
import com.zalrizo.android.ui.main.MainActivity;
import com.zalrizo.android.ui.support.header_info.OnSupportHeaderBtnClickListener;
import com.zalrizo.android.ui.support.new_ticket.SupportTicketFragment;
import com.zalrizo.android.ui.support.popular_tickets.SupportFaqFragment;
import com.zalrizo.android.ui.support.ticket_detail.TicketDetailFragment;

import java.util.List;

public class SupportFragment extends RecyclerViewBaseFragment implements SupportView, OnSupportHeaderBtnClickListener {

    private SupportPresenter presenter;

    public static SupportFragment newInstance() {
        SupportFragment fragment = new SupportFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        initView(v);

        // The presenter is created here, after the view is built, and init starts the first load.
        // The retry, refresh and click handlers all rely on this field being set.
        presenter = new SupportPresenter(this, api);
        presenter.init();

        return v;
    }

    private void initView(View v) {
        initRecyclerView(v);
        addDividerItemDecoration();
        initSwipeRefreshLayout(v);
    }

    @Override
    public void onResume() {
        // The cast below assumes the fragment is hosted by MainActivity; any other host would
        // throw ClassCastException.
        super.onResume();
        ((MainActivity)getActivity()).showSupportToolbarTitle();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is built over the same objects list that updateAdapterObjects refills. This
        // fragment is passed in as the header listener here and registered as the row click
        // listener on the next line.
        adapter = new SupportAdapter(getContext(), objects, this);
        ((SupportAdapter) adapter).setOnRecyclerViewItemClickListener(this);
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
    public void updateAdapterObjects(List<SupportTicket> objects) {
        // Rebuilds the list with the header marker at index 0, so the header is always the first
        // row, even when the presenter delivers an empty list. For example, two tickets give three
        // rows.
        this.objects.clear();
        this.objects.add(SupportAdapter.VIEW_TYPE_HEADER);
        this.objects.addAll(objects);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openPopularTicketsFragment() {
        openSupportFaqFragment();
    }

    @Override
    public void openNewTicketsFragment() {
        openSupportTicketFragment();
    }

    @Override
    public void openSupportTicketDetailFragment(SupportTicket ticket) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, TicketDetailFragment.newInstance(ticket));
        ft.addToBackStack(null);
        // commitAllowingStateLoss lets the transaction run after the activity state has been saved
        // instead of throwing, at the cost that it may be lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // The presenter is notified before the base class tears the view down.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onPopularTicketsBtnClick() {
        // Header buttons go through the presenter, which calls back openPopularTicketsFragment or
        // openNewTicketsFragment.
        presenter.popularTicketsBtnClick();
    }

    @Override
    public void onNewTicketBtnClick() {
        presenter.newTicketsBtnClick();
    }

    private void openSupportFaqFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, SupportFaqFragment.newInstance());
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    private void openSupportTicketFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, SupportTicketFragment.newInstance());
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }
}
