/*
 * Shows a pull-to-refresh, paged list of live channels fetched with MyAsyncHttp and parsed with
 * fastjson. getLiveData builds a request for one page of 10. Its callback turns the "list" array
 * into LiveListBean objects, and drawAdapterView then replaces or appends rows depending on mPage.
 * Tapping a row opens a native player for "tv" entries and a web detail screen for the others, and
 * the search button opens the search screen.
 */
package com.pridenix.ningxia.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pridenix.itravel.base.BaseFragment;
import com.pridenix.itravel.httputils.MyAsyncHttp;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.TimeMangerUtil;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.TabLiveAdapter;
import com.pridenix.ningxia.bean.LiveListBean;
import com.pridenix.ningxia.ui.LiveSearchActivity;
import com.pridenix.ningxia.ui.LiveWebDetailActivity;
import com.pridenix.ningxia.ui.NewLivePlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播
 */
public class TabLiveFragment extends BaseFragment implements JXListView.IXListViewListener, AdapterView.OnItemClickListener {


    @BindView(R.id.mJXListView)
    JXListView mJXListView;
    Unbinder unbinder;

    /**
     * getLiveData appends the page number and "&num=10" to this prefix.
     */
    private String baseUrl = "http://common.broadcast.example/libs/?mod=get_live&page=";
    private StringBuffer getUrl;
    /**
     * Next page to request. Callers pass mPage++, so right after page 1 is requested mPage is 2,
     * which drawAdapterView uses to tell a first page from later ones.
     */
    private int mPage = 1;
    private TabLiveAdapter adapter;
    private List<LiveListBean> items = new ArrayList<>();

    public TabLiveFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_live, container, false);
        unbinder = ButterKnife.bind(this, rootView);


        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);

        // The first page is requested as soon as the view is created, leaving mPage at 2.
        getLiveData(mPage++);

        return rootView;
    }


    /**
     * 获取直播数据
     */
    private void getLiveData(int i) {
        // A new buffer on each call, so no earlier page's query is carried over.
        getUrl = new StringBuffer();
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            // For i = 3 the request ends with 3&num=10, asking for ten rows of page 3.
            getUrl.append(baseUrl).append(i).append("&num=10");
            MyAsyncHttp.get(getActivity(), getUrl.toString(),
                    new MyAsyncHttp.AsyncCallBackListener() {

                        @Override
                        public void onAsyncCallBack(MyAsyncHttp.RESULTCODE resultCode, String message, String response) {
                            // A reply that arrives after the view was unbound is dropped.
                            if (mJXListView == null) {
                                return;
                            }
                            stopLoadingView();
                            com.alibaba.fastjson.JSONObject object = JSON.parseObject(response);
                            int code = object.getIntValue("code");
                            // Only code 1 fills the list; any other code leaves the rows as they
                            // are, with the indicators already stopped.
                            if (code == 1) {
                                //成功
                                List<LiveListBean> list = new ArrayList<LiveListBean>();
                                JSONArray jsonArray = object.getJSONArray("list");
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    // Each array element is serialized again and parsed into a
                                    // LiveListBean.
                                    LiveListBean bean = JSON.parseObject(jsonArray.getJSONObject(i).toString(),
                                            LiveListBean.class);
                                    list.add(bean);
                                }
                                drawAdapterView(list);
                            }
                        }
                    });

        } else {
            // Offline: undo the caller's increment so the same page is asked for next time.
            stopLoadingView();
            mPage--;
        }
    }


    /**
     * 直播ListView视图绘制方法
     */
    private void drawAdapterView(List<LiveListBean> list) {

        // mPage == 2 means the reply is for page 1 (first load or refresh), so the rows are
        // replaced and a new adapter is set; the same happens while no adapter exists, and any
        // other reply is appended.
        if (mPage == 2 || adapter == null) {
            if (items != null) {
                items.clear();
            }
            items.addAll(list);

            if (adapter != null) {
                adapter = null;
            }
            adapter = new TabLiveAdapter(getActivity(), items);
            mJXListView.setAdapter(adapter);
        } else {
            items.addAll(list);
            adapter.notifyDataSetChanged();
        }
        // Fewer than the 10 requested rows marks the last page, so load-more is turned off; a full
        // page turns it back on.
        if (list.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @OnClick(R.id.mSearchBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            //搜索
            case R.id.mSearchBtn:
                LiveSearchActivity.start(getActivity());
                break;
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 1 maps to index 0 of items.
        LiveListBean bean = items.get(position - 1);
        if (TextUtils.equals(bean.getType(), "tv")) {
            NewLivePlayerActivity.start(getActivity(),bean);
        } else {
            LiveWebDetailActivity.start(getActivity(), bean);
        }
    }

    /**
     * Restarts at page 1; mPage is 2 when the reply arrives, so the rows are replaced rather than
     * appended.
     */
    @Override
    public void onRefresh() {
        mPage = 1;
        getLiveData(mPage++);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page in mPage and advances it, e.g. page 2 after the first load.
        getLiveData(mPage++);
    }


    /**
     * 停止刷新加载条
     */
    public void stopLoadingView() {
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }
}
