/*
 * Builds the home screen's channel tabs: a TabLayout tied to a ViewPager whose pages are news
 * fragments keyed by channel id. initView first tries the channel list saved under "news", and if
 * any are found it puts a fixed "推荐" channel with id "1" in front; otherwise it fetches the list
 * from "category_list". Both paths, and a channel edit returned by LabelActivity, end in
 * setTabChannel, which rebuilds the tabs, the name and id lists and a new pager adapter. The
 * channel button opens the editor with request code 100, which onActivityResult checks for.
 */
package com.pridenix.itravel.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pridenix.itravel.base.BaseFragment;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.ningxia.HomeNewsFragment;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.NewsChannelBean;
import com.pridenix.ningxia.fragment.FiveCityFragment;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpArrayResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.ui.HomeSearchActivity;
import com.pridenix.ningxia.ui.LabelActivity;
import com.pridenix.ningxia.view.SPListSaveUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页频道列表
 */
public class TabLists extends BaseFragment{
    /**
     * Holds the list used by initView and getNewsChannel; onActivityResult passes its own list to
     * setTabChannel and leaves this one unchanged.
     */
    private List<NewsChannelBean> classDatas = new ArrayList<>();
    @Nullable
    Unbinder unbinder;
    /**
     * Filled together by setTabChannel and handed by reference to MyPagerAdapter, so position i
     * has title channelNames[i] and id channelIds[i].
     */
    private ArrayList<String> channelNames = new ArrayList<>();
    private ArrayList<String> channelIds = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        // Created before initView, because initView reads the saved channels from it right away.
        labelSP = new SPListSaveUtil(getActivity(), "news");
        initView(view);
        return view;
    }

    private void initView(View view) {
        // 设置Tab的排列方式
        mTab.setTabGravity(TabLayout.GRAVITY_FILL);
        // 设置TabLayout模式
        mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // 让ViewPager显示数据
        mTab.setupWithViewPager(mViewPager);

        // TabLayout改变的监听事件
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            /**
             * 被选中的事件
             */
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        classDatas.clear();
        classDatas.addAll(labelSP.getDataList("news", NewsChannelBean.class));
        // Example: two saved channels give three tabs, with "推荐" at position 0 followed by the two
        // saved ones.
        if (classDatas.size() > 0) {
            NewsChannelBean newsChannelBean = new NewsChannelBean();
            newsChannelBean.setId("1");
            newsChannelBean.setParent_id("0");
            newsChannelBean.setTitle("推荐");
            classDatas.add(0, newsChannelBean);
            setTabChannel(classDatas);
        } else {
            // The network path adds no "推荐" entry, so the tabs are exactly the channels the server
            // returns.
            classDatas.clear();
            getNewsChannel();
        }
    }




    private void getNewsChannel() {
        // Offline, nothing is fetched and the pager stays empty.
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            OkHttpUtils.get().url("category_list").build().execute(new ResponseCallback<HttpArrayResult<NewsChannelBean>>() {
                @Override
                public void onResponse(HttpArrayResult<NewsChannelBean> response, int id) {
                    // An errcode of "0" means success; any other code shows errdesc as a toast.
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        // mTab is checked because the reply can arrive after onDestroyView has
                        // unbound and nulled the views.
                        if (response.getData() != null && mTab != null) {
                            classDatas.addAll(response.getData());
                            setTabChannel(classDatas);
                        }
                    } else {
                        ToastUtils.showShortToast(response.getErrdesc());
                    }
                }
            });
        }
    }
    private SPListSaveUtil labelSP;

    @BindView(R.id.mTab)
    TabLayout mTab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    private void setTabChannel(List<NewsChannelBean> list) {
        // Tabs and both lists are cleared first, so a repeated call replaces the channels rather
        // than appending to them.
        mTab.removeAllTabs();
        channelNames.clear();
        channelIds.clear();
        for (NewsChannelBean news : list) {
            mTab.addTab(mTab.newTab().setText(news.getTitle()));
            channelNames.add(news.getTitle());
            channelIds.add(news.getId());
        }
        // Prints each channel id to standard output.
        for (int i = 0; i < channelIds.size(); i++) {
            System.out.println(channelIds.get(i));
        }
        // A new adapter on each call makes the ViewPager request every page again.
        MyPagerAdapter mPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), channelNames, channelIds);
        mViewPager.setAdapter(mPagerAdapter);
    }

    /**
     * Serves one fragment per channel position, using the title and id lists passed in.
     */
    static class MyPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<String> mTitles;
        private ArrayList<String> ids;
        private FragmentManager mFm;

        public MyPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<String> ids) {
            super(fm);
            this.mTitles = titles;
            this.ids = ids;
            this.mFm = fm;
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Channel id "4" gets FiveCityFragment; every other id, including "1" for "推荐", gets
            // HomeNewsFragment.
            if("4".equals(ids.get(position))){
                return FiveCityFragment.newInstance(ids.get(position), "");
            }
            return HomeNewsFragment.newInstance(ids.get(position), "");
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns a fragment already held by the FragmentManager for this
            // position if one exists, even when a new channel list has put a different channel
            // there.
            Fragment fragment = (Fragment) super.instantiateItem(container,position);

            // The tag is kept so the replacement is added under the same tag the base class looks
            // up next time.
            String fragmentTag = fragment.getTag();
            // Compares with a fresh getItem result; when they differ, the old fragment is removed,
            // and a second new one from getItem is added and attached in its place.
            if(fragment != getItem(position))
            {
                //fragment不相等了，说明需要更新
                FragmentTransaction ft = mFm.beginTransaction();
                ft.remove(fragment);
                fragment = getItem(position);
                ft.add(container.getId(), fragment, fragmentTag);
                ft.attach(fragment);
                // Allowing state loss lets this commit go through even after the fragment's state
                // has been saved.
                ft.commitAllowingStateLoss();
            }
            return fragment;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateView never ran. Unbinding nulls the views, which is what
        // getNewsChannel's callback checks for.
        if(unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used for LabelActivity; only result code 101 carries a "labels"
        // list. An empty one (nothing saved, nothing edited) keeps the tabs, as initView does.
        if (requestCode == 100 && resultCode == 101) {
            // The edited list replaces the pager contents directly; classDatas is not updated with
            // it.
            ArrayList<NewsChannelBean> list = data.getParcelableArrayListExtra("labels");
            if (list != null && list.size() > 0) {
                NewsChannelBean newsChannelBean = new NewsChannelBean();
                newsChannelBean.setId("1");
                newsChannelBean.setParent_id("0");
                newsChannelBean.setTitle("推荐");
                list.add(0, newsChannelBean);
                setTabChannel(list);
            }
        }
    }
    @BindView(R.id.mTitleBar)
    RelativeLayout mTitleBar;
    @BindView(R.id.mSearchBtn)
    RelativeLayout mSearchBtn;
    @BindView(R.id.mChannelBtn)
    RelativeLayout mChannelBtn;

    @OnClick({R.id.mSearchBtn, R.id.mChannelBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mChannelBtn:
                // Request code 100 is the value onActivityResult matches.
                startActivityForResult(new Intent(getActivity(), LabelActivity.class), 100);
                break;
            case R.id.mSearchBtn:
                HomeSearchActivity.start(getActivity());
                break;
        }
    }

}
