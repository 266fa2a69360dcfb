/*
 * Shows one support ticket as a chat and lets the user send text or a screenshot, close the
 * ticket, or open a screenshot at full size. The fragment acts as a passive view: widget events
 * and Android callbacks such as activity and permission results are forwarded to
 * TicketDetailPresenter. The presenter calls back through TicketDetailView methods to rebuild the
 * list, toggle the send button or open dialogs. The ticket is kept both in a field and in the
 * fragment arguments under the key "ticket", and a null ticket means no ticket exists yet.
 */
package com.telronor.app_s.userinterface.support.ticket_detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.Padding;
import com.telronor.app_s.models.data.supporting.SupportingOrder;
import com.telronor.app_s.models.data.supporting.TicketClosed;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseFragment;
import com.telronor.app_s.userinterface.support.ticket_detail.image_send.ImageSendFragment;
import com.telronor.app_s.userinterface.support.ticket_detail.image_view.ImageViewFragment;
import com.telronor.app_s.utils.ImageUtils;
import com.telronor.app_s.utils.PermissionUtils;

public class TicketDetailFragment extends RecyclerViewBaseFragment implements TicketDetailView, View.OnClickListener,
        ImageSendFragment.OnImageSendResult {

    private TicketDetailPresenter presenter;

    /**
     * Storage permission checked before the image picker opens. The request code below links
     * requestStoragePermission to onRequestPermissionsResult.
     */
    private String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int PERMISSION_WRITE_EXTERNAL_STORAGE = 2;

    EditText etMessage;
    ImageView ivPhoto, ivSend;
    LinearLayout llMessage;
    ViewGroup vgClose;

    SupportingOrder ticket;

    /**
     * Sets the field for immediate use and also stores the ticket in the arguments. Android
     * restores the arguments when it recreates the fragment through its no-argument constructor.
     */
    public static TicketDetailFragment newInstance(SupportingOrder ticket) {
        TicketDetailFragment fragment = new TicketDetailFragment();
        fragment.ticket = ticket;
        Bundle args = new Bundle();
        args.putParcelable("ticket", ticket);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        // After recreation the field is null, so the ticket is read back from the arguments.
        if (ticket == null && getArguments() != null)
            ticket = getArguments().getParcelable("ticket");
        initView(v);
        // The presenter is built after initView because init immediately uses the views set up
        // there.
        presenter = new TicketDetailPresenter(this, api);

        presenter.init();
        return v;
    }

    private void initView(View v) {
        initRecyclerView(v);
        initSwipeRefreshLayout(v);

        vgClose = (ViewGroup) v.findViewById(R.id.vg_close);
        etMessage = (EditText) v.findViewById(R.id.et_message);
        ivSend = (ImageView) v.findViewById(R.id.iv_send);
        ivPhoto = (ImageView) v.findViewById(R.id.iv_photo);
        llMessage = (LinearLayout) v.findViewById(R.id.ll_message);

        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Every edit re-evaluates whether the send button is enabled.
            @Override
            public void afterTextChanged(Editable editable) {
                presenter.onMessageTextChanged(editable.toString());
            }
        });

        ivSend.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
        vgClose.setOnClickListener(this);

        // When the list cannot scroll further down, meaning the user is at the bottom, the close
        // control slides back into place. Otherwise it is moved up by 500 pixels through
        // translationY.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(1)) {
                    vgClose.animate().translationY(0);
                } else {
                    vgClose.animate().translationY(-500);
                }
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    /**
     * Registers the fragment as the click listener, so photo taps in the adapter reach onItemClick
     * below.
     */
    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new TicketDetailAdapter(getContext(), objects);
        ((TicketDetailAdapter) adapter).setOnRecyclerViewItemClickListener(this);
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
        presenter.onDestroyView();
        super.onDestroyView();
    }


    /**
     * Rebuilds the whole list in a fixed order: two paddings, the disclaimer string, the ticket's
     * items, a TicketClosed marker if the ticket is closed, and a trailing padding. A closed
     * ticket with three items gives eight entries, and scrollToBottom then targets index 7.
     * Without a ticket the list has four entries and the close control is hidden, since there is
     * nothing to close.
     */
    @Override
    public void updateAdapterObjects() {
        objects.clear();

        objects.add(new Padding());
        objects.add(new Padding());

        objects.add(getString(R.string.message_disclaimer));

        if (ticket != null) {
            objects.addAll(ticket.getItems());

            if (ticket.isTicketClosed()) {
                objects.add(new TicketClosed());
            }

        } else {
            hideCloseView();
        }

        objects.add(new Padding());
        adapter.notifyDataSetChanged();
    }

    @Override
    public SupportingOrder getTicket() {
        return ticket;
    }

    @Override
    public void setTicketClosed() {
        llMessage.setVisibility(View.GONE);
        vgClose.setVisibility(View.GONE);
    }

    @Override
    public void enableSendBtn() {
        ivSend.setEnabled(true);
        ivSend.setColorFilter(ContextCompat.getColor(getContext(), R.color.main_blue));
    }

    @Override
    public void disableSendBtn() {
        ivSend.setEnabled(false);
        ivSend.setColorFilter(ContextCompat.getColor(getContext(), R.color.send_inactive));
    }

    @Override
    public String getMessageText() {
        return etMessage.getText().toString();
    }

    /**
     * Updating the arguments as well keeps a recreated fragment on the latest ticket returned by
     * the server, not the one it was opened with.
     */
    @Override
    public void setTicket(SupportingOrder ticket) {
        this.ticket = ticket;
        getArguments().putParcelable("ticket", ticket);
    }

    @Override
    public void scrollToBottom() {
        // Targets the last entry. After updateAdapterObjects, that entry is the trailing padding.
        recyclerView.scrollToPosition(objects.size() - 1);
    }

    @Override
    public void clearMessageField() {
        etMessage.setText("");
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
    }

    @Override
    public void openImageViewDialog(String uri) {
        ImageViewFragment dialog = ImageViewFragment.newInstance(uri);
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void showCloseView() {
        vgClose.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCloseView() {
        vgClose.setVisibility(View.GONE);
    }

    /**
     * The request code comes from the presenter, which checks it again in onActivityResult to
     * recognise the picked image.
     */
    @Override
    public void openImageChooserWindow(int reqCode) {
        Intent photoLibraryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoLibraryIntent.setType("image/*");
        startActivityForResult(photoLibraryIntent, reqCode);
    }

    @Override
    public boolean hasStoragePermission() {
        return PermissionUtils.hasPermissions(getContext(), PERMISSIONS);
    }

    @Override
    public void requestStoragePermission() {
        requestPermissions(PERMISSIONS, PERMISSION_WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The picker opens only when PermissionUtils.verifyPermissions accepts the results for
        // this request code. Otherwise nothing further happens here.
        switch (requestCode) {
            case PERMISSION_WRITE_EXTERNAL_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    presenter.onStoragePermissionGranted();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Opens a dialog with the picked image and the text typed so far. Its outcome comes back
     * through onImageSendResult.
     */
    @Override
    public void setImageScreenshotAndShow(Uri uri) {
        ImageSendFragment dialog = ImageSendFragment.newInstance(uri, etMessage.getText().toString(), this);
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    public String getAbsoluteImagePath(Uri uri) {
        return ImageUtils.getAbsoluteImagePath(getContext(), uri);
    }

    /**
     * Forwarded to the presenter, which acts only on a successful pick carrying its own request
     * code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.vg_close:
                presenter.onCloseTicketBtnClick();
                break;

            case R.id.iv_photo:
                presenter.onImageChooseBtnClick();
                break;

            case R.id.iv_send:
                // The send button submits the field's text without an image.
                presenter.onSendMessageBtnSendClick(null, getMessageText());
                break;
        }
    }

    /**
     * Callback from ImageSendFragment. It sends the image together with the message returned by
     * the dialog, which may differ from the field's current text.
     */
    @Override
    public void onImageSendResult(Uri imageUri, String message) {
        presenter.onSendMessageBtnSendClick(imageUri, message);
    }
}
