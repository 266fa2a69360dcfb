/*
 * Screen content for writing a support message with an optional gallery image. It is a passive
 * view that forwards clicks and activity results to SupportTicketPresenter. onCreateView inflates
 * the base layout and binds the widgets, then builds the presenter with the inherited api and
 * calls init. The presenter must exist before any click or result arrives. The presenter calls
 * back through SupportTicketView to read the message, open the gallery picker with its request
 * code, show or hide the screenshot preview, resolve a file path and open the created ticket's
 * detail screen.
 */
package com.telronor.app_s.userinterface.support.new_ticket;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.supporting.SupportingOrder;
import com.telronor.app_s.userinterface.b.loading.LoadingBaseFragment;
import com.telronor.app_s.userinterface.support.ticket_detail.TicketDetailScreen;
import com.telronor.app_s.utils.ImageUtils;

public class SupportTicketFragment extends LoadingBaseFragment implements SupportTicketView, View.OnClickListener {

    EditText etMessage;
    LinearLayout llAttachPhoto;
    /**
     * Container for the preview of the chosen image; setImageScreenshotAndShow makes it visible
     * and hideImageScreenshot sets it to GONE.
     */
    RelativeLayout rlAttachPhoto;

    LinearLayout llNewTicket;

    ImageView ivScreenshot;
    ImageView ivClose;

    /**
     * Assigned in onCreateView, and every click handler, onActivityResult and the retry hook
     * delegate to it.
     */
    private SupportTicketPresenter presenter;

    public static SupportTicketFragment newInstance() {
        SupportTicketFragment fragment = new SupportTicketFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initView(v);
        // api comes from the base fragment; the presenter keeps it for the repository call that
        // creates the ticket.
        presenter = new SupportTicketPresenter(this, api);
        presenter.init();
        return v;
    }

    private void initView(View v) {
        etMessage = (EditText) v.findViewById(R.id.id_qubr9r35cl);
        llAttachPhoto = (LinearLayout) v.findViewById(R.id.id_0u5ci0fob4);
        rlAttachPhoto = (RelativeLayout) v.findViewById(R.id.id_81m1phicrc);

        llNewTicket = (LinearLayout) v.findViewById(R.id.id_b3l865k2zw);
        ivScreenshot = (ImageView) v.findViewById(R.id.id_k8nc8cu1z5);
        ivClose = (ImageView) v.findViewById(R.id.id_esrwwkifb5);

        ivClose.setOnClickListener(this);
        llAttachPhoto.setOnClickListener(this);
        llNewTicket.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, because the presenter itself checks the request code and
        // RESULT_OK.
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
        // The ids match the three views given this listener in initView: the new-ticket layout,
        // the attach-photo layout and the close icon. Clicks from any other view fall through and
        // do nothing.
        switch (view.getId()) {
            case R.id.id_b3l865k2zw:
                presenter.onCreateTicketBtnClick();
                break;
            case R.id.id_0u5ci0fob4:
                presenter.onImageChooseBtnClick();
                break;
            case R.id.id_esrwwkifb5:
                presenter.onCloseImageBtnClick();
                break;
        }
    }

    @Override
    public String getMessageText() {
        return etMessage.getText().toString();
    }

    @Override
    public void openTicketDetailFragment(SupportingOrder ticket) {
        Intent intent = TicketDetailScreen.getIntent(getContext(), ticket);
        startActivity(intent);
    }

    @Override
    public void openImageChooserWindow(int reqCode) {
        // Dismisses a keyboard left open by the message field before the gallery picker is opened.
        hideKeyboard();
        // Picks from the external images collection, limited to image MIME types. The result
        // returns to onActivityResult with reqCode, which is 100 when it comes from the presenter.
        Intent photoLibraryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoLibraryIntent.setType("image/*");
        startActivityForResult(photoLibraryIntent, reqCode);
    }

    @Override
    public void setImageScreenshotAndShow(Uri uri) {
        ivScreenshot.setImageURI(uri);
        rlAttachPhoto.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideImageScreenshot() {
        rlAttachPhoto.setVisibility(View.GONE);
    }


    @Override
    public String getAbsoluteImagePath(Uri uri) {
        // Resolves a content Uri to a file path through ImageUtils. The presenter uses this path
        // both to name the upload file and to read it.
        return ImageUtils.getAbsoluteImagePath(getContext(), uri);
    }

    private void hideKeyboard() {
        // getCurrentFocus returns null when nothing has focus; in that case there is no window
        // token and nothing is hidden.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

}
