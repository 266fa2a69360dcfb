/*
 * Builds a two-tab payout screen: a withdraw page and a history page inside a ViewPager, with a
 * TabLayout above it. onCreateView inflates fragment_payout and calls initView, which fills the
 * page list and creates an adapter that reads from that list. The adapter is then bound to the
 * pager, and the pager and tabs are linked so that swiping and tapping a tab stay in sync.
 */
package com.telronor.app_s.userinterface.payout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.BaseFragment;
import com.telronor.app_s.userinterface.b.BaseFragmentPagerAdapter;
import com.telronor.app_s.userinterface.payout.history.HistoryFragment;
import com.telronor.app_s.userinterface.payout.withdraw.WithdrawFragment;

import java.util.ArrayList;
import java.util.List;

public class PayoutFragment extends BaseFragment {

    /**
     * Read by the anonymous adapter for both getItem and getCount. The order of entries sets the
     * tab order.
     */
    private List<Fragment> viewPagerPages = new ArrayList<>();

    public static PayoutFragment newInstance() {
        PayoutFragment fragment = new PayoutFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payout, container, false);
        initView(view);

        return view;
    }

    private void initView(View view) {
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);

        // onCreateView can run again on the same fragment instance, for example when its view is
        // rebuilt. Without this clear the pages would be appended a second time, giving four pages
        // but only two titles.
        viewPagerPages.clear();

        viewPagerPages.add(WithdrawFragment.newInstance());
        viewPagerPages.add(HistoryFragment.newInstance());

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        PagerAdapter viewPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                String title;

                // Positions 0 and 1 match the order of the add calls above. Any other position
                // gets an empty title.
                switch (position) {
                    case 0:
                        title = getString(R.string.withdraw);
                        break;

                    case 1:
                        title = getString(R.string.history);
                        break;

                    default:
                        title = "";
                }

                return title;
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
        // Forwards page swipes to the tabs so the selected tab follows the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Creates the tabs from the adapter's page titles and makes a tap on a tab switch the
        // pager.
        tabLayout.setupWithViewPager(viewPager);
    }
}
