/*
 * Base activity for detail screens. It sets up a shared layout with a toolbar, a title, a back
 * image and a content container, and subclasses put their own layout into that container through
 * inflateLayout. The toolbar navigation icon finishes the activity, while the back image goes
 * through onBackPressed, so subclasses can override the two separately.
 */
package com.telronor.app_s.userinterface.b;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.menu.views.ToolbarProfileBalanceView;

public class DetailBaseActivity extends BaseActivity {

    private TextView mToolbarTitle;

    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ViewGroup fragmentContainer;
    private ImageView ivBack;
    private ToolbarProfileBalanceView vToolbarProfileBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_base);

        // Init widget
        coordinatorLayout = (CoordinatorLayout)findViewById(R.id.id_bpmi98ejy8);
        appBarLayout = (AppBarLayout)findViewById(R.id.id_prn4q0kn84);
        toolbar = (Toolbar)findViewById(R.id.id_ounwhmb2ui);
        setSupportActionBar(toolbar);
        // The toolbar must be set as the action bar before this listener is attached.
        toolbar.setNavigationOnClickListener(v -> onToolbarNavigationClickListener());
        fragmentContainer = (ViewGroup)findViewById(R.id.id_wekaufazgb);
        ivBack = (ImageView)findViewById(R.id.iv_back);
        mToolbarTitle = (TextView)findViewById(R.id.id_xy3pukxp47);
        vToolbarProfileBalance = (ToolbarProfileBalanceView)findViewById(R.id.id_ay1kqkqicd);

        // Init action
        ivBack.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Public so subclasses can replace finish with their own navigation.
     */
    public void onToolbarNavigationClickListener() {
        finish();
    }

    public void setToolbarTitle(String title){
        mToolbarTitle.setText(title);
    }

    /**
     * Can only be called after onCreate has set the content view, because the container is looked
     * up here. With a non-null root, inflate attaches the new views to the container.
     */
    protected void inflateLayout(int res) {
        ViewGroup vg = (ViewGroup)findViewById(R.id.id_wekaufazgb);
        LayoutInflater li = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(res, vg);
    }

    /**
     * Only shows the balance view; nothing in this class hides it again.
     */
    public void showToolbarCoins(){
        vToolbarProfileBalance.setVisibility(View.VISIBLE);
    }
}
