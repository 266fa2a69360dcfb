/*
 * Hosts the support list. It builds a SupportAdapter over the inherited objects list, creates a
 * SupportPresenter in onCreateView, and forwards lifecycle events, refreshes, retries and item
 * clicks to it. The presenter answers through the SupportView methods, either replacing the list
 * contents or starting another screen.
 */
package com.telronor.app_s.userinterface.support;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.help.HelpItem;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseFragment;
import com.telronor.app_s.userinterface.support.faq_details.FaqDetailsScreen;
import com.telronor.app_s.userinterface.support.my_requests.MyRequestsScreen;
import com.telronor.app_s.userinterface.support.ticket_detail.TicketDetailScreen;

import java.util.List;

public class SupportFragment extends RecyclerViewBaseFragment implements SupportView {

    private SupportPresenter presenter;

    public static SupportFragment newInstance() {
        SupportFragment supportFragment = new SupportFragment();

        return supportFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(view);

        // The presenter is created after the view setup, and its init starts the first load.
        // onStart calls the presenter again, so each return to the started state reloads the data.
        presenter = new SupportPresenter(this, api);
        presenter.init();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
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
        // The adapter gets the same objects list that updateAdapterObjects later refills, and its
        // clicks come back to this fragment's onItemClick.
        adapter = new SupportAdapter(getContext(), objects);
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
        // The superclass runs first; then the presenter picks which screen, if any, to open from
        // the clicked object's class.
        presenter.onItemClick(object);
    }

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();
        presenter.onSwipeRefresh();
    }

    @Override
    public void onDestroyView() {
        // The presenter is notified before the superclass tears down the view.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void updateAdapterObjects(List<Object> objects) {
        // The list is refilled in place rather than replaced, because the adapter holds this same
        // list. notifyDataSetChanged then redraws every row.
        this.objects.clear();
        this.objects.addAll(objects);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openFaqDetailsActivity(HelpItem helpItem) {
        Intent intent = FaqDetailsScreen.getIntent(getContext(), helpItem);
        startActivity(intent);
    }

    @Override
    public void openMyRequestsActivity() {
        Intent intent = MyRequestsScreen.getIntent(getContext());
        startActivity(intent);
    }

    @Override
    public void openCreateRequestActivity() {
        Intent intent = TicketDetailScreen.getIntent(getContext());
        startActivity(intent);
    }

    @Override
    public void openPrivacyPolicyActivity() {
        // Opens a fixed web address in whatever app handles ACTION_VIEW. If no app can,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://support-site.example/p/policy/"));
        startActivity(intent);
    }
}
