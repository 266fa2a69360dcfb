/*
 * A fragment that shows payout items in a swipe-refreshable linear list and passes clicks, retries
 * and swipes to a WithdrawPresenter. The presenter calls back through the WithdrawView methods to
 * fill the list, open screens or show the ticket dialog. onCreateView builds the list views first,
 * then creates and starts the presenter, and onDestroyView releases it. The adapter and this
 * fragment share the inherited objects list, so updates refill that list instead of replacing it.
 */
package com.telronor.app_s.userinterface.payout.withdraw;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketListItemChild;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketParent;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseFragment;
import com.telronor.app_s.userinterface.payout.ticket.available.CustomerPayoutTicketDialog;
import com.telronor.app_s.userinterface.payout.withdraw.details.WithdrawDetailsScreen;
import com.telronor.app_s.userinterface.profile.UserProfileScreen;

import java.util.List;

/**
 * Payout list page: the popular strip and the method list. The presenter drives all loading, and
 * this class only holds the state the presenter reads back, such as the country code.
 */
public class WithdrawFragment extends RecyclerViewBaseFragment implements WithdrawView, CustomerPayoutTicketDialog.OnPayoutResult {

    /**
     * Stays null until onCreateView, so the forwarding methods below depend on the view having
     * been created first.
     */
    private WithdrawPresenter presenter;

    /**
     * Holds null until the presenter calls setCountryCode; the fragment only stores it for the
     * presenter to read back.
     */
    private String countryCode;

    /**
     * Builds the fragment with no arguments bundle, so all its data comes later from the
     * presenter.
     */
    public static WithdrawFragment newInstance() {
        WithdrawFragment fragment = new WithdrawFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        initView(v);

        // Created after initView because the presenter's callbacks fill the adapter.
        presenter = new WithdrawPresenter(this, api);

        presenter.init();

        return v;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recycler_view_with_swipe_refresh_layout;
    }

    private void initView(View v) {
        initRecyclerView(v);
        initSwipeRefreshLayout(v);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter wraps the inherited objects list, the same instance that
        // updateAdapterObjects refills. Registering this fragment as the click listener routes
        // taps back to onItemClick.
        adapter = new WithdrawAdapter(getContext(), objects);
        ((WithdrawAdapter) adapter).setOnRecyclerViewItemClickListener(this);

        return adapter;
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.onTryUploadDataAgainClick();
    }

    @Override
    public void onItemClick(Object object) {
        super.onItemClick(object);

        // The presenter gets the raw clicked Object and chooses whether to show a dialog or open a
        // screen.
        presenter.onItemClick(object);
    }

    @Override
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public void updateAdapterObjects(List<Object> objects) {
        // Filled in place because the RecyclerView adapter was built on this same list.
        this.objects.clear();
        // The caller must pass a separate list: if it passed this.objects itself, clear would
        // empty it before addAll, leaving the list blank.
        this.objects.addAll(objects);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCustomerPayoutTicketDialog(WithdrawTicketListItemChild child) {
        CustomerPayoutTicketDialog dialog = CustomerPayoutTicketDialog.newInstance(child, this);
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void showWithdrawDetailsScreen(WithdrawTicketParent parent) {
        startActivity(WithdrawDetailsScreen.getIntent(getContext(), parent));
    }

    @Override
    public void openProfile() {
        startActivity(UserProfileScreen.getIntent(getActivity()));
    }

    @Override
    public void openThisAppGooglePlay() {
        final String appPackageName = getContext().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    public void onSuccessPayout() {

    }

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();

        // The base refresh runs first, then the presenter reloads the data.
        presenter.onSwipeRefresh();
    }

    @Override
    public void onDestroyView() {
        // Called before super so the presenter is released while this fragment's views still
        // exist.
        presenter.onDestroyView();

        super.onDestroyView();
    }
}
