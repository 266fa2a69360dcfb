/*
 * Shows FAQ entries in a swipe-to-refresh list, using the recycler base fragment for the list, the
 * divider and the refresh view. The presenter is built after initView and told to init at once.
 * Refresh, retry and view destruction are delegated to it. The presenter pushes items back through
 * updateAdapterObjects, which refills the shared objects list in place.
 */
package com.telronor.app_s.userinterface.support.popular_tickets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.help.HelpItem;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseFragment;

import java.util.List;

public class SupportFaqFragment extends RecyclerViewBaseFragment implements SupportFaqView {

    SupportFaqPresenter presenter;

    public static SupportFaqFragment newInstance() {
        SupportFaqFragment fragment = new SupportFaqFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initView(v);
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
        // Passes the fragment's own objects list instance, so updateAdapterObjects changes what
        // the adapter shows without building a new adapter.
        adapter = new SupportFaqAdapter(getContext(), objects);
        return adapter;
    }

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();
        presenter.onSwipeRefresh();
    }

    @Override
    public void updateAdapterObjects(List<HelpItem> objects) {
        // Clearing and refilling keep the list instance the adapter holds; assigning a new list
        // would leave the adapter on the old one.
        this.objects.clear();
        this.objects.addAll(objects);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // The presenter is told before the base class tears down the view.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
