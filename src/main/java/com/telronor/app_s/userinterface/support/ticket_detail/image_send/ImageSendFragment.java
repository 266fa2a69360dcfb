/*
 * Shows a full-screen dialog that previews one image URI with an editable caption and hands both
 * back to a caller. newInstance keeps the URI, caption and callback in fields and also puts the
 * URI and caption into the argument bundle. initView reloads them from the arguments so they
 * survive the dialog being recreated, but the callback is not in the bundle. Pressing the send
 * image passes the URI and the current caption text to the callback, then dismisses the dialog.
 */
package com.telronor.app_s.userinterface.support.ticket_detail.image_send;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.dialogs.LoadingBaseDialogFragment;

public class ImageSendFragment extends LoadingBaseDialogFragment implements View.OnClickListener {

    private ImageView ivImage;
    private EditText etMessage;
    private ImageView ivSend;

    private Uri imageUri;
    private String message;

    /**
     * Receiver of the send result. It lives only in memory, so after the dialog is recreated it
     * stays null until onClick checks the parent fragment.
     */
    private OnImageSendResult onImageSendResult;

    private static final String ARG_IMAGE_URI = "image_uri";
    private static final String ARG_MESSAGE = "message";

    /**
     * The fields set here serve the instance that is shown right away. The Bundle copy is what
     * Android hands to a recreated instance.
     */
    public static ImageSendFragment newInstance(Uri imageUri, String message, OnImageSendResult onImageSendResult) {
        ImageSendFragment dialog = new ImageSendFragment();
        dialog.imageUri = imageUri;
        dialog.message = message;
        dialog.onImageSendResult = onImageSendResult;
        Bundle args = new Bundle();
        args.putParcelable(ARG_IMAGE_URI, imageUri);
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        //убираем backgroundColor, чтобы не было отступов от родительского view
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Stretches the dialog window to match the parent in both directions. getDialog returns null
     * when the fragment is not shown as a dialog, and then nothing is resized.
     */
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            //устанавливаем заполнение экрана
            dialog.getWindow().setLayout(width, height);
        }
    }




    private void initView(View v) {
        ivImage = (ImageView) v.findViewById(R.id.iv_image);
        etMessage = (EditText) v.findViewById(R.id.et_message);
        ivSend = (ImageView) v.findViewById(R.id.iv_send);

        ivSend.setOnClickListener(this);

        // When arguments are present they overwrite imageUri and message, so a recreated dialog
        // shows the same image and caption.
        Bundle args = getArguments();
        if (args != null) {
            imageUri = args.getParcelable(ARG_IMAGE_URI);
            message = args.getString(ARG_MESSAGE);
        }

        // A null caption leaves the text field empty, and a null URI leaves the image view without
        // an image.
        etMessage.setText(message);
        ivImage.setImageURI(imageUri);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_image_send;
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_send:
                // The caption is read when the button is pressed, so edits made in this dialog are
                // what the callback receives. The callback is set by newInstance; a recreated
                // dialog takes the parent fragment that shows it.
                if (onImageSendResult == null && getParentFragment() instanceof OnImageSendResult) {
                    onImageSendResult = (OnImageSendResult) getParentFragment();
                }
                if (onImageSendResult != null) {
                    onImageSendResult.onImageSendResult(imageUri, etMessage.getText().toString());
                }
                dismiss();
                break;

        }

    }



    /**
     * Implemented by whoever opens the dialog. It receives the image URI and the caption as edited
     * in the dialog.
     */
    public interface OnImageSendResult {
        void onImageSendResult(Uri imageUri, String message);
    }




}
