/*
 * Shows the support screen as a list of up to three kinds of rows, chosen by the class of each
 * object in the shared list: a block of popular FAQ questions, a pair of request actions with a
 * ticket count, and a privacy policy link. getItemViewType maps each object to a type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it from the same
 * position. A click on a question, a request action or the policy link is passed to onItemClick
 * with an object whose class tells the receiver what was chosen.
 */
package com.telronor.app_s.userinterface.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.help.HelpItem;
import com.telronor.app_s.models.data.help.HelpList;
import com.telronor.app_s.models.data.help.PrivacyPolicy;
import com.telronor.app_s.models.data.supporting.LeaveRequest;
import com.telronor.app_s.models.data.supporting.MyRequests;
import com.telronor.app_s.models.data.supporting.SupportingItemsList;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseAdapter;

import java.util.List;

public class SupportAdapter extends RecyclerViewBaseAdapter {

    private static final int VIEW_TYPE_POPULAR        = 1;
    private static final int VIEW_TYPE_REQUESTS       = 2;
    private static final int VIEW_TYPE_PRIVACY_POLICY = 3;

    public SupportAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the three types returned by getItemViewType are expected; any other value falls
        // through to the thrown error.
        switch (viewType) {
            case VIEW_TYPE_POPULAR:
                return new PopularFaqViewHolder(inflate(parent, R.layout.adapter_popular_faq));
            case VIEW_TYPE_REQUESTS:
                return new RequestsViewHolder(inflate(parent, R.layout.adapter_support_request_actions));
            case VIEW_TYPE_PRIVACY_POLICY:
                return new PrivacyPolicyViewHolder(inflate(parent, R.layout.adapter_privacy_policy));
        }

        throw incorrectOnCreateViewHolder();
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Privacy policy rows have nothing to bind, so that type has no case here; its holder
        // reads its object from the list only when clicked.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_POPULAR:
                PopularFaqViewHolder popularFaqViewHolder = (PopularFaqViewHolder) holder;
                HelpList helpList = (HelpList) getObjects().get(position);
                popularFaqViewHolder.bind(helpList.getFaqItemList());
                break;
            case VIEW_TYPE_REQUESTS:
                RequestsViewHolder requestsViewHolder = (RequestsViewHolder) holder;
                SupportingItemsList supportingItemsList = (SupportingItemsList) getObjects().get(position);
                // Only the number of tickets is shown: for example, 3 tickets add " (3)" after the
                // label.
                requestsViewHolder.setMyRequestsCount(supportingItemsList.getSupportTickets().size());
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order and the first match wins. An object of any other class makes the
        // adapter throw instead of picking a row type.
        if (getObjects().get(position) instanceof HelpList) return VIEW_TYPE_POPULAR;
        if (getObjects().get(position) instanceof SupportingItemsList) return VIEW_TYPE_REQUESTS;
        if (getObjects().get(position) instanceof PrivacyPolicy) return VIEW_TYPE_PRIVACY_POLICY;

        throw incorrectGetItemViewType();
    }

    @Override
    public int getItemCount() {
        return getObjects().size();
    }

    class PopularFaqViewHolder extends MainViewHolder{

        LinearLayout llContent;

        PopularFaqViewHolder(View v) {
            super(v);
            llContent = v.findViewById(R.id.ll_content);
        }

        void bind(List<HelpItem> list) {
            // Holders are recycled, so old question rows are removed before new ones are added. An
            // empty list leaves the block with no rows.
            llContent.removeAllViews();
            boolean isFirst = true;
            for (HelpItem helpItem : list) {
                PopularFaqItemView popularFaqItemView = new PopularFaqItemView(getContext());
                popularFaqItemView.setText(helpItem.getQuestion(), isFirst);
                // Each lambda captures its own helpItem, so a click reports the question that row
                // was built from.
                popularFaqItemView.setOnClickListener(v-> SupportAdapter.this.onItemClick(helpItem));
                llContent.addView(popularFaqItemView);
                isFirst = false;
            }

        }
    }

    class RequestsViewHolder extends MainViewHolder {

        TextView tvMyRequests, tvLeaveRequest;

        RequestsViewHolder(View v) {
            super(v);
            tvMyRequests = v.findViewById(R.id.tv_my_requests);
            tvLeaveRequest = v.findViewById(R.id.tv_leave_request);

            // A new MyRequests or LeaveRequest object is created on each click and carries no
            // data; only its class identifies the action.
            tvMyRequests.setOnClickListener(view -> SupportAdapter.this.onItemClick(new MyRequests()));
            tvLeaveRequest.setOnClickListener(view -> SupportAdapter.this.onItemClick(new LeaveRequest()));
        }

        @SuppressLint("SetTextI18n")
        void setMyRequestsCount(int count) {
            tvMyRequests.setText(getContext().getString(R.string.my_requests) + " (" + count + ")");
        }

    }

    class PrivacyPolicyViewHolder extends MainViewHolder implements View.OnClickListener{

        TextView tvPrivacyPolicy;

        PrivacyPolicyViewHolder(View v) {
            super(v);
            tvPrivacyPolicy = v.findViewById(R.id.tv_privacy_policy);
            tvPrivacyPolicy.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position is read at click time, so the object reported is whatever the
            // list holds at that position when the click happens.
            int itemPosition = getLayoutPosition();
            if (v.getId() == R.id.tv_privacy_policy) {
                SupportAdapter.this.onItemClick(getObjects().get(itemPosition));
            }
        }
    }

}
