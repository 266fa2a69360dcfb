/*
 * Shows the items of one WithdrawTicketParent in a two-column grid and opens the payout ticket
 * dialog for a tapped item. The adapter is built over the base class's objects list. A
 * WithdrawDetailsPresenter created in onCreateView sets the toolbar title and fills that list
 * through updateAdapterObjects, and it is released in onDestroyView. Taps go through onItemClick
 * to the presenter, which calls back showCustomerPayoutTicketDialog.
 */
package com.telronor.app_s.userinterface.payout.withdraw.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketListItemChild;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketParent;
import com.telronor.app_s.userinterface.b.DetailBaseActivity;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseFragment;
import com.telronor.app_s.userinterface.payout.ticket.available.CustomerPayoutTicketDialog;
import com.telronor.app_s.utils.recycler_view.MarginDecoration;

import java.util.List;

public class WithdrawDetailsFragment extends RecyclerViewBaseFragment
        implements WithdrawDetailsView, CustomerPayoutTicketDialog.OnPayoutResult {
    private WithdrawTicketParent parent;
    private WithdrawDetailsPresenter presenter;

    /**
     * parent is stored in a field and in the arguments, from which a recreated fragment takes it
     * back before onCreateView, where the presenter reads its title and items.
     */
    public static WithdrawDetailsFragment newInstance(WithdrawTicketParent parent) {
        WithdrawDetailsFragment f = new WithdrawDetailsFragment();
        f.parent = parent;
        // The extras Bundle of a throwaway Intent serves as the arguments, holding parent under
        // the key parent.
        f.setArguments(new Intent().putExtra("parent", parent).getExtras());
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (parent == null && getArguments() != null)
            parent = (WithdrawTicketParent) getArguments().get("parent");
        // The views are set up before the presenter is created and its init fills the list.
        initView(v);
        presenter = new WithdrawDetailsPresenter(this, api, parent);
        presenter.init();
        return v;
    }

    private void initView(View v) {
        initRecyclerView(v);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns per row.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter wraps the shared objects list, which updateAdapterObjects later refills, and
        // the fragment itself is the click listener.
        adapter = new WithdrawDetailsAdapter(getContext(), objects);
        ((WithdrawDetailsAdapter) adapter).setOnRecyclerViewItemClickListener(this);

        // The same dp_6 dimension is used as the margin on all four sides of each cell.
        recyclerView.addItemDecoration(new MarginDecoration(
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_6),
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_6),
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_6),
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_6)));
        return adapter;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recycler_view_with_swipe_refresh_layout;
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    @Override
    public void setTitle(String title) {
        ((DetailBaseActivity) getActivity()).setToolbarTitle(title);
    }

    @Override
    public void onSuccessPayout() {

    }

    @Override
    public void onItemClick(Object object) {
        // The base class handles the click first, and then the presenter decides whether to open a
        // dialog.
        super.onItemClick(object);
        presenter.onItemClick(object);
    }

    /**
     * Interface for {@link WithdrawDetailsView} methods
     */
    @SuppressWarnings("unchecked")
    @Override
    public void updateAdapterObjects(List<WithdrawTicketListItemChild> object) {
        // The list is cleared and refilled in place rather than replaced, because the adapter
        // holds a reference to this same list.
        objects.clear();
        objects.addAll(object);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCustomerPayoutTicketDialog(WithdrawTicketListItemChild object) {
        // This fragment is passed as the OnPayoutResult callback, and the dialog is shown through
        // the child fragment manager with an empty tag.
        CustomerPayoutTicketDialog form = CustomerPayoutTicketDialog.newInstance(object, this);
        form.show(getChildFragmentManager(), "");
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the base class tears down the view.
        presenter.onDestroyView();
        super.onDestroyView();
    }
}
