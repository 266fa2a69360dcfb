/*
 * Row of four social icons, each of which opens a news channel page. Every constructor inflates
 * the layout and registers this view as the click handler for all four icons. onClick maps the
 * tapped icon's id to a fixed web address and launches it with an ACTION_VIEW intent. The activity
 * is started through the Context given to the constructor.
 */
package com.telronor.app_s.userinterface.profile.watch_the_news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telronor.app_s.R;

public class ProfileWatchTheNewsView extends LinearLayout implements View.OnClickListener {
    private ImageView ivFb;
    private ImageView ivTw;
    private ImageView ivVk;
    private ImageView ivTg;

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

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_profile_watch_the_news, this);
        initView();
    }

    private void initView() {
        ivFb = findViewById(R.id.iv_fb);
        ivTw = findViewById(R.id.iv_twitter);
        ivVk = findViewById(R.id.iv_vk);
        ivTg = findViewById(R.id.iv_telegram);
        ivFb.setOnClickListener(this);
        ivTw.setOnClickListener(this);
        ivVk.setOnClickListener(this);
        ivTg.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Stays null for any id outside the four cases, so the launch below is skipped.
        String url = null;
        switch (view.getId()) {
            case R.id.iv_fb:
                url = "https://www.facebook.com/demochannel";
                break;
            case R.id.iv_twitter:
                url = "https://twitter.com/demochannel";
                break;
            case R.id.iv_vk:
                url = "https://vk.com/demochannel";
                break;
            case R.id.iv_telegram:
                url = "https://t.me/demochannel";
                break;
        }
        if (url != null) {
            // ACTION_VIEW with an https Uri lets the system choose a browser or a matching app to
            // show the page.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            getContext().startActivity(browserIntent);
        }
    }
}
