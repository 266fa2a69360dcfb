/*
 * Shows three game entries and turns each tap into a presenter call, which calls back into one of
 * the open methods to start the matching screen. The presenter is built once the view exists,
 * using the api field inherited from the loading base fragment. The try-luck entry first passes an
 * account check that can open the profile screen instead.
 */
package com.telronor.app_s.userinterface.more.entertainment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.loading.LoadingBaseFragment;
import com.telronor.app_s.userinterface.game.eagle_and_tails.EagleAndTailsScreen;
import com.telronor.app_s.userinterface.lottery.RaffleDetailActivity;
import com.telronor.app_s.userinterface.profile.UserProfileScreen;

public class EntertainmentFragment extends LoadingBaseFragment implements EntertainmentView {

    private EntertainmentPresenter presenter;
    private TextView tvPlayHeadAndTails;
    private TextView tvPlayTicTacToe;
    private TextView tvPlayTryLuck;

    /**
     * Inflation is left to the base fragment, which takes the layout from getLayoutResourceId.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvPlayHeadAndTails = (TextView) view.findViewById(R.id.tv_play_head_and_tails);
        tvPlayTicTacToe = (TextView) view.findViewById(R.id.tv_play_tic_tac_toe);
        tvPlayTryLuck = (TextView) view.findViewById(R.id.tv_play_try_luck);

        // Each lambda reads the presenter field only when the tap happens, so wiring the listeners
        // before the presenter is assigned a few lines below still works.
        tvPlayHeadAndTails.setOnClickListener(v -> presenter.onHeadOrTailsClicked());
        tvPlayTicTacToe.setOnClickListener(v -> presenter.onTicTacToeClicked());
        tvPlayTryLuck.setOnClickListener(v -> presenter.onTryLuckClicked());

        presenter = new EntertainmentPresenter(this, api);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_entertainment;
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    @Override
    public void openHeadOrTails() {
        startActivity(EagleAndTailsScreen.getIntent(getContext()));
    }

    @Override
    public void openTicTacToe() {

    }

    /**
     * Reached only when the presenter's client-active check passes.
     */
    @Override
    public void openTryLuck() {
        startActivity(RaffleDetailActivity.getIntent(getContext()));
    }

    @Override
    public void openProfile() {
        startActivity(UserProfileScreen.getIntent(getActivity()));
    }

}
