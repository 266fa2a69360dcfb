/*
 * Hosts a swipeable pager of raffle detail pages. getIntent packs the tapped item, the whole list
 * and the start position into extras. onCreate sets up the toolbar and layout and reads the extras
 * back. It builds one LotteryDetailFragment per list entry, or a single page for the lone item
 * when the list is null or empty, then opens the pager at the given position.
 */
package com.telronor.app_s.userinterface.lottery.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.raffle_item.RaffleItem;
import com.telronor.app_s.userinterface.b.BaseFragmentPagerAdapter;
import com.telronor.app_s.userinterface.b.DetailBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RaffleDetailActivity extends DetailBaseActivity {

    private RaffleItem lottery;
    private ArrayList<RaffleItem> lotteries;
    /**
     * Index of the page shown first; it stays 0 when the extras lack it.
     */
    private int position;

    private ViewPager viewPager;
    private PagerAdapter viewPagerAdapter;
    /**
     * Every page fragment is created up front and kept here; the adapter hands out these same
     * instances by index.
     */
    private List<Fragment> viewPagerPages = new ArrayList<>();

    public static Intent getIntent(Context context, RaffleItem lottery, ArrayList<RaffleItem> lotteries, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("lottery", lottery);
        bundle.putParcelableArrayList("lotteries", lotteries);
        bundle.putInt("position", position);

        Intent intent = new Intent(context, RaffleDetailActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.lottery));
        showToolbarCoins();

        inflateLayout(R.layout.activity_lottery_detail);

        handleIntent(getIntent());
        initView();
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            lottery = bundle.getParcelable("lottery");
            lotteries = bundle.getParcelableArrayList("lotteries");
            position = bundle.getInt("position");
        }
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.id_zlu5tzvoye);
        initPages();
        viewPagerAdapter = getViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);

        // The position is applied only when it names an existing page. With three pages a position
        // of 4 leaves the pager on the first page, and false skips the scroll animation.
        if (position >= 0 && viewPagerPages.size() > position) {
            viewPager.setCurrentItem(position, false);
        }
    }

    private void initPages() {
        viewPagerPages.clear();

        if (lotteries != null && !lotteries.isEmpty()) {
            for (RaffleItem lottery : lotteries) {
                viewPagerPages.add(LotteryDetailFragment.newInstance(lottery));
            }
        } else {
            // Here the single page gets the lone item, which is null if the extras lacked it. The
            // presenter then fills no fields and disables betting.
            viewPagerPages.add(LotteryDetailFragment.newInstance(lottery));
        }
    }

    private PagerAdapter getViewPagerAdapter() {
        return new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                // Pages have no titles.
                return "";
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
    }


}
