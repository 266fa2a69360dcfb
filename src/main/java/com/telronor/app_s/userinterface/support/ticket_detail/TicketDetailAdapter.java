/*
 * Turns a mixed list of objects into the rows of a support conversation. getItemViewType picks a
 * row kind from each object's runtime class, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills in text and screenshots for chat rows. The list is held by the base
 * adapter and read through getObjects, so the position passed to every method indexes that same
 * list. Tapping a chat row's photo area hands that row's object to onItemClick.
 */
package com.telronor.app_s.userinterface.support.ticket_detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.Padding;
import com.telronor.app_s.models.data.supporting.SupportingOrder;
import com.telronor.app_s.models.data.supporting.TicketClosed;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseAdapter;
import com.telronor.app_s.utils.ImageUtils;
import com.telronor.app_s.utils.StringUtils;

import java.util.List;

class TicketDetailAdapter extends RecyclerViewBaseAdapter {

    /**
     * Row kinds returned by getItemViewType. Each value needs a case in onCreateViewHolder, and an
     * unknown value there throws.
     */
    private static final int VIEW_TYPE_QUESTION = 1;
    private static final int VIEW_TYPE_ANSWER = 2;
    private static final int VIEW_TYPE_PADDING = 3;
    private static final int VIEW_TYPE_DISCLAIMER = 4;
    private static final int VIEW_TYPE_TICKET_CLOSED = 5;


    TicketDetailAdapter(Context context, List<Object> data) {
        super(context, data);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            case VIEW_TYPE_QUESTION:
                return new SupportChatViewHolder(inflate(parent, R.layout.adapter_support_chat_question));

            case VIEW_TYPE_ANSWER:
                return new SupportChatViewHolder(inflate(parent, R.layout.adapter_support_chat_answer));

            // The disclaimer reuses the answer bubble layout, so it looks like a message from
            // support.
            case VIEW_TYPE_DISCLAIMER:
                return new SupportChatViewHolder(inflate(parent, R.layout.adapter_support_chat_answer));

            // Padding and closed-ticket rows get a plain MainViewHolder and are never bound. Their
            // layouts are shown exactly as inflated.
            case VIEW_TYPE_PADDING:
                return new MainViewHolder(inflate(parent, R.layout.view_padding_16));

            case VIEW_TYPE_TICKET_CLOSED:
                return new MainViewHolder(inflate(parent, R.layout.adapter_support_ticket_closed));

            default:
                throw incorrectOnCreateViewHolder();
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_QUESTION:
            case VIEW_TYPE_ANSWER:
                SupportChatViewHolder simpleVH = (SupportChatViewHolder) holder;
                // This cast holds because getItemViewType returns question or answer only for
                // SupportingOrder.Item objects.
                SupportingOrder.Item item = (SupportingOrder.Item) getObjects().get(position);

                // Text and screenshot are shown or hidden independently, so a row may show text
                // only, a photo only, both or neither. The GONE branches matter because holders
                // are recycled between rows of the same kind and would otherwise keep a previous
                // row's content visible.
                if (StringUtils.isStringOk(item.getText())) {
                    simpleVH.tvMessage.setText(item.getText().trim());
                    simpleVH.flMessage.setVisibility(View.VISIBLE);
                } else {
                    simpleVH.flMessage.setVisibility(View.GONE);
                }

                if (StringUtils.isStringOk(item.getScreenshot())) {
                    ImageUtils.showIcon(getContext(), simpleVH.ivPhoto, item.getScreenshot());
                    simpleVH.vgPhoto.setVisibility(View.VISIBLE);
                } else {
                    simpleVH.vgPhoto.setVisibility(View.GONE);
                }
                break;

            case VIEW_TYPE_DISCLAIMER:
                SupportChatViewHolder disclaimerVH = (SupportChatViewHolder) holder;
                // This cast holds because getItemViewType returns the disclaimer kind only for
                // String objects.
                String disclaimer = (String) getObjects().get(position);

                disclaimerVH.tvMessage.setVisibility(View.VISIBLE);
                disclaimerVH.vgPhoto.setVisibility(View.GONE);
                disclaimerVH.tvMessage.setText(disclaimer);
                break;
        }
    }

    /**
     * Classifies by checking the object's class in order. For example, the list Padding, Padding,
     * String, Item with isAnswer true gives 3, 3, 4, 2. An object of any other class throws.
     */
    @Override
    public int getItemViewType(int position) {

        if (getObjects().get(position) instanceof SupportingOrder.Item) {
            SupportingOrder.Item ticket = (SupportingOrder.Item) getObjects().get(position);

            if (ticket.isAnswer()) {
                return VIEW_TYPE_ANSWER;
            } else {
                return VIEW_TYPE_QUESTION;
            }

        } else if (getObjects().get(position) instanceof Padding) {
            return VIEW_TYPE_PADDING;

        } else if (getObjects().get(position) instanceof String) {
            return VIEW_TYPE_DISCLAIMER;

        } else if (getObjects().get(position) instanceof TicketClosed) {
            return VIEW_TYPE_TICKET_CLOSED;

        } else {
            throw incorrectGetItemViewType();
        }
    }

    @Override
    public int getItemCount() {
        return getObjects().size();
    }

    /**
     * VIEW HOLDERS
     */
    private class SupportChatViewHolder extends MainViewHolder implements View.OnClickListener {

        FrameLayout flMessage;
        TextView tvMessage;
        ViewGroup vgPhoto;
        ImageView ivPhoto;

        SupportChatViewHolder(View v) {
            super(v);
            flMessage = (FrameLayout) v.findViewById(R.id.fl_message);
            tvMessage = (TextView) v.findViewById(R.id.tv_message);
            vgPhoto = (ViewGroup) v.findViewById(R.id.vg_photo);
            ivPhoto = (ImageView) v.findViewById(R.id.iv_photo);

            vgPhoto.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition maps the clicked holder back to its index in getObjects, so the
            // tapped row's own object is passed on.
            int itemPosition = getLayoutPosition();

            switch (v.getId()) {
                case R.id.vg_photo:
                    onItemClick(getObjects().get(itemPosition));
                    break;
            }
        }
    }

}
