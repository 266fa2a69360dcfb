/*
 * Shows a full-screen dialog with one image loaded from a URI string and a close label that
 * dismisses it. newInstance keeps the string both in a field and in the arguments under "uri".
 * onViewCreated reads the arguments only when the field is null, as on a recreated dialog, and
 * then builds the views.
 */
package com.telronor.app_s.userinterface.support.ticket_detail.image_view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.dialogs.LoadingBaseDialogFragment;
import com.telronor.app_s.utils.ImageUtils;
import com.telronor.app_s.utils.StringUtils;

public class ImageViewFragment extends LoadingBaseDialogFragment {

    private String uri;

    public static ImageViewFragment newInstance(String uri) {
        ImageViewFragment dialog = new ImageViewFragment();
        dialog.uri = uri;
        Bundle args = new Bundle();
        args.putString("uri", uri);
        dialog.setArguments(args);
        return dialog;
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must run before initView, because initView reads uri to load the image.
        if (uri == null && getArguments() != null)
            uri = getArguments().getString("uri");
        initView(view);

        //убираем backgroundColor, чтобы не было отступов от родительского view
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initView(View view) {

        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
        TextView tvClose = (TextView) view.findViewById(R.id.tv_close);

        // The image is loaded through ImageUtils.showIcon only when StringUtils.isStringOk accepts
        // the string. Otherwise the image view keeps whatever the layout gives it.
        if (StringUtils.isStringOk(uri )) {
            ImageUtils.showIcon(getContext(), ivImage, uri);
        }

        tvClose.setOnClickListener(
                v -> dismiss()
        );

    }

    /**
     * Expands the dialog window to match the parent in width and height. getDialog is null when
     * the fragment is not shown as a dialog, and then no sizing happens.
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



    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_image_view;
    }

    @Override
    protected void tryUploadDataAgain() {

    }


}
