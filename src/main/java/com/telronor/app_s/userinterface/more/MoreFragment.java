/*
 * Fragment for the more tab. It shows the user's name and profile completion ring, plus rows that
 * open the profile, support, entertainment and task history screens. It supplies its layout id to
 * LoadingBaseFragment. onViewCreated binds the views and routes row clicks and pull-to-refresh to
 * MorePresenter; it then creates the presenter, whose init starts the profile load at once. The
 * presenter drives the loading, success and error states of the base class, and sends the name and
 * percent back through MoreView.
 */
package com.telronor.app_s.userinterface.more;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.loading.LoadingBaseFragment;
import com.telronor.app_s.userinterface.history.MissionsHistoryActivity;
import com.telronor.app_s.userinterface.more.entertainment.EntertainmentScreen;
import com.telronor.app_s.userinterface.profile.UserProfileScreen;
import com.telronor.app_s.userinterface.support.HelpScreen;
import com.telronor.app_s.utils.SwipeRefreshLayoutUtils;

public class MoreFragment extends LoadingBaseFragment implements MoreView, View.OnClickListener {

    private SwipeRefreshLayout swipeRefresh;

    private View vgProfile;

    private DonutProgress donutProgress;

    private TextView tvName;

    private View vgSupport;

    private View vgEntertainment;

    private View vgTaskHistory;

    private MorePresenter presenter;

    public static MoreFragment newInstance() {
        final MoreFragment fragment = new MoreFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        vgProfile = view.findViewById(R.id.vg_profile);
        donutProgress = (DonutProgress) view.findViewById(R.id.donut_progress);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        vgSupport = view.findViewById(R.id.vg_support);
        vgEntertainment = view.findViewById(R.id.vg_entertainment);
        vgTaskHistory = view.findViewById(R.id.vg_task_history);

        // All four rows share this fragment as their listener; onClick tells them apart by view
        // id.
        vgProfile.setOnClickListener(this);
        vgSupport.setOnClickListener(this);
        vgEntertainment.setOnClickListener(this);
        vgTaskHistory.setOnClickListener(this);

        SwipeRefreshLayoutUtils.setColorSchemeColors(getContext(), swipeRefresh);

        final MoreFragment fragment = MoreFragment.this;

        // The lambda reads presenter only when a refresh happens, so it is fine that the presenter
        // is created further down.
        swipeRefresh.setOnRefreshListener(() -> {
            // The pull spinner is hidden at once, because the presenter's reload shows the
            // progress template view instead.
            SwipeRefreshLayoutUtils.hideSwipeRefreshLayout(fragment.swipeRefresh);
            fragment.presenter.onSwipeRefresh();
        });

        presenter = new MorePresenter(this, api);
        presenter.init();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_more;
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.onTryUploadDataAgain();
    }

    @Override
    public void onClick(View v) {
        // Clicks on views with any other id do nothing.
        switch (v.getId()) {
            case R.id.vg_profile:
                presenter.onProfileClicked();
                break;
            case R.id.vg_support:
                presenter.onSupportClicked();
                break;
            case R.id.vg_entertainment:
                presenter.onEntertainmentClicked();
                break;
            case R.id.vg_task_history:
                presenter.onTaskHistoryClicked();
                break;
        }
    }

    @Override
    public void openProfileActivity() {
        // Each open method starts its screen from the fragment's context, so the more tab stays
        // underneath.
        startActivity(UserProfileScreen.getIntent(getContext()));
    }

    @Override
    public void openSupportActivity() {
        startActivity(HelpScreen.getIntent(getContext()));
    }

    @Override
    public void openEntertainmentActivity() {
        startActivity(EntertainmentScreen.getIntent(getContext()));
    }

    @Override
    public void openTaskHistoryActivity() {
        startActivity(MissionsHistoryActivity.getIntent(getContext()));
    }

    @Override
    public void setUsername(String username) {
        tvName.setText(username);
    }

    /**
     * progress is the profile's completed percent.
     */
    @Override
    public void setProgress(int progress) {
        // The value goes to DonutProgress unchanged; this code does no clamping.
        donutProgress.setProgress(progress);
    }

}
