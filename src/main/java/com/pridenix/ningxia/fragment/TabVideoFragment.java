/*
 * Shows video categories as scrollable tabs over a ViewPager, with one HomeVideoFragment page per
 * category. initView first tries the category list saved under "videos" by SPListSaveUtil and puts
 * a fixed "recommend" entry in front of it. If nothing is saved, it fetches list_oneCategory from
 * the server instead. setTabChannel turns any category list into three parallel lists of titles,
 * ids and types and hands them to a new MyPagerAdapter. The label screen opened with request code
 * 100 can send back a new list that rebuilds the tabs the same way, and playing videos are
 * released on page change, pause and hide.
 */
package com.pridenix.ningxia.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import cn.jzvd.Jzvd;

import com.pridenix.itravel.base.BaseFragment;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.ningxia.MenuActivity;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.VideoChannelBean;
import com.pridenix.ningxia.bean.VideoRecommendBean;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpArrayResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.ui.VideoLabelActivity;
import com.pridenix.ningxia.ui.VideoSearchActivity;
import com.pridenix.ningxia.view.SPListSaveUtil;

import java.util.ArrayList;
import java.util.List;

public class TabVideoFragment extends BaseFragment implements HomeVideoFragment.ShareClickListener {
    @BindView(R.id.mSearchBtn)
    RelativeLayout mSearchBtn;
    @BindView(R.id.mTitleBar)
    RelativeLayout mTitleBar;

    @BindView(R.id.mChannelBtn)
    RelativeLayout mChannelBtn;
    @BindView(R.id.mTab)
    TabLayout mTab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    Unbinder unbinder;
    /**
     * Categories loaded at start. Index 0 is the fixed recommend entry only when the list came
     * from saved data, and a list returned through onActivityResult is not stored here.
     */
    private List<VideoChannelBean> classDatas = new ArrayList<>();
    /**
     * Reads the saved category list. It is created in onCreateView before initView needs it.
     */
    private SPListSaveUtil labelSP;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        labelSP = new SPListSaveUtil(getActivity(), "videos");
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTab.setTabGravity(TabLayout.GRAVITY_FILL);// 设置tab均分
        mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Links the tabs to the pager, so the pager's adapter supplies tab titles through
        // getPageTitle.
        mTab.setupWithViewPager(mViewPager);
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stops any playing video when the user moves to another page, so the previous
                // page does not keep playing off screen.
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Saved categories are read first; an empty result falls through to the network request
        // below.
        classDatas.addAll(labelSP.getDataList("videos", VideoChannelBean.class));
        if (classDatas.size() > 0) {
            // The saved list holds only the user's categories, so the fixed first tab with id "1"
            // and type "recommend" is added in front. MyPagerAdapter gives the share listener only
            // to that type.
            VideoChannelBean bean = new VideoChannelBean();
            bean.setId("1");
            bean.setTitle("热门推荐");
            bean.setType("recommend");
            classDatas.add(0, bean);
            setTabChannel(classDatas);
        } else {
            classDatas.clear();
            getVideoChannel();
        }
    }

    /**
     * Requests the category list. Without a network nothing happens and no tabs appear. The reply
     * is appended to classDatas as it is, with no recommend entry added.
     */
    private void getVideoChannel() {
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            OkHttpUtils.get()
                    .url("list_oneCategory")
                    .build()
                    .execute(new ResponseCallback<HttpArrayResult<VideoChannelBean>>() {
                        @Override
                        public void onResponse(HttpArrayResult<VideoChannelBean> result,
                                               int id) {
                            if (TextUtils.equals(result.getErrcode(), "0")) {
                                // The reply can arrive after onDestroyView has unbound and nulled
                                // mTab and mViewPager, so tabs are built only while those views
                                // are still bound.
                                if (result.getData() != null && mTab != null && mViewPager != null) {
                                    classDatas.addAll(result.getData());
                                    setTabChannel(classDatas);
                                }
                            } else {
                                ToastUtils.showShortToast(result.getErrdesc());
                            }
                        }
                    });
        }
    }

    /**
     * Parallel lists in which entry i of each describes page i. MyPagerAdapter keeps these same
     * list objects, so clearing them in setTabChannel also changes what the previous adapter sees
     * until the new adapter is set.
     */
    private ArrayList<String> channelNames = new ArrayList<>();
    private ArrayList<String> channelIds = new ArrayList<>();
    private ArrayList<String> channelTypes = new ArrayList<>();

    /**
     * Rebuilds tabs and pager from a category list. For example, [recommend, A, B] fills each of
     * the three lists with three entries, and the pager gets three pages, the first of type
     * "recommend".
     */
    private void setTabChannel(List<VideoChannelBean> list) {
        mTab.removeAllTabs();
        channelNames.clear();
        channelIds.clear();
        channelTypes.clear();
        for (VideoChannelBean bean : list) {
            mTab.addTab(mTab.newTab().setText(bean.getTitle()));
            channelNames.add(bean.getTitle());
            channelIds.add(bean.getId());
            channelTypes.add(bean.getType());
        }
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), channelNames, channelIds, channelTypes, this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when opening VideoLabelActivity below. 101 is the result
        // code that carries a new "label" list. An empty one (nothing saved, nothing edited) keeps
        // the tabs, as initView does.
        if (requestCode == 100 && resultCode == 101) {
            // With result code 101, data must be non-null, because it is read here without a
            // check.
            ArrayList<VideoChannelBean> channelBeans = data.getParcelableArrayListExtra("label");
            if (channelBeans != null && channelBeans.size() > 0) {
                // Adds the same fixed recommend entry as initView, so the first tab stays the
                // recommend page.
                VideoChannelBean bean = new VideoChannelBean();
                bean.setId("1");
                bean.setTitle("热门推荐");
                bean.setType("recommend");
                channelBeans.add(0, bean);
                setTabChannel(channelBeans);
            }
        }
    }

    @OnClick({R.id.mSearchBtn, R.id.mChannelBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mSearchBtn:
                VideoSearchActivity.start(getActivity());
                break;
            case R.id.mChannelBtn:
                // Request code 100 matches the check in onActivityResult.
                startActivityForResult(new Intent(getActivity(), VideoLabelActivity.class), 100);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Nulls the bound view fields and removes the two button click listeners.
            unbinder.unbind();
        }
    }

    /**
     * Builds one HomeVideoFragment per position from the titles, ids and types lists it holds by
     * reference. getCount and getPageTitle read only the titles list, so all three lists must have
     * the same length.
     */
    static class MyPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager mFm;
        private ArrayList<String> mTitles, ids;

        private HomeVideoFragment.ShareClickListener listener;
        private ArrayList<String> types;

        public MyPagerAdapter(FragmentManager fm, ArrayList<String> mTitles, ArrayList<String> ids, ArrayList<String> types, HomeVideoFragment.ShareClickListener listener) {
            super(fm);
            this.mFm = fm;
            this.listener = listener;
            this.mTitles = mTitles;
            this.ids = ids;
            this.types = types;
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
            // Only recommend pages get the listener, which routes their share clicks to
            // onShareClick of the hosting TabVideoFragment.
            if (TextUtils.equals("recommend", types.get(position))) {
                HomeVideoFragment fragment = HomeVideoFragment.newInstance(ids.get(position), types.get(position));
                fragment.setShareListener(listener);
                return fragment;
            } else {
                return HomeVideoFragment.newInstance(ids.get(position), types.get(position));
            }

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may return a fragment it already holds for this position's tag,
            // for example one built from the previous adapter's lists. That fragment is compared
            // by identity with a newly built one. When they differ, the held fragment is removed
            // and the new one is added under the same tag in one transaction, so the page follows
            // the current lists.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            String fragmentTag = fragment.getTag();
            if (fragment != getItem(position)) {
                FragmentTransaction ft = mFm.beginTransaction();
                ft.remove(fragment); //移除旧的fragment
                fragment = getItem(position);//换成新的fragment
                ft.add(container.getId(), fragment, fragmentTag);
                ft.attach(fragment);
                // commitAllowingStateLoss lets the swap run even after the host's state has been
                // saved; the change is then missing from that saved state.
                ft.commitAllowingStateLoss();
            }
            return fragment;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding this fragment stops playback, just as a page change or onPause does.
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    /**
     * The host activity must be MenuActivity, otherwise the cast throws ClassCastException.
     */
    @Override
    public void onShareClick(VideoRecommendBean bean) {
        ((MenuActivity) getActivity()).shareMethod(bean);
    }

}
