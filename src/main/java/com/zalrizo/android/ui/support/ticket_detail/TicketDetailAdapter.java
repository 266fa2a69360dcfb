/*
 * Shows the messages of one support ticket as a chat list, picking a question or answer row layout
 * for each item from whether it is an answer. getItemViewType decides the layout,
 * onCreateViewHolder inflates it, and onBindViewHolder fills the shared holder with the date, the
 * text and an optional screenshot. The list is expected to hold only SupportTicket.Item objects,
 * since any other entry makes getItemViewType throw.
 */
package com.zalrizo.android.ui.support.ticket_detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.support.SupportTicket;
import com.zalrizo.android.ui.base.recycler_view.RecyclerViewBaseAdapter;
import com.zalrizo.android.utils.DateTimeUtils;
import com.zalrizo.android.utils.ImageUtils;
import com.zalrizo.android.utils.StringUtils;

import java.util.List;

class TicketDetailAdapter extends RecyclerViewBaseAdapter {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they only need to differ from each other.
     */
    private static final int VIEW_TYPE_QUESTION = 1;
    private static final int VIEW_TYPE_ANSWER = 2;

    TicketDetailAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainViewHolder holder;
        // Both types use the same holder class, so the two layouts must define tv_date, tv_chat
        // and iv_photo.
        switch (viewType) {
            case VIEW_TYPE_QUESTION:
                holder = new SupportChatViewHolder(inflate(parent, R.layout.adapter_support_chat_question));
                break;
            case VIEW_TYPE_ANSWER:
                holder = new SupportChatViewHolder(inflate(parent, R.layout.adapter_support_chat_answer));
                break;
            default:
                throw incorrectOnCreateViewHolder();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Both view types bind the same way; only the inflated layout differs.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ANSWER:
            case VIEW_TYPE_QUESTION:
                SupportChatViewHolder chatViewHolder = (SupportChatViewHolder) holder;
                SupportTicket.Item item = (SupportTicket.Item) getObjects().get(position);

                chatViewHolder.tvDate.setText(DateTimeUtils.convertSupportChatLongTimeToString(item.getDate()));

                // Holders are recycled, so the text view is hidden first and shown again only when
                // this item has usable text; otherwise a previous row's text would stay visible.
                chatViewHolder.tvChat.setVisibility(View.GONE);
                if (StringUtils.isStringOk(item.getText())) {
                    chatViewHolder.tvChat.setText(item.getText());
                    chatViewHolder.tvChat.setVisibility(View.VISIBLE);
                }

                // The same reset applies to the screenshot, which is loaded and shown only when
                // the item carries a usable screenshot string.
                chatViewHolder.ivPhoto.setVisibility(View.GONE);
                if (StringUtils.isStringOk(item.getScreenshot())) {
                    ImageUtils.showIcon(getContext(), chatViewHolder.ivPhoto, item.getScreenshot());
                    chatViewHolder.ivPhoto.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Items with isAnswer() true get the answer layout and all other items get the question
        // layout.
        if (getObjects().get(position) instanceof SupportTicket.Item) {
            SupportTicket.Item ticket = (SupportTicket.Item) getObjects().get(position);
            return ticket.isAnswer() ? VIEW_TYPE_ANSWER : VIEW_TYPE_QUESTION;
        } else {
            throw incorrectGetItemViewType();
        }
    }

    @Override
    public int getItemCount() {
        return getObjects().size();
    }

    private class SupportChatViewHolder extends MainViewHolder {

        TextView tvDate;
        TextView tvChat;
        ImageView ivPhoto;

        SupportChatViewHolder(View v) {
            super(v);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
            tvChat = (TextView) v.findViewById(R.id.tv_chat);
            ivPhoto = (ImageView) v.findViewById(R.id.iv_photo);
        }

    }

}
