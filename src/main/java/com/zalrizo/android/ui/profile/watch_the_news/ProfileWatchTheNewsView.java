/*
 * Shows three image buttons inflated from a layout and opens a fixed website for whichever one is
 * tapped, through any app that handles ACTION_VIEW. Every constructor calls inflate, which
 * attaches the layout's children to this view and then runs initView to look up the buttons and
 * register this view as their click listener. onClick maps the clicked view's id to a URL and
 * starts the view intent.
 */
package com.zalrizo.android.ui.profile.watch_the_news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrizo.android.R;

public class ProfileWatchTheNewsView extends LinearLayout implements View.OnClickListener {

    private ImageView ivFb, ivTw, ivVk;

    public ProfileWatchTheNewsView(Context context) {
        super(context);
        inflate();
    }

    public ProfileWatchTheNewsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public ProfileWatchTheNewsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * The layout is inflated with this view as its root, so the children become part of this
     * LinearLayout and the findViewById calls in initView can find them; initView must run after
     * inflation.
     */
    private void inflate(){
        LayoutInflater inflater = (LayoutInflater)getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_profile_watch_the_news, this);
        initView();
    }

    private void initView() {
        ivFb = (ImageView) findViewById(R.id.iv_fb);
        ivTw = (ImageView) findViewById(R.id.iv_tw);
        ivVk = (ImageView) findViewById(R.id.iv_vk);

        ivFb.setOnClickListener(this);
        ivTw.setOnClickListener(this);
        ivVk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // url stays null for any id not matched below, so a click from another view starts
        // nothing.
        String url = null;
        switch (view.getId()){
            case R.id.iv_fb:
                url = "https://www.facebook.com";
                break;
            case R.id.iv_tw:
                url = "https://twitter.com";
                break;
            case R.id.iv_vk:
                url = "https://vk.com";
                break;
        }
        if (url != null) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            // If no installed app can handle the intent, startActivity throws
            // ActivityNotFoundException, and nothing here catches it.
            getContext().startActivity(i);
        }
    }
}
