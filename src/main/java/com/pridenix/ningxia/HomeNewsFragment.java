/*
 * Loads and shows one category's news as a paged pull-to-refresh list with a banner row in front.
 * A load starts in lazyLoad, which fetches banners first and then chains into page 1 of the news
 * list; load-more fetches later pages through the same getNewsData. mPage holds the next page to
 * request and is advanced before each request, so drawAdapterView reads mPage == 2 as a fresh
 * first page and rebuilds the adapter. Offline or failed requests stop the list's refresh
 * indicators.
 */
package com.pridenix.ningxia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pridenix.itravel.base.BaseLazyFragment;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.TimeMangerUtil;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.adapter.NewsItemAdapter;
import com.pridenix.ningxia.bean.HomeNewsBean;
import com.pridenix.ningxia.bean.NewsBannerBean;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpArrayResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.okhttputils.utils.ParamsUtils;
import com.pridenix.ningxia.ui.NewsWebDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 首页资讯
 */

public class HomeNewsFragment extends BaseLazyFragment implements JXListView.IXListViewListener,
        AdapterView.OnItemClickListener {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.mJXListView)
    JXListView mJXListView;
    Unbinder unbinder;
    /**
     * Set once views are bound; lazyLoad needs it together with isVisible so it never runs before
     * mJXListView exists.
     */
    private boolean isPrepared = false;
    private NewsItemAdapter adapter;
    /**
     * After a first page loads, index 0 is a synthetic bean holding the banners and the news rows
     * follow it.
     */
    private List<HomeNewsBean> items = new ArrayList<>();
    private List<NewsBannerBean> banners = new ArrayList<>();

    /**
     * Next page number to request; starts at 1 and is reset to 1 by lazyLoad and onRefresh.
     */
    private int mPage = 1;
    /**
     * Counts onCreateView calls; only the first one starts lazyLoad from here.
     */
    private int show = 0;
    private String mParam1;
    private String mParam2;

    /**
     * The parameters go into the fragment arguments so that onCreate reads them back after the
     * fragment is recreated.
     */
    public static HomeNewsFragment newInstance(String param1, String param2) {
        HomeNewsFragment fragment = new HomeNewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_news, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Set before lazyLoad so its guard can pass; the list setup below runs while the first
        // request is still in flight.
        isPrepared = true;
        show++;
        if (show == 1) {
            lazyLoad();
        }

        //初始化List
        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);
        return view;
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from the base class.
        if (!isPrepared || !isVisible) {
            return;
        }
        // Reset so the banner callback requests page 1.
        mPage = 1;
        // Category "4" skips the banner request, and with it the news request, which is only
        // started from the banner callback.
        if (!TextUtils.equals(mParam1, "4")) {
            getBannerData();
        }
    }

    private void getBannerData() {
        // Offline: only stop the indicators; mPage stays at 1.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            stopLoadingView();
            return;
        }
        showLoading();
        HashMap<String, Object> map = new HashMap();
        map.put("category_id", mParam1);
        final String url = ParamsUtils.buildParams("Carousel_figure/", map);
        OkHttpUtils.get().url(url)
                .build()
                .execute(new ResponseCallback<HttpArrayResult<NewsBannerBean>>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        hideLoading();
                        stopLoadingView();
                    }

                    @Override
                    public void onResponse(HttpArrayResult<NewsBannerBean> response, int id) {
                        hideLoading();
                        // The view may have been unbound, leaving mJXListView null, before the
                        // response arrives.
                        if (mJXListView == null) {
                            return;
                        }
                        // Banners are replaced only on errcode "0"; otherwise the old ones stay,
                        // and the news page is fetched in both cases.
                        if (TextUtils.equals(response.getErrcode(), "0")) {
                            banners.clear();
                            if (response.getData() != null) {
                                banners.addAll(response.getData());
                                for (int i = 0; i < banners.size(); i++) {
                                    NewsBannerBean bannerBean = banners.get(i);
                                    System.out.println(bannerBean.toString());
                                }
                            }
                        }
                        // Passes the current page and leaves mPage one higher: after lazyLoad this
                        // requests page 1 and sets mPage to 2.
                        getNewsData(mPage++);
                    }
                });
    }

    /**
     * i is the page to request; the caller has already advanced mPage past it.
     */
    private void getNewsData(final int i) {
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            // Puts mPage back to the page that did not load, so the next load-more asks for it
            // again, e.g. page 3 fails and mPage returns from 4 to 3.
            mPage = i;
            stopLoadingView();
            return;
        }
        HashMap<String, Object> map = new HashMap();
        map.put("category_id", mParam1);
        map.put("page", i + "");
        final String url = ParamsUtils.buildParams("news_list/", map);
        OkHttpUtils.get().url(url)
                .build()
                .execute(new ResponseCallback<HttpArrayResult<HomeNewsBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        mPage = i;
                        stopLoadingView();
                    }

                    @Override
                    public void onResponse(HttpArrayResult<HomeNewsBean> response, int id) {
                        if (mJXListView == null) {
                            return;
                        }
                        stopLoadingView();
                        if (TextUtils.equals(response.getErrcode(), "0")) {
                            if (response.getData() != null) {
                                drawAdapterView(response.getData());
                            }
                        } else {
                            ToastUtils.showShortToast(response.getErrdesc());
                        }
                    }
                });
    }

    private void drawAdapterView(List<HomeNewsBean> datas) {
        // mPage is 2 only right after page 1 arrives, so the list is rebuilt with the banner row
        // first.
        if (mPage == 2) {
            if (items != null) {
                items.clear();
            }
            // This bean carries only the banner list, and setHasBanner tells the adapter to treat
            // the first row as banners.
            HomeNewsBean bean = new HomeNewsBean();
            bean.setBanner(banners);
            items.add(bean);
            items.addAll(datas);
            if (adapter != null) {
                adapter = null;
            }
            adapter = new NewsItemAdapter(getActivity(), items);
            adapter.setHasBanner(true);
            mJXListView.setAdapter(adapter);
        } else {
            // Later pages are appended; the adapter already exists from page 1.
            items.addAll(datas);
            adapter.notifyDataSetChanged();
        }
        // A page with fewer than ten items is treated as the last one and turns load-more off.
        if (datas.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets mJXListView to null, which the callbacks and stopLoadingView check for.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is shifted down by one before indexing items, so position 1 maps to
        // items[0].
        HomeNewsBean bean = items.get(position-1);
        // A null or empty web URL is passed on as "".
        if (TextUtils.isEmpty(bean.getWeb_url())){
            NewsWebDetailActivity.start(getActivity(), bean.getTitle(), bean.getId(),"",bean.getVideo_url(),bean.getCommentCount());
        }else {
            NewsWebDetailActivity.start(getActivity(), bean.getTitle(), bean.getId(),bean.getWeb_url(),bean.getVideo_url(),bean.getCommentCount());
        }
    }

    @Override
    public void onRefresh() {
        // Restarts the whole load from the banner request; lazyLoad's visibility guard still
        // applies.
        mPage = 1;
        lazyLoad();
    }

    @Override
    public void onLoadMore() {
        // Requests the current page and advances mPage, as in the banner callback.
        getNewsData(mPage++);
    }

    /**
     * 停止刷新数据
     */
    public void stopLoadingView() {
        // May be reached from a late callback after the view was unbound.
        if (mJXListView == null) {
            return;
        }
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        // Updates the refresh time shown by the list after each finished or failed load.
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }
}
