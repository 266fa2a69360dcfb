/*
 * Shows one raffle item on a detail page: icon, name, type, coin progress, chance to win, the
 * user's bets, a horizontal strip of participants and a description. It also has buttons to place
 * a bet and to open the full participant list. The fragment is the passive side of
 * LotteryDetailPresenter. onViewCreated restores the item, finds the views and builds the adapter
 * through the base class, and only then creates the presenter and calls init, which pushes
 * formatted strings back through the show methods. Clicks are forwarded to the presenter, and
 * participant updates refill the shared objects list in place.
 */
package com.telronor.app_s.userinterface.lottery.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.raffle_item.RaffleCustomer;
import com.telronor.app_s.models.data.raffle_item.RaffleItem;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseFragment;
import com.telronor.app_s.userinterface.lottery.customer_list.RaffleCustomerListActivity;
import com.telronor.app_s.utils.CustomAnimationUtils;
import com.telronor.app_s.utils.DimensUtils;
import com.telronor.app_s.utils.ImageUtils;

import java.util.List;

public class LotteryDetailFragment extends RecyclerViewBaseFragment implements LotteryDetailView, View.OnClickListener {

    /**
     * Created in onViewCreated after initView, so the views it drives already exist when init
     * runs.
     */
    private LotteryDetailPresenter presenter;
    /**
     * Set directly by newInstance, or restored from the arguments when the system recreates the
     * fragment and only the bundle survives.
     */
    private RaffleItem lottery;

    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvTypeText;
    private TextView tvCoinsCurrentRequired;
    private Button btnPlaceBet;
    private TextView tvChanceToWin;
    private TextView tvMyBets;
    private TextView tvBetsAmount;
    private TextView tvCustomerCount;
    private TextView tvCustomerCountText;
    private Button btnShowAll;
    private TextView tvDescription;

    /**
     * The item is kept in the field and in the arguments bundle, from which a recreated page takes
     * it back.
     */
    public static LotteryDetailFragment newInstance(RaffleItem lottery) {
        LotteryDetailFragment fragment = new LotteryDetailFragment();
        fragment.lottery = lottery;
        Bundle args = new Bundle();
        args.putParcelable("lottery", lottery);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_lottery_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field is null when the fragment was recreated through its empty constructor. The
        // parcelable stored under the same key by newInstance brings it back.
        if (lottery == null && getArguments() != null)
            lottery = getArguments().getParcelable("lottery");

        // Views must be found before the presenter is created, because init immediately calls the
        // show methods that write into them.
        initView(view);

        this.presenter = new LotteryDetailPresenter(this, api);
        presenter.init();
    }

    private void initView(View v) {
        ViewGroup vgContainer = (ViewGroup) v.findViewById(R.id.id_conlbhxsrm);
        CustomAnimationUtils.enableTransition(vgContainer);

        ivIcon = (ImageView) v.findViewById(R.id.id_jw4qj6gk8w);
        tvName = (TextView) v.findViewById(R.id.id_adz3xcslhr);
        tvTypeText = (TextView) v.findViewById(R.id.id_lvopt1shdt);
        tvCoinsCurrentRequired = (TextView) v.findViewById(R.id.id_fi866e4wby);
        btnPlaceBet = (Button) v.findViewById(R.id.id_3f04moj78n);
        btnPlaceBet.setOnClickListener(this);
        tvChanceToWin = (TextView) v.findViewById(R.id.id_yfph60iwwe);
        tvMyBets = (TextView) v.findViewById(R.id.id_9ta0g18k6o);
        tvBetsAmount = (TextView) v.findViewById(R.id.id_q7180bnbxg);
        tvCustomerCount = (TextView) v.findViewById(R.id.id_r0rspxintn);
        tvCustomerCountText = (TextView) v.findViewById(R.id.id_b5mokghxgv);
        btnShowAll = (Button) v.findViewById(R.id.id_nygqb88k3d);
        btnShowAll.setOnClickListener(this);

        initRecyclerView(v);

        tvDescription = (TextView) v.findViewById(R.id.id_cc217fozxe);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return getHorizontalLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is given the fragment's objects list. updateAdapterObjects refills that same
        // list and then notifies this adapter.
        this.adapter = new LotteryDetailCustomerListAdapter(getContext(), objects);
        return adapter;
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.onTryUploadDataAgainClick();
    }

    @Override
    public RaffleItem getLottery() {
        return lottery;
    }

    @Override
    public void showIcon(String url) {
        ImageUtils.showIcon(getContext(), ivIcon, url);
    }

    @Override
    public void showName(String value) {
        tvName.setText(value);
    }

    @Override
    public void showTypeText(String value) {
        tvTypeText.setText(value);
    }

    @Override
    public void showCoinsCurrentRequired(String value) {
        tvCoinsCurrentRequired.setText(value);
    }

    @Override
    public void showBetAmount(String value) {
        // The button reads the bid label, the amount and the coin sign, separated by spaces. For
        // an amount of 10 it shows the label followed by "10 ¢".
        String string = getContext().getString(R.string.bid);
        btnPlaceBet.setText(string + " " + value + " " + "¢");
    }

    @Override
    public void showChanceToWin(String value) {
        // For a value of 25 the text is "25% " followed by the localized phrase. The presenter's
        // empty fallback leaves just "% " and the phrase.
        String string = getContext().getString(R.string.change_of_victory_lower);
        tvChanceToWin.setText(value + "% " + string);
    }

    @Override
    public void showMyBets(String value) {
        tvMyBets.setText(value);
    }

    @Override
    public void showBetsAmount(String value) {
        tvBetsAmount.setText(value);
    }

    @Override
    public void showCustomerCount(int value) {
        tvCustomerCount.setText(String.valueOf(value));
        // The caption's plural form is chosen by the count, so counts like 1 and 5 can get
        // different words in languages with several plural forms.
        tvCustomerCountText.setText(getResources().getQuantityString(R.plurals.res_eoo68jw0qq, value));
    }

    @Override
    public void updateAdapterObjects(List<RaffleCustomer> customerList) {
        // The list is cleared and refilled in place, then fully refreshed, since the whole set may
        // differ from before.
        objects.clear();
        objects.addAll(customerList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDescription(String value) {
        tvDescription.setText(value);
    }

    @Override
    public void openLotteryCustomerListActivity(String lotteryId) {
        Intent intent = RaffleCustomerListActivity.getIntent(getContext(), lotteryId);
        startActivity(intent);
    }

    @Override
    public void showShowAllCustomersButton() {
        btnShowAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideShowAllCustomersButton() {
        btnShowAll.setVisibility(View.GONE);
    }

    @Override
    public void showPlaceBetConfirmDialog(String bidAmount) {
        // Confirming calls presenter.createLotteryBid; cancelling only closes the dialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setMessage(getContext().getString(R.string.question_sure_bid, bidAmount))
                .setPositiveButton(getContext().getString(R.string.yes), (dialog, which) -> presenter.createLotteryBid())
                .setNegativeButton(getContext().getString(R.string.cancel), (dialog, which) -> dialog.cancel())
                .create();
        alertDialog.show();
    }

    @Override
    public void showPlaceBetSuccessDialog(int bidAmount) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.view_lottery_bid_toast, null);

        TextView tvContent = (TextView) layout.findViewById(R.id.id_v2m9mn8n9m);
        // The amount both selects the plural form and fills the number into it, so 1 and 3 can
        // read differently.
        tvContent.setText(getResources().getQuantityString(R.plurals.res_v77bht6if1, bidAmount, bidAmount));

        Toast toast = new Toast(getContext());
        // Bottom-centered and raised by a dimension resource, with the custom layout as its
        // content and the long duration.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DimensUtils.getDimens(getContext(), R.dimen.res_lvxy4yugm3));
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    @Override
    public void enablePlaceBetButton() {
        btnPlaceBet.setEnabled(true);
    }

    @Override
    public void disablePlaceBetButton() {
        btnPlaceBet.setEnabled(false);
    }

    @Override
    public void sendBalanceUpdateBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers registered in this app for this
        // action get it. The presenter sends it after a bet request completes.
        Intent broadcastIntent = new Intent("com.zalrizo.android.profile_updated");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcastIntent);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; initView registers this listener only on the place-bet and
        // show-all buttons.
        switch (view.getId()) {
            case R.id.id_3f04moj78n:
                presenter.onPlaceBetButtonClick();
                break;
            case R.id.id_nygqb88k3d:
                presenter.onShowAllCustomersButtonClick();
                break;
        }
    }
}
