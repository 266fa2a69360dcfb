package com.telronor.app_s.userinterface.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.task_history.TaskHistoryListItem;
import com.telronor.app_s.userinterface.b.DetailBaseActivity;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseFragment;

import java.util.List;

/**
 * The missions history: the missions the customer ran, done and not done (get/campaignHistoryList).
 */
public class MissionsHistoryActivity extends DetailBaseActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, MissionsHistoryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.missions_history));
        if (savedInstanceState == null) {
            replaceFragment(new HistoryFragment());
        }
    }

    public static class HistoryFragment extends RecyclerViewBaseFragment implements TasksHistoryView {

        private TasksHistoryPresenter presenter;

        @Override
        protected int getLayoutResourceId() {
            return R.layout.fragment_recycler_view_with_swipe_refresh_layout;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initRecyclerView(view);
            initSwipeRefreshLayout(view);
            presenter = new TasksHistoryPresenter(this, api);
            presenter.init();
        }

        @Override
        protected RecyclerView.LayoutManager getLayoutManager() {
            return getLinearLayoutManager();
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            adapter = new TasksHistoryAdapter(getContext(), objects);
            return adapter;
        }

        @Override
        protected void onSwipeRefresh() {
            super.onSwipeRefresh();
            presenter.init();
        }

        @Override
        protected void tryUploadDataAgain() {
            presenter.init();
        }

        @Override
        public void updateAdapterObjects(List<TaskHistoryListItem> items) {
            objects.clear();
            objects.addAll(items);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onDestroyView() {
            presenter.onDestroyView();
            super.onDestroyView();
        }
    }
}
