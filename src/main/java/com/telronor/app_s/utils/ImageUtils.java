/*
 * Loads remote images into ImageViews with Glide, maps user levels to drawable resources and
 * resolves a content URI to a file path. Every Glide load uses the application context, so a
 * request is not tied to an activity's lifecycle. Each load cross-fades in and caches the original
 * downloaded data on disk.
 */
package com.telronor.app_s.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telronor.app_s.R;

public class ImageUtils {

    /**
     * Indexed by level: 0 and 1 both give the level 1 icon, and 2 to 8 give the matching icon.
     */
    static final int[] AVATAR_BY_LEVEL = new int[]{
            R.drawable.icon_customer_level_1,
            R.drawable.icon_customer_level_1,
            R.drawable.icon_customer_level_2,
            R.drawable.icon_customer_level_3,
            R.drawable.icon_customer_level_4,
            R.drawable.icon_customer_level_5,
            R.drawable.icon_customer_level_6,
            R.drawable.icon_customer_level_7,
            R.drawable.icon_customer_level_8
    };

    /**
     * Index 0 is the default status image, and 1 to 8 are the numbered ones.
     */
    static final int[] AVATAR_ORDER_BY_LEVEL = new int[]{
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

    public static void showPayoutTicketIcon(Context context, ImageView imageView, String url) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void showImageFromUrl(Context context, ImageView imageView, String url) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static int getUserAvatarByLevel(int level) {
        // Out-of-range levels fall back to index 0, so -1 or 9 give the level 1 icon.
        int avatarLevel = (level < 0 || level >= AVATAR_BY_LEVEL.length) ? 0 : level;
        return AVATAR_BY_LEVEL[avatarLevel];
    }

    public static int getUserAvatarOrderByLevel(int level) {
        // The level must be 0 to 8, or the array access throws.
        return AVATAR_ORDER_BY_LEVEL[level];
    }

    public static void showIcon(Context context, ImageView imageView, String url) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static String getAbsoluteImagePath(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        ContentResolver contentResolver = context.getContentResolver();
        // Only the DATA column is requested. A null cursor or an empty result gives null, and a
        // provider without that column makes getColumnIndexOrThrow throw.
        Cursor cursor = contentResolver.query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (!cursor.moveToFirst()) {
                return null;
            }
            String imagePath = cursor.getString(columnIndex);

            return imagePath;
        } finally {
            cursor.close();
        }
    }

    /**
     * The initials drawable is shown while the image loads and again if the load fails.
     */
    public static void showIconWithInitials(Context context, ImageView imageView, String url, TextDrawable textDrawable) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .placeholder(textDrawable)
                .error(textDrawable)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }
}
