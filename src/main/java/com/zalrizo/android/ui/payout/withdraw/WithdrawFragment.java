package com.zalrizo.android.ui.payout.withdraw;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.payout.PayoutTicketListItemChild;
import com.zalrizo.android.data.models.payout.country.PayoutTicketCountry;
import com.zalrizo.android.ui.base.recycler_view.RecyclerViewBaseFragment;
import com.zalrizo.android.ui.payout.ticket.available.CustomerPayoutTicketDialog;
import com.zalrizo.android.ui.payout.withdraw.city.WithdrawCountryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Payout list screen with a country spinner. The presenter drives all loading, and this class only
 * holds the state the presenter reads back, such as the country code.
 */
public class WithdrawFragment extends RecyclerViewBaseFragment implements WithdrawView, AdapterView.OnItemSelectedListener {

    private WithdrawCountryAdapter countriesAdapter;
    private WithdrawPresenter presenter;
    private Spinner countrySpinner;

    private String countryCode;

    /**
     * The spinner adapter is built on this exact list, so it is changed in place and never
     * reassigned.
     */
    private List<PayoutTicketCountry> countries = new ArrayList<>();

    public static WithdrawFragment newInstance() {
        WithdrawFragment fragment = new WithdrawFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        initView(v);

        // Created after initView because the presenter's callbacks touch the spinner and its
        // adapter.
        presenter = new WithdrawPresenter(this, api);

        presenter.init();

        return v;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_withdraw;
    }

    private void initView(View v) {
        initRecyclerView(v);
        initSwipeRefreshLayout(v);

        countrySpinner = (Spinner) v.findViewById(R.id.spinner_country);

        countriesAdapter = new WithdrawCountryAdapter(getContext(), countries);

        countrySpinner.setAdapter(countriesAdapter);
        countrySpinner.setPrompt(getString(R.string.choose_value));
        countrySpinner.setOnItemSelectedListener(this);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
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
        this.objects.addAll(objects);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateCountrySpinnerAdapterObjects(List<PayoutTicketCountry> objects) {
        // Detached while the backing list changes, so a selection event raised by the refresh is
        // not passed to the presenter as a user choice.
        countrySpinner.setOnItemSelectedListener(null);

        countries.clear();
        countries.addAll(objects);

        countriesAdapter.notifyDataSetChanged();

        countrySpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void showSelectedCountry(int position) {
        // A selection made in code is kept from reaching the presenter. Otherwise it would start a
        // second list load on top of the one already running.
        countrySpinner.setOnItemSelectedListener(null);
        countrySpinner.setSelection(position, true);
        countrySpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void showCustomerPayoutTicketDialog(PayoutTicketListItemChild child) {
        CustomerPayoutTicketDialog dialog = CustomerPayoutTicketDialog.newInstance(child);
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();

        presenter.onSwipeRefresh();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Here i indexes countries, the list backing the spinner adapter, so positions match.
        presenter.onCountrySpinnerItemSelected(countries.get(i).getCode());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // nothing
    }

    @Override
    public void onDestroyView() {
        // Called before super so the presenter is released while this fragment's views still
        // exist.
        presenter.onDestroyView();

        super.onDestroyView();
    }
}
