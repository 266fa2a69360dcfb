package com.zalrizo.android.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zalrizo.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ImageUtils {

    /**
     * Index 0 is the default icon and indexes 1 to 8 are the levels. This array and
     * AVATAR_ORDER_BY_LEVEL must stay the same length and order.
     */
    static final int[] AVATAR_BY_LEVEL = {
            R.drawable.icn_user_def,
            R.drawable.icn_user_level_1,
            R.drawable.icn_user_level_2,
            R.drawable.icn_user_level_3,
            R.drawable.icn_user_level_4,
            R.drawable.icn_user_level_5,
            R.drawable.icn_user_level_6,
            R.drawable.icn_user_level_7,
            R.drawable.icn_user_level_8
    };

    static final int[] AVATAR_ORDER_BY_LEVEL = {
            R.drawable.profile_status_def,
            R.drawable.profile_status_1,
            R.drawable.profile_status_2,
            R.drawable.profile_status_3,
            R.drawable.profile_status_4,
            R.drawable.profile_status_5,
            R.drawable.profile_status_6,
            R.drawable.profile_status_7,
            R.drawable.profile_status_8
    };

    public static void showPayoutTicketIcon(@NonNull Context context, @NonNull ImageView imageView, @NonNull String url) {
        // Loading with the application context keeps the request off the calling screen's
        // lifecycle. SOURCE caches the original downloaded data on disk.
        Glide.with(context.getApplicationContext())
                .load(url)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void showImageFromUrl(@NonNull Context context, @NonNull ImageView imageView, @NonNull String url) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void setImageFromLocalFile(@NonNull Context context, @NonNull ImageView imageView, @NonNull String filePath) {
        Glide.with(context.getApplicationContext())
                .load(new File(filePath))
                .crossFade()
                .into(imageView);
    }

    public static void setRoundImageView(@NonNull final Context context, @NonNull 
                                                  ImageView mImageView, @NonNull String url) {
        // Uses the caller's context, so unlike the other loaders this one follows that screen's
        // lifecycle. The bitmap is center-cropped and then drawn as a circle.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(mImageView) {
                    @Override
                    protected void setResource(Bitmap res) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), res);
                        circularBitmapDrawable.setCircular(true);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * level must be 0 to 8, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public static int getUserAvatarByLevel(int level) {
        return AVATAR_BY_LEVEL[level];
    }

    public static int getUserAvatarOrderByLevel(int level) {
        return AVATAR_ORDER_BY_LEVEL[level];
    }

    public static void showPayoutTicketChildBg(@NonNull Context context, @NonNull ImageView imageView, @NonNull String bgUrl, @NonNull String bgColor) {
        int resultColor;
        try {
            // A missing leading '#' is added, so "FF0000" becomes "#FF0000". An unparsable color
            // falls back to colorPrimary.
            if (!bgColor.startsWith("#")) {
                bgColor = "#" + bgColor;
            }
            resultColor = Color.parseColor(bgColor);
        } catch (Exception e) {
            resultColor = CustomColorUtils.getColor(context, R.color.colorPrimary);
        }
        ColorDrawable colorDrawable = new ColorDrawable(resultColor);

        Glide.with(context.getApplicationContext())
                .load(bgUrl)
                .placeholder(colorDrawable)
                .error(colorDrawable)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void showIcon(@NonNull Context context, @NonNull ImageView imageView, @Nullable String iconUrl) {
        Glide.with(context.getApplicationContext())
                .load(iconUrl)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * Returns null when the resolver gives no cursor.
     */
    public static String getAbsoluteImagePath(Context context, Uri imageUri) {
        String result = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(imageUri, proj, null, null, null);
        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index >= 0 && cursor.moveToFirst()) {
                    result = cursor.getString(column_index);
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Overwrites the original file in place with a quality-100 JPEG. Any exception returns null,
     * which can leave the file partly written.
     */
    public static File compressFile(File file) {
        try {
            final int IMAGE_MAX_SIZE = 75; // halve the sample size while both halved dimensions stay at least this many pixels
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Only the bounds are decoded here, so no pixel memory is allocated.
            o.inJustDecodeBounds = true;
            o.inSampleSize = 4;
            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            int scale = 1;
            // For a 1000x600 image the scale goes 2, 4, 8 and then stops, because 1000/8/2 = 62 <
            // 75. It decodes at about 125x75.
            while ((o.outWidth / scale / 2 >= IMAGE_MAX_SIZE) && (o.outHeight / scale / 2 >= IMAGE_MAX_SIZE)) {
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            inputStream = new FileInputStream(file);

            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            inputStream.close();


            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);

            try {
                selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } finally {
                outputStream.close();
            }
        } catch (Exception e) {
            return null;
        }
        return file;
    }
}
