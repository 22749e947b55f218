/*
 * Collection screen with two tabs, articles and videos, each backed by a fragment in a ViewPager.
 * initView fills the fragments list, hands it to MyPagerAdapter and links the TabLayout to the
 * pager, which takes its tab titles from the adapter. Video playback is stopped whenever another
 * page is selected and whenever the activity pauses.
 */
package com.pridenix.ningxia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.fragment.CollectionNewsFragment;
import com.pridenix.ningxia.fragment.CollectionVideoFragment;

import java.util.ArrayList;

/**
 * 我的收藏界面
 */

public class MyCollectionActivity extends HPTBaseActivity {
    @BindView(R.id.mBackBtn)
    RelativeLayout mBackBtn;
    @BindView(R.id.mTab)
    TabLayout mTab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mRelative)
    RelativeLayout mRelative;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyCollectionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_my_collection);
    }

    @Override
    public void initView() {
        hideAppBar();
        // Order matters: index 0 is the articles fragment and index 1 the videos one, matching the
        // title array in MyPagerAdapter.
        fragments.add(CollectionNewsFragment.newInstance("", ""));
        fragments.add(CollectionVideoFragment.newInstance("", ""));
        mTab.setTabGravity(TabLayout.GRAVITY_FILL);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        // Must come after setAdapter so the tabs are created from the adapter's two titles.
        mTab.setupWithViewPager(mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Releasing all videos on each page change stops playback from the page being
                // left.
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also stops playback when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @OnClick({R.id.mBackBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackBtn:
                finish();
                break;
        }
    }


    /**
     * Pairs a fixed two-entry title array with the given fragment list. The page count comes from
     * the titles, so the list must hold at least two fragments for getItem to find one at each
     * index.
     */
    static class MyPagerAdapter extends FragmentPagerAdapter {
        private String[] mTitles = new String[]{"文章", "视频"};
        private ArrayList<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            // Keeps a reference to the caller's list, so the fragments the activity added to it
            // are the pages served.
            this.fragments = fragments;
        }

        @Override
        public int getCount() {

            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
