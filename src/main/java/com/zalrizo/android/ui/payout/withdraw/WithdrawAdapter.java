package com.zalrizo.android.ui.payout.withdraw;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.payout.PayoutTicketListItemChild;
import com.zalrizo.android.data.models.payout.custom.PayoutTicketChild;
import com.zalrizo.android.data.models.payout.custom.PayoutTicketEmptyChild;
import com.zalrizo.android.data.models.payout.custom.PayoutTicketParent;
import com.zalrizo.android.data.models.payout.custom.PayoutTicketPopular;
import com.zalrizo.android.ui.base.recycler_view.RecyclerViewBaseAdapter;
import com.zalrizo.android.utils.ImageUtils;
import com.zalrizo.android.utils.StringUtils;
import com.zalrizo.android.utils.recycler_view.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Flat list of mixed objects whose runtime class picks the row type. An expanded parent's child
 * object sits directly after it.
 */
public class WithdrawAdapter extends RecyclerViewBaseAdapter {

    /**
     * An Integer item in the list is used as its own view type, so it must equal one of these or
     * onCreateViewHolder throws.
     */
    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_PARENT = 2;
    private static final int VIEW_TYPE_CHILD = 3;
    private static final int VIEW_TYPE_EMPTY_CHILD = 4;
    private static final int VIEW_TYPE_POPULAR = 5;

    public WithdrawAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                holder = new TitleViewHolder(inflate(parent, R.layout.adapter_withdraw_title));
                break;
            case VIEW_TYPE_PARENT:
                holder = new ParentViewHolder(inflate(parent, R.layout.adapter_withdraw_parent));
                break;
            case VIEW_TYPE_CHILD:
                holder = new ChildViewHolder(inflate(parent, R.layout.adapter_withdraw_child));
                break;
            case VIEW_TYPE_EMPTY_CHILD:
                holder = new EmptyChildViewHolder(inflate(parent, R.layout.adapter_withdraw_empty_child));
                break;
            case VIEW_TYPE_POPULAR:
                holder = new PopularViewHolder(inflate(parent, R.layout.adapter_withdraw_popular));
                break;
            default:
                throw incorrectOnCreateViewHolder();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_TITLE:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                // Title rows are plain Strings in the list.
                String title = (String) getObjects().get(position);
                titleViewHolder.tvName.setText(title);
                break;
            case VIEW_TYPE_PARENT:
                ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
                PayoutTicketParent parent = (PayoutTicketParent) getObjects().get(position);
                // Without a usable URL the icon is removed from the layout, not merely left blank.
                if (StringUtils.isStringOk(parent.getIconUrl())) {
                    parentViewHolder.ivIcon.setVisibility(View.VISIBLE);
                    ImageUtils.showPayoutTicketIcon(getContext(), parentViewHolder.ivIcon, parent.getIconUrl());
                } else {
                    parentViewHolder.ivIcon.setVisibility(View.GONE);
                }
                parentViewHolder.tvName.setText(parent.getTitle());
                // The arrow reflects the current expanded state and is redrawn by
                // notifyItemChanged after each toggle.
                if (parent.isExpanded()) {
                    parentViewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                } else {
                    parentViewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                }
                break;
            case VIEW_TYPE_CHILD:
                ChildViewHolder childViewHolder = (ChildViewHolder) holder;
                PayoutTicketChild child = (PayoutTicketChild) getObjects().get(position);
                childViewHolder.setObjects(child.getItemList());
                break;
            // The empty-child layout has no data to bind.
            case VIEW_TYPE_EMPTY_CHILD:
                EmptyChildViewHolder emptyChildViewHolder = (EmptyChildViewHolder) holder;
                PayoutTicketEmptyChild emptyChild = (PayoutTicketEmptyChild) getObjects().get(position);
                break;
            case VIEW_TYPE_POPULAR:
                PopularViewHolder popularViewHolder = (PopularViewHolder) holder;
                PayoutTicketPopular popular = (PayoutTicketPopular) getObjects().get(position);
                popularViewHolder.setObjects(popular.getItemList());
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Order matters only if an object matches more than one type; the first match wins.
        if (getObjects().get(position) instanceof String) {
            viewType = VIEW_TYPE_TITLE;
        } else if (getObjects().get(position) instanceof PayoutTicketParent) {
            viewType = VIEW_TYPE_PARENT;
        } else if (getObjects().get(position) instanceof PayoutTicketChild) {
            viewType = VIEW_TYPE_CHILD;
        } else if (getObjects().get(position) instanceof PayoutTicketEmptyChild) {
            viewType = VIEW_TYPE_EMPTY_CHILD;
        } else if (getObjects().get(position) instanceof PayoutTicketPopular) {
            viewType = VIEW_TYPE_POPULAR;
        } else if (getObjects().get(position) instanceof Integer) {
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
     * A new decoration is built for each nested list, and each holder adds it once in its
     * constructor.
     */
    private RecyclerView.ItemDecoration getItemDecoration() {
        return new MarginDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.dp_2),
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_0),
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_2),
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_0));
    }

    class TitleViewHolder extends MainViewHolder {

        TextView tvName;

        public TitleViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.tv_name);
        }
    }

    class ParentViewHolder extends MainViewHolder implements View.OnClickListener {

        ViewGroup vgContainer;
        TextView tvName;
        ImageView ivIcon;

        public ParentViewHolder(View v) {
            super(v);

            vgContainer = (ViewGroup) v.findViewById(R.id.vg_container);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            ivIcon = (ImageView) v.findViewById(R.id.iv_icon);

            vgContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Captured before the list changes. Inserts and removals happen after the parent, so
            // its position stays valid for notifyItemChanged.
            int itemPosition = getLayoutPosition();
            switch (v.getId()) {
                case R.id.vg_container:
                    PayoutTicketParent parent = (PayoutTicketParent) getObjects().get(getLayoutPosition());
                    if (parent.isExpanded()) {
                        // A parent owns exactly one child object, which fills one row.
                        int count = 1;
                        // The child is removed first; because it follows the parent, the parent's
                        // index is unchanged. E.g. parent at 3: the child at 4 goes, and 4 is
                        // notified.
                        getObjects().remove(parent.getChild());
                        int index = getObjects().indexOf(parent);
                        notifyItemRangeRemoved(index + 1, count);
                    } else {
                        int count = 1;
                        int index = getObjects().indexOf(parent);
                        // E.g. parent at 3: the child is inserted at 4, and rows after it shift
                        // down by one.
                        getObjects().add(index + 1, parent.getChild());
                        notifyItemRangeInserted(index + 1, count);
                    }
                    // Flipped only after the list edit, so the branch above reads the old state.
                    parent.setExpanded(!parent.isExpanded());
                    notifyItemChanged(itemPosition);
                    break;
            }
        }
    }

    /**
     * Row holding a horizontal list. Its adapter shares the objects list, so setObjects refills
     * that list in place and then notifies.
     */
    class ChildViewHolder extends MainViewHolder {

        List<Object> objects = new ArrayList<>();

        RecyclerView recyclerView;
        WithdrawChildAdapter adapter;

        public ChildViewHolder(View v) {
            super(v);

            recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
            RecyclerView.LayoutManager rvLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(rvLayoutManager);
            recyclerView.addItemDecoration(getItemDecoration());

            adapter = new WithdrawChildAdapter(getContext(), objects, false);
            // The click listener is handed down once, when the holder is created, so the outer
            // listener needs to be set before rows are created.
            adapter.setOnRecyclerViewItemClickListener(getOnItemClickListener());
            recyclerView.setAdapter(adapter);
        }

        public void setObjects(List<PayoutTicketListItemChild> objects) {
            this.objects.clear();
            this.objects.addAll(objects);

            adapter.notifyDataSetChanged();
        }
    }

    class EmptyChildViewHolder extends MainViewHolder {

        public EmptyChildViewHolder(View v) {
            super(v);
        }
    }

    class PopularViewHolder extends MainViewHolder {

        List<Object> objects = new ArrayList<>();

        RecyclerView recyclerView;
        WithdrawChildAdapter adapter;

        public PopularViewHolder(View v) {
            super(v);

            recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
            RecyclerView.LayoutManager rvLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(rvLayoutManager);
            recyclerView.addItemDecoration(getItemDecoration());

            // true makes every item in this nested list show its header.
            adapter = new WithdrawChildAdapter(getContext(), objects, true);
            adapter.setOnRecyclerViewItemClickListener(getOnItemClickListener());
            recyclerView.setAdapter(adapter);
        }

        public void setObjects(List<PayoutTicketListItemChild> objects) {
            this.objects.clear();
            this.objects.addAll(objects);

            adapter.notifyDataSetChanged();
        }
    }
}
