/*
 * Binds a list of task-history rows into a RecyclerView. getItemViewType checks each entry in the
 * shared list from getObjects(): a TaskHistoryListItem maps to the single row type, and an Integer
 * entry supplies its own type number. onCreateViewHolder inflates the row layout for that type,
 * and onBindViewHolder fills it from the item at the same position. Any type number other than
 * VIEW_TYPE_TASK_HISTORY reaches the default branch and is rejected with the base adapter's
 * exception.
 */
package com.telronor.app_s.userinterface.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.task_history.TaskHistoryListItem;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseAdapter;
import com.telronor.app_s.utils.DateTimeUtils;
import com.telronor.app_s.utils.ImageUtils;

import java.util.List;

public class TasksHistoryAdapter extends RecyclerViewBaseAdapter {

    /**
     * The only view type this adapter can inflate and bind. getItemViewType returns it for
     * TaskHistoryListItem entries.
     */
    private static final int VIEW_TYPE_TASK_HISTORY = 1;

    /**
     * The list may hold mixed objects, and each entry's class decides its row type in
     * getItemViewType.
     */
    public TasksHistoryAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_TASK_HISTORY:
                return new TaskHistoryViewHolder(inflate(parent, R.layout.adapter_task_history_view));

            // Any other type, including one supplied by an Integer entry, ends here with an
            // exception instead of returning a null holder.
            default:
                throw incorrectOnCreateViewHolder();
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_TASK_HISTORY:
                TaskHistoryViewHolder h = (TaskHistoryViewHolder) holder;
                // The cast assumes the entry at this position is a TaskHistoryListItem, which is
                // the case VIEW_TYPE_TASK_HISTORY is returned for.
                TaskHistoryListItem item = (TaskHistoryListItem) getObjects().get(position);

                h.tvTitle.setText(item.getName());
                ImageUtils.showIcon(getContext(), h.ivLogo, item.getIconUrl());
                // Coins are shown as a gain, so 15 coins becomes "+ 15" followed by the cent sign.
                h.tvCost.setText("+ " + item.getCoins() + "\u00a2");
                // Status text and flag background come from the item as resource ids; the text id
                // is resolved against the adapter's context below.
                int statusRes = item.getStatusLocalText();

                h.tvDate.setText(DateTimeUtils.convertTaskHistoryLongTimeToString(item.getCreatedAt()));
                h.tvStatus.setText(getContext().getString(statusRes));
                h.tvStatus.setBackgroundResource(item.getStatusFlagColor());

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        // The same list entry is fetched again for each check, so the type depends only on the
        // object stored at this position.
        if (getObjects().get(position) instanceof TaskHistoryListItem) {
            viewType = VIEW_TYPE_TASK_HISTORY;
        } else if (getObjects().get(position) instanceof Integer) {
            // An Integer entry is used directly as the view type, so the list itself can carry a
            // type number.
            viewType = (int) getObjects().get(position);
        } else {
            throw incorrectGetItemViewType();
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        return getObjects().size();
    }

    /**
     * Looks up the row's child views once per inflation, so binding a recycled row does not repeat
     * the findViewById calls.
     */
    private class TaskHistoryViewHolder extends MainViewHolder implements View.OnClickListener {
        ViewGroup vgContainer;
        TextView tvTitle;
        TextView tvStatus;
        TextView tvCost;
        TextView tvDate;
        ImageView ivLogo;

        TaskHistoryViewHolder(View v) {
            super(v);

            vgContainer = (ViewGroup) v.findViewById(R.id.vg_container);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvStatus = (TextView) v.findViewById(R.id.tv_status);
            tvCost = (TextView) v.findViewById(R.id.tv_cost);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
            ivLogo = (ImageView) v.findViewById(R.id.iv_logo);
        }

        @Override public void onClick(View view) {
            // getLayoutPosition gives the row's current position in the layout, which picks the
            // clicked object from the shared list.
            final int itemPosition = getLayoutPosition();
            // Only clicks on the container view are forwarded to the base adapter's onItemClick;
            // other view ids are ignored.
            switch (view.getId()) {
                case R.id.vg_container:
                    onItemClick(getObjects().get(itemPosition));
                    break;
            }
        }
    }
}
