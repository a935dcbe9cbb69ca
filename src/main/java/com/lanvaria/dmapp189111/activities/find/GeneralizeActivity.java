/*
 * Two-tab screen in which a ViewPager, fed by TabPagerAdapter, shows ParticularFragment and
 * MyUserFragment, and a RadioGroup switches between them. Checking a radio button moves the pager
 * without animation. The pager's page-change listener guards the second page: with no logged-in
 * user it calls openLogin and sends the pager back to page 0. Swiping the pager does not change
 * which radio button is checked. The lifecycle overrides at the end only call through to super.
 */
package com.lanvaria.dmapp189111.activities.find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioGroup;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.generalize.MyUserFragment;
import com.lanvaria.dmapp189111.generalize.ParticularFragment;
import com.sylevel.network.NetHelper;

import java.util.ArrayList;
import java.util.List;

public class GeneralizeActivity extends BaseActivity {

    private ViewPager viewPager;
    private RadioGroup tabGroup;
    private TabPagerAdapter tabAdapter;

    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * The order here fixes the page order, so index 0 and 1 must match the setCurrentItem
         * calls in the radio listener.
         */
        private List<Class<? extends Fragment>> fragmentClasses = new ArrayList<Class<? extends Fragment>>() {{
            add(ParticularFragment.class);
            add(MyUserFragment.class);
        }};

        /**
         * Filled by getItem with the newest instance created for each position.
         */
        private SparseArray<Fragment> fragmentCache = new SparseArray<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            try {
                // Builds the fragment by reflection through its no-argument constructor.
                // FragmentPagerAdapter calls getItem only when the fragment manager holds no
                // fragment for that position yet.
                Fragment f = fragmentClasses.get(position).newInstance();
                fragmentCache.put(position,f);
                return f;
            } catch (Exception e) {
                // If instantiation throws, the stack trace is printed and null is returned.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public int getCount() {
            return fragmentClasses.size();
        }
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_generalize);

        setMainTitle(getResources().getString(R.string.find_generalize));
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralizeActivity.this.finish();
            }
        });

        tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.find_container);
        tabGroup = (RadioGroup) findViewById(R.id.tabs_generalize);

        // With only two pages, this keeps both fragments alive after they are first created
        // instead of destroying one on each swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // the second page needs a logged-in user
                if (position == 1 && !NetHelper.isLogin) {
                    openLogin(false);
                    // Returning to page 0 fires onPageSelected again with position 0, which the
                    // check above lets through.
                    viewPager.setCurrentItem(0, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking the mine tab while logged out goes through setCurrentItem(1), so it
                // hits the same login guard and ends back on page 0. Other checked ids are
                // ignored.
                switch (checkedId) {
                    case R.id.tab_generalize_details:
                        viewPager.setCurrentItem(0, false);
                        break;
                    case R.id.tab_generalize_mine:
                        viewPager.setCurrentItem(1, false);
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
