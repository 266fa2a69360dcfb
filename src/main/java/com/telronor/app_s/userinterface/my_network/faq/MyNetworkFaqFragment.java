/*
 * A fragment that shows the FAQ list in the base recycler fragment's swipe-to-refresh layout.
 * onCreateView sets up the list, divider and refresh layout before it creates the presenter and
 * calls init. The presenter's results come back through updateAdapterObjects. That method replaces
 * the contents of the objects list the adapter was built with and then notifies the adapter. Both
 * the retry action and swipe-to-refresh ask the presenter to load again.
 */
package com.telronor.app_s.userinterface.my_network.faq;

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

public class MyNetworkFaqFragment extends RecyclerViewBaseFragment implements MyNetworkFaqView {

    MyNetworkFaqPresenter presenter;

    public static MyNetworkFaqFragment newInstance() {
        MyNetworkFaqFragment fragment = new MyNetworkFaqFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout named by getLayoutResourceId.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initView(v);

        // The presenter is created only after initView, so the adapter exists before any loaded
        // data arrives. The api field comes from the base fragment.
        presenter = new MyNetworkFaqPresenter(this, api);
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
        // The adapter gets the same objects list that updateAdapterObjects changes in place. The
        // list is never reassigned.
        adapter = new MyNetworkFaqAdapter(getContext(), objects);
        return adapter;
    }

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();
        // The base refresh handling runs first, then the presenter reloads the list.
        presenter.onSwipeRefresh();
    }

    @Override
    public void updateAdapterObjects(List<HelpItem> objects) {
        // Clearing and refilling keeps the list instance the adapter holds. An empty result leaves
        // the list empty.
        this.objects.clear();
        this.objects.addAll(objects);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // The presenter is told first, then the base class tears the view down.
        presenter.onDestroyView();
        super.onDestroyView();
    }
}
