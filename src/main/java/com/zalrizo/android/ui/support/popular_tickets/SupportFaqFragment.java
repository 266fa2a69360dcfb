/*
 * Pull-to-refresh list of frequently asked questions, backed by SupportFaqPresenter. The presenter
 * loads the list on creation, on retry and on each swipe refresh. It then hands the items to
 * updateAdapterObjects, which refills the objects list the adapter was built over.
 */
package com.zalrizo.android.ui.support.popular_tickets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.faq.FaqItem;
import com.zalrizo.android.ui.base.recycler_view.RecyclerViewBaseFragment;

import java.util.List;

public class SupportFaqFragment extends RecyclerViewBaseFragment
                                implements SupportFaqView {

    SupportFaqPresenter presenter;

    public static SupportFaqFragment newInstance(){
        SupportFaqFragment fragment = new SupportFaqFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initView(v);
        // Built after the recycler view and swipe layout are set up, since init starts loading at
        // once.
        presenter = new SupportFaqPresenter(this, api);
        presenter.init();
        return v;
    }

    private void initView(View v) {
        initRecyclerView(v);
        addDividerItemDecoration();
        initSwipeRefreshLayout(v);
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
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter shares the inherited objects list, so it displays whatever that list later
        // holds.
        adapter = new SupportFaqAdapter(getContext(), objects);
        return adapter;
    }

    @Override
    protected void onSwipeRefresh() {
        // super runs first, then the presenter reloads the list.
        super.onSwipeRefresh();
        presenter.onSwipeRefresh();
    }

    @Override
    public void updateAdapterObjects(List<FaqItem> objects) {
        // The list is replaced in place rather than reassigned, because the adapter holds a
        // reference to this same list.
        this.objects.clear();
        this.objects.addAll(objects);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // The presenter is notified before the base class destroys the view.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, not only when the view is created.
        showToolbarTitle(getString(R.string.popular_tickets));
    }
}
