/*
 * Screen for one support ticket: it lists the ticket's messages, lets the user type a reply,
 * attach one picked image and close the ticket. It implements TicketDetailView, forwarding clicks,
 * text changes and activity results to TicketDetailPresenter and carrying out the presenter's view
 * calls. The current ticket lives in the ticket field and in the fragment arguments, and setTicket
 * updates both. The presenter must exist before init runs, because init clears the message field
 * and that fires the text watcher, which calls the presenter.
 */
package com.zalrizo.android.ui.support.ticket_detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.support.SupportTicket;
import com.zalrizo.android.ui.base.recycler_view.RecyclerViewBaseFragment;
import com.zalrizo.android.ui.main.MainActivity;
import com.zalrizo.android.utils.ImageUtils;

public class TicketDetailFragment extends RecyclerViewBaseFragment implements TicketDetailView, View.OnClickListener {

    private TicketDetailPresenter presenter;
    EditText etMessage;
    ImageView ivSend, ivPhoto, ivClose, ivScreenshot;
    TextView tvClosed;
    LinearLayout llCloseTicket, llMessage, llAttachPhoto;
    SupportTicket ticket;

    /**
     * The ticket is also kept in the arguments, so that a recreated fragment has it before
     * presenter.init reads it in onCreateView.
     */
    public static TicketDetailFragment newInstance(SupportTicket ticket) {
        TicketDetailFragment fragment = new TicketDetailFragment();
        fragment.ticket = ticket;
        fragment.setArguments(new Intent().putExtra("ticket", ticket).getExtras());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The field is empty after the fragment is recreated, so the ticket is read back from the
        // arguments.
        if (ticket == null && getArguments() != null)
            ticket = (SupportTicket) getArguments().get("ticket");
        initView(v);
        // Created only after initView and before init, since init calls back into this view and
        // the text watcher needs the presenter.
        presenter = new TicketDetailPresenter(this, api);
        presenter.init();
        return v;
    }

    private void initView(View v) {
        initRecyclerView(v);
        initSwipeRefreshLayout(v);

        etMessage = (EditText) v.findViewById(R.id.et_message);
        ivSend = (ImageView) v.findViewById(R.id.iv_send);
        ivPhoto = (ImageView) v.findViewById(R.id.iv_photo);
        ivClose = (ImageView) v.findViewById(R.id.iv_close);
        ivScreenshot = (ImageView) v.findViewById(R.id.iv_screenshot);
        tvClosed = (TextView) v.findViewById(R.id.tv_close);
        llCloseTicket = (LinearLayout) v.findViewById(R.id.ll_close_ticket);
        llMessage = (LinearLayout) v.findViewById(R.id.ll_message);
        llAttachPhoto = (LinearLayout) v.findViewById(R.id.ll_attach_photo);

        // Each edit, including clearMessageField's setText(""), sends the whole current text to
        // the presenter, which then enables or disables the send button.
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(final Editable editable) {
                presenter.onMessageTextChanged(editable.toString());
            }
        });

        ivClose.setOnClickListener(this);
        ivSend.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
        llCloseTicket.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).showSupportToolbarTitle();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is given the inherited objects list, which updateAdapterObjects later
        // refills in place.
        adapter = new TicketDetailAdapter(getContext(), objects);
        ((TicketDetailAdapter)adapter).setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_ticket_detail;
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
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();
        presenter.onSwipeRefresh();
    }

    @Override
    public void onDestroyView() {
        // The presenter is told first, while the view still exists.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void updateAdapterObjects() {
        // The list is cleared and refilled from the current ticket's items, so repeated calls
        // after sending a message or closing the ticket do not duplicate rows.
        objects.clear();
        objects.addAll(ticket.getItems());
        adapter.notifyDataSetChanged();
    }

    @Override
    public SupportTicket getTicket() {
        return ticket;
    }

    @Override
    public void setTicketClosed() {
        // The close control is marked selected and disabled so it can't be used again, and the
        // message bar is hidden so no further replies can be typed.
        llCloseTicket.setSelected(true);
        llCloseTicket.setEnabled(false);
        tvClosed.setText(getString(R.string.ticket_closed));
        llMessage.setVisibility(View.GONE);
    }

    @Override
    public void enableSendBtn() {
        ivSend.setEnabled(true);
    }

    @Override
    public void disableSendBtn() {
        ivSend.setEnabled(false);
    }

    @Override
    public String getMessageText() {
        return etMessage.getText().toString();
    }

    @Override
    public void setTicket(SupportTicket ticket) {
        this.ticket = ticket;
        // Also written to the arguments so that a recreated fragment restores the ticket returned
        // by the latest send rather than the one it was opened with.
        getArguments().putSerializable("ticket", ticket);
    }

    @Override
    public void scrollToBottom() {
        // Scrolls to the last message of the current ticket.
        recyclerView.scrollToPosition(ticket.getItems().size()-1);
    }

    @Override
    public void clearMessageField() {
        etMessage.setText("");
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager mgr =(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(etMessage.getWindowToken(),0);
    }

    @Override
    public void openImageChooserWindow(int reqCode) {
        // Opens the system picker for images in external storage; the result comes back through
        // onActivityResult with the given request code.
        Intent photoLibraryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoLibraryIntent.setType("image/*");
        startActivityForResult(photoLibraryIntent, reqCode);
    }

    @Override
    public void setImageScreenshotAndShow(Uri uri) {
        ivScreenshot.setImageURI(uri);
        llAttachPhoto.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideImageScreenshot() {
        llAttachPhoto.setVisibility(View.GONE);
    }

    @Override
    public String getAbsoluteImagePath(Uri uri) {
        return ImageUtils.getAbsoluteImagePath(getContext(), uri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, and the presenter ignores results whose request code or
        // result code do not match.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id to the matching presenter action; views without a case are
        // ignored.
        switch (view.getId()) {
            case R.id.iv_photo:
                presenter.onImageChooseBtnClick();
                break;

            case R.id.iv_close:
                presenter.onCloseImageBtnClick();
                break;

            case R.id.ll_close_ticket:
                presenter.onCloseTicketBtnClick();
                break;

            case R.id.iv_send:
                presenter.onSendMessageBtnSendClick();
                break;
        }
    }
}
