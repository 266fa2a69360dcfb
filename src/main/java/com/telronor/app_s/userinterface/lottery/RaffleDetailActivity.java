package com.telronor.app_s.userinterface.lottery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.BaseFragmentPagerAdapter;
import com.telronor.app_s.userinterface.b.DetailBaseActivity;
import com.telronor.app_s.userinterface.lottery.history.LotteryHistoryFragment;
import com.telronor.app_s.userinterface.lottery.list.LotteryListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The lottery screen: the active lotteries and the lottery history as two tabs. The first tab's
 * title carries the count of active lotteries; a tab that is shown again reloads.
 */
public class RaffleDetailActivity extends DetailBaseActivity implements LotteryNumberListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private PagerAdapter viewPagerAdapter;
    private List<Fragment> viewPagerPages = new ArrayList<>();

    private int activeLotteryCount;

    public static Intent getIntent(Context context) {
        return new Intent(context, RaffleDetailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.lottery));
        showToolbarCoins();

        inflateLayout(R.layout.activity_lottery);

        initView();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        viewPagerPages.clear();
        viewPagerPages.add(LotteryListFragment.newInstance(this));
        viewPagerPages.add(LotteryHistoryFragment.newInstance());
        // After a restore the pager shows the pages that the fragment manager brought back.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LotteryListFragment) {
                viewPagerPages.set(0, fragment);
            } else if (fragment instanceof LotteryHistoryFragment) {
                viewPagerPages.set(1, fragment);
            }
        }

        viewPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return getString(R.string.lottery_active_tab, activeLotteryCount);
                }
                return getString(R.string.history);
            }

            @Override
            public Fragment getItem(int position) {
                return viewPagerPages.get(position);
            }

            @Override
            public int getCount() {
                return viewPagerPages.size();
            }
        };
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((LotteryRefreshView) viewPagerPages.get(position)).refresh();
            }
        });
    }

    @Override
    public void onNumberOfActiveLotteriesDetermined(int count) {
        activeLotteryCount = count;
        // The tab layout takes the titles from the adapter again.
        viewPagerAdapter.notifyDataSetChanged();
    }
}
