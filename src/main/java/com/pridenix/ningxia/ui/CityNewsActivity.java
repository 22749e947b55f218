/*
 * Shows one city's news in a pull-to-refresh list, with a banner row at the top. The city id comes
 * in as an intent extra. It sets the screen title and is sent as category_id on both requests.
 * Loading is chained: the banner request runs first, and its response, whatever its error code,
 * starts the news request for page 1. Every news response goes to drawAdapterView. mPage is shared
 * by all request paths, and each call passes its current value and then increments it. So mPage is
 * 2 while page 1's response is handled, and drawAdapterView uses that to tell a first page from a
 * later one.
 */
package com.pridenix.ningxia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.TimeMangerUtil;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.NewsItemAdapter;
import com.pridenix.ningxia.bean.HomeNewsBean;
import com.pridenix.ningxia.bean.NewsBannerBean;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpArrayResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.okhttputils.utils.ParamsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 城市下 城市新闻列表
 *
 */
public class CityNewsActivity extends HPTBaseActivity implements JXListView.IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * Intent extra key that start writes and initView reads.
     */
    private static final String CITY_ID = "city_id";
    private String cityId;

    @BindView(R.id.mJXListView)
    JXListView mJXListView;
    private NewsItemAdapter adapter;
    private List<HomeNewsBean> items = new ArrayList<>();
    private List<NewsBannerBean> banners = new ArrayList<>();
    /**
     * Next page to request; once a request for page n is sent it holds n + 1.
     */
    private int mPage = 1;

    /**
     * Puts cityId into the launching intent under CITY_ID.
     */
    public static void start(Activity activity, String cityId) {
        activity.startActivity(new Intent(activity, CityNewsActivity.class).putExtra(CITY_ID, cityId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_city_news);
    }

    @Override
    public void initView() {
        cityId = getIntent().getStringExtra(CITY_ID);
        // Only ids "12" to "16" set a title; any other id falls through with no title set.
        switch (cityId) {
            case "12":
                setTitle("银川市");
                break;
            case "13":
                setTitle("石嘴山市");
                break;
            case "14":
                setTitle("吴忠市");
                break;
            case "15":
                setTitle("中卫市");
                break;
            case "16":
                setTitle("固原市");
                break;
        }
        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);
        // Reset so that the news request made after the banners load asks for page 1.
        mPage = 1;
        getBannerData();
    }

    private void getBannerData() {
        // Without a network nothing is requested and no loading indicator is shown.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            HashMap<String, Object> params = new HashMap<>();
            params.put("category_id", cityId);
            String url = ParamsUtils.buildParams("Carousel_figure/", params);
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpArrayResult<NewsBannerBean>>() {
                @Override
                public void onResponse(HttpArrayResult<NewsBannerBean> response, int id) {
                    hideLoading();
                    // Banners are replaced only on error code "0"; otherwise the previous list
                    // stays, which is empty on first load.
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        banners.clear();
                        if (response.getData() != null) {
                            banners.addAll(response.getData());
                        }
                    }
                    // On first load this passes 1 and leaves mPage at 2, so the news request runs
                    // only after the banner response.
                    getNewsData(mPage++);
                }
            });
        }
    }

    private void getNewsData(int page) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("category_id", cityId);
            params.put("page", page + "");
            String url = ParamsUtils.buildParams("news_list/", params);
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpArrayResult<HomeNewsBean>>() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                }

                @Override
                public void onResponse(HttpArrayResult<HomeNewsBean> response, int id) {
                    // Ends both pull indicators whatever the error code.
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
    }

    private void drawAdapterView(List<HomeNewsBean> data) {
        // mPage is 2 only while the page-1 response is handled (page 1 requested, then
        // incremented), so this branch rebuilds the list; later pages only append.
        if (mPage == 2) {
            if (items != null) {
                items.clear();
            }
            // 添加banner图
            HomeNewsBean banner = new HomeNewsBean();
            // The first item carries the banner list instead of news fields, and
            // setHasBanner(true) lets the adapter show it as a banner row.
            banner.setBanner(banners);
            items.add(banner);
            items.addAll(data);
            if (adapter != null) {
                adapter = null;
            }
            // A new adapter is built over items for each first page.
            adapter = new NewsItemAdapter(this, items);
            adapter.setHasBanner(true);
            mJXListView.setAdapter(adapter);
        } else {
            items.addAll(data);
            adapter.notifyDataSetChanged();
        }
        // A page of fewer than 10 entries is taken as the last one; e.g. 7 entries turn load-more
        // off, while 10 keep it on.
        if (data.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position runs one ahead of the items index, so it is shifted back by one before
        // lookup.
        HomeNewsBean bean = items.get(position - 1);
        // A null or empty web_url is sent as "", so the detail screen never gets null for the
        // link.
        if (TextUtils.isEmpty(bean.getWeb_url())) {
            NewsWebDetailActivity.start(this, bean.getTitle(), bean.getId(), "", bean.getVideo_url(), bean.getCommentCount());
        } else {
            NewsWebDetailActivity.start(this, bean.getTitle(), bean.getId(), bean.getWeb_url(), bean.getVideo_url(), bean.getCommentCount());
        }
    }

    @Override
    public void onRefresh() {
        // Requests page 1 and leaves mPage at 2, so drawAdapterView rebuilds the list; the banners
        // from the first load are reused, not fetched again.
        mPage = 1;
        getNewsData(mPage++);
    }

    @Override
    public void onLoadMore() {
        // Requests the current page and advances mPage for the next load.
        getNewsData(mPage++);
    }

    /**
     * Called on every news response to end the refresh and load-more animations and stamp the
     * refresh time.
     */
    public void stopLoadingView() {
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }
}
