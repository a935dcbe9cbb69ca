/*
 * Hosts the free-trial trading flow as three fragments in a pager driven by a row of radio tabs. A
 * tab check moves the pager, and a page change checks the matching tab, so the two stay in step
 * through each other's listeners. Pages 1 and 2 are gated on NetHelper.isLogin: without a login
 * the user is sent to the login screen and the pager snaps back to page 0.
 */
package com.lanvaria.dmapp189111.activities.actual;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.fragment.trade.FreeBuyFragment;
import com.lanvaria.dmapp189111.fragment.trade.FreeResultFragment;
import com.lanvaria.dmapp189111.fragment.trade.FreeSellFragment;
import com.sylevel.network.NetHelper;
import com.sylevel.widgets.NoSwipeViewPager;

/**
 * Free-trial trading: buy, holdings and results on three tabs. Holdings and results need a login.
 */
public class TradeFreeActivity extends BaseActivity {
    /**
     * Tab ids in page order: index i must be the tab for pages[i], because onPageSelected checks
     * TAB_IDS[position].
     */
    private static final int[] TAB_IDS = {R.id.tab_trade_buy, R.id.tab_trade_holdposition, R.id.tab_trade_result};

    private NoSwipeViewPager viewPager;
    private RadioGroup tabGroup;

    public NoSwipeViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_free);
        setMainTitleRes(R.string.free_trade_title);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager = (NoSwipeViewPager) findViewById(R.id.trade_container);
        tabGroup = (RadioGroup) findViewById(R.id.tabs_trade);
        viewPager.setPagingEnabled(false);
        // A limit of 2 keeps each of the three pages alive, so a fragment's state survives moving
        // between tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            private final Fragment[] pages = {new FreeBuyFragment(), new FreeSellFragment(), new FreeResultFragment()};

            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The page index is the checked button's position among the group's children, so
                // the buttons must sit directly in the group, in page order.
                viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Trace when logged out: checking the holdings tab calls setCurrentItem(1), this
                // runs with position 1, login opens, and setCurrentItem(0) fires
                // onPageSelected(0), which checks tab_trade_buy so the tab row moves back too.
                if (position >= 1 && !NetHelper.isLogin) {
                    openLogin(false);
                    viewPager.setCurrentItem(0, false);
                    return;
                }
                tabGroup.check(TAB_IDS[position]);
            }
        });
        // This first check reaches the tab listener, which puts the pager on page 0.
        tabGroup.check(R.id.tab_trade_buy);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a stock picked in the search (FreeBuyFragment's 换股) is the new default: the screen opens anew on it
        if (requestCode == 19900 && resultCode == 10099) {
            startActivity(new Intent(this, TradeFreeActivity.class));
            finish();
        }
    }
}
