/*
 * Shows a four-page swipeable intro and moves on to HomeActivity either by a long enough leftward
 * swipe on the last page or by tapping the label that only the last page shows. The pager's
 * private left and right edge effects are read by reflection in afterInit, and the page listener
 * collapses the right-edge glow on each scroll. The current page index, updated on page selection,
 * is what the touch listener checks before leaving.
 */
package com.lanvaria.dmapp189111.activities.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.ImmersiveBaseActivity;
import com.sylevel.constant.System;

import java.lang.reflect.Field;

import me.relex.circleindicator.CircleIndicator;

public class LaunchActivity extends ImmersiveBaseActivity {

    private LaunchPagerAdapter pagerAdapter;

    private ViewPager viewPager;
    private CircleIndicator indicator;

    /**
     * Zero-based; the last page is getCount() - 1, which is 3.
     */
    private int currentPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initViews() {
        pagerAdapter = new LaunchPagerAdapter(getSupportFragmentManager());
    }

    @Override
    protected void initData() {
        viewPager = (ViewPager) findViewById(R.id.container);
        indicator = (CircleIndicator) findViewById(R.id.launch_indicator);
    }

    @Override
    protected void initListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // rightEdge stays null if the reflection in afterInit failed, so this check keeps
                // scrolling working then.
                if (rightEdge != null) {
                    rightEdge.finish();
                    rightEdge.setSize(0, 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            float downX;
            float upX;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Only the down and up x positions matter; returning false below lets the
                        // pager still handle the swipe itself.
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getX();
                        int width = System.SCREEN_WIDTH;
                        // 最后一页向左滑动足够距离时进入首页
                        if (currentPage == pagerAdapter.getCount() - 1 && downX - upX >= width / 4) {
                            Intent intent = new Intent(LaunchActivity.this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
                        }
                        break;
                }
                return false;
            }
        });
    }

    private EdgeEffectCompat leftEdge;
    private EdgeEffectCompat rightEdge;

    @Override
    protected void afterInit() {
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);

        try {
            // Reads ViewPager's private edge-effect fields; any failure is caught and printed,
            // leaving both fields null.
            Field leftEdgeField = viewPager.getClass().getDeclaredField("mLeftEdge");
            Field rightEdgeField = viewPager.getClass().getDeclaredField("mRightEdge");
            if (leftEdgeField != null && rightEdgeField != null) {
                leftEdgeField.setAccessible(true);
                rightEdgeField.setAccessible(true);
                leftEdge = (EdgeEffectCompat) leftEdgeField.get(viewPager);
                rightEdge = (EdgeEffectCompat) rightEdgeField.get(viewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class LaunchPagerAdapter extends FragmentPagerAdapter {
        public LaunchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Fragments get a 1-based page number, so positions 0 to 3 become pages 1 to 4.
            return LaunchFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    public static class LaunchFragment extends Fragment {
        public static LaunchFragment newInstance(int sectionNumber) {
            LaunchFragment fragment = new LaunchFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_launch, container, false);
            TextView textView = (TextView) rootView.findViewById(R.id.section_label);
            int page = getArguments().getInt("section_number");

            // Only page 4 shows the label, which opens the home screen and finishes the launch
            // activity.
            if (page < 4) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
            }
            ImageView imageView = (ImageView) rootView.findViewById(R.id.launch_background);
            int imgIds[] = {R.mipmap.slide1, R.mipmap.slide2, R.mipmap.slide3, R.mipmap.slide4};
            // Page number minus one indexes the four slide images, so page 1 uses slide1 and page
            // 4 uses slide4.
            imageView.setBackgroundResource(imgIds[page - 1]);
            return rootView;
        }
    }
}
