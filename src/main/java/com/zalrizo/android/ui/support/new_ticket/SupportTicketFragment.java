/*
 * Screen for writing a new support ticket with an optional screenshot, acting as the passive view
 * for SupportTicketPresenter. Clicks and activity results go to the presenter. The presenter calls
 * back through SupportTicketView to read the message, open the image picker and show or hide the
 * preview. On success it replaces this fragment with the created ticket's detail screen. The
 * presenter is created in onCreateView, so any callback that reaches it assumes the view has
 * already been created.
 */
package com.zalrizo.android.ui.support.new_ticket;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.support.SupportTicket;
import com.zalrizo.android.ui.base.loading.LoadingBaseFragment;
import com.zalrizo.android.ui.support.ticket_detail.TicketDetailFragment;
import com.zalrizo.android.utils.ImageUtils;

public class SupportTicketFragment extends LoadingBaseFragment
                                   implements SupportTicketView, View.OnClickListener {

    /**
     * Created anew on each onCreateView; onActivityResult and onClick both dereference it.
     */
    private SupportTicketPresenter presenter;
    EditText etMessage;
    ImageView ivScreenshot;
    LinearLayout llAttachPhoto;
    LinearLayout llNewTicket;
    RelativeLayout rlAttachPhoto;
    ImageView ivClose;

    public static SupportTicketFragment newInstance(){
        SupportTicketFragment fragment = new SupportTicketFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initView(v);

        // Created after initView so that any view call the presenter makes finds its widgets
        // already bound.
        presenter = new SupportTicketPresenter(this, api);
        presenter.init();

        return v;
    }

    private void initView(View v) {
        etMessage = v.findViewById(R.id.et_content);
        llAttachPhoto = v.findViewById(R.id.ll_attach_photo);
        rlAttachPhoto = v.findViewById(R.id.rl_attach_photo);
        llNewTicket = v.findViewById(R.id.ll_new_ticket);
        ivScreenshot = v.findViewById(R.id.iv_screenshot);
        ivClose = v.findViewById(R.id.iv_close);

        ivClose.setOnClickListener(this);
        llAttachPhoto.setOnClickListener(this);
        llNewTicket.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter reacts only when the result code is RESULT_OK and the request code matches
        // the one it passed to openImageChooserWindow.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_new_support_ticket;
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.onTryUploadDataAgainClick();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; only the three views given this listener in initView reach here.
        switch (view.getId()) {
            case R.id.ll_attach_photo:
                presenter.onImageChooseBtnClick();
                break;
            case R.id.iv_close:
                presenter.onCloseImageBtnClick();
                break;
            case R.id.ll_new_ticket:
                presenter.onCreateTicketBtnClick();
                break;
        }
    }

    @Override
    public String getMessageText() {
        return etMessage.getText().toString();
    }

    @Override
    public void openTicketDetailFragment(SupportTicket ticket) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, TicketDetailFragment.newInstance(ticket));
        // commitAllowingStateLoss lets the swap happen even when the ticket arrives after the
        // host's state was saved, at the cost of the transaction possibly being lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void openImageChooserWindow(int reqCode) {
        // ACTION_PICK on the external image collection lets the user choose a gallery image; the
        // chosen content URI comes back in the result Intent's data under reqCode.
        Intent photoLibraryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoLibraryIntent.setType("image/*");
        startActivityForResult(photoLibraryIntent, reqCode);
    }

    @Override
    public void setImageScreenshotAndShow(Uri uri) {
        ivScreenshot.setImageURI(uri);
        // Visibility is toggled on the container rl_attach_photo rather than on the ImageView, and
        // hideImageScreenshot sets that same container back to GONE.
        rlAttachPhoto.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideImageScreenshot() {
        rlAttachPhoto.setVisibility(View.GONE);
    }

    @Override
    public String getAbsoluteImagePath(Uri uri) {
        // Resolves the content URI to a file path through ImageUtils using this fragment's
        // context; the presenter builds the upload File from this path.
        return ImageUtils.getAbsoluteImagePath(getContext(), uri);
    }
}
