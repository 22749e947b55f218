/*
 * Shows a paged, pull-to-refresh video list in one of two modes chosen by the second argument:
 * "recommend" fills a VideoRecommendAdapter with VideoRecommendBean rows, and any other value
 * fills a VideoSecondAdapter with VideoSecondBean rows. The first argument is sent as parent_id on
 * every request. The lazy first load, refresh and load-more all share mPage, the next page to
 * fetch. Each reply either rebuilds the adapter for page 1 or appends to it, and turns load-more
 * off when a page has fewer than 10 rows. Item taps open a detail screen, and share taps go to a
 * ShareClickListener.
 */
package com.pridenix.ningxia.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;

import com.pridenix.itravel.base.BaseLazyFragment;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.TimeMangerUtil;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.VideoRecommendAdapter;
import com.pridenix.ningxia.adapter.VideoSecondAdapter;
import com.pridenix.ningxia.bean.VideoRecommendBean;
import com.pridenix.ningxia.bean.VideoSecondBean;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpArrayResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.okhttputils.utils.ParamsUtils;
import com.pridenix.ningxia.ui.VideoDetailActivity;
import com.pridenix.ningxia.ui.VideoDetailRecommendActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HomeVideoFragment extends BaseLazyFragment implements
        JXListView.IXListViewListener, AdapterView.OnItemClickListener, VideoRecommendAdapter.ButtonClickListener {

    /**
     * Bundle keys for the two newInstance arguments, read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Sent as parent_id in every list request.
     */
    private String mParam1;
    /**
     * When equal to "recommend" it selects recommend mode in onCreateView, lazyLoad, onItemClick,
     * onRefresh and onLoadMore; any other value, null included, selects second-category mode.
     */
    private String mParam2;

    @BindView(R.id.mJXListView)
    JXListView mJXListView;
    Unbinder unbinder;

    /**
     * Set once the view is inflated and bound; lazyLoad returns early until then.
     */
    private boolean isPrepared = false;
    /**
     * Counts onCreateView calls so the load started from onCreateView runs only for the first
     * view; a recreated view does not reload from here.
     */
    private int show = 0;

    /**
     * Next page number to request, starting at 1. Callers pass mPage++, so the field is already
     * one ahead while a request runs; error and offline paths set it back to the page that failed,
     * so the next load-more asks for that page again.
     */
    private int mPage = 1;

    private VideoRecommendAdapter recommendAdapter;
    private VideoSecondAdapter secondAdapter;

    /**
     * Row lists the adapters are built from; onItemClick reads its tapped item from the list for
     * the current mode.
     */
    private List<VideoRecommendBean> recommendList = new ArrayList<>();
    private List<VideoSecondBean> secondList = new ArrayList<>();


    public HomeVideoFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the fragment's arguments, which onCreate reads back.
     */
    public static HomeVideoFragment newInstance(String param1, String param2) {
        HomeVideoFragment fragment = new HomeVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_video, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        isPrepared = true;
        show++;
        if (show == 1) {
            lazyLoad();
        }

        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);

        // Only recommend mode gets a scroll listener; on each scroll it lets Jzvd release video
        // players that have scrolled out of view.
        if (TextUtils.equals("recommend", mParam2)) {
            mJXListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    Jzvd.onScrollReleaseAllVideos(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            });
        }

        return rootView;
    }

    /**
     * Receives share taps from the recommend adapter through onShareBtnClick, so it is expected to
     * be set before a share button can be tapped.
     */
    private ShareClickListener listener;

    public void setShareListener(ShareClickListener listener) {
        this.listener = listener;
    }


    /**
     * Loads page 1 for the current mode only when the view is ready and the inherited isVisible
     * flag is true; afterwards mPage is 2.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }

        mPage = 1;
        if (TextUtils.equals("recommend", mParam2)) {
            getRecommendListData(mPage++);
        } else {
            getSecondListData(mPage++);
        }

    }


    /**
     * 列表数据
     */
    private void getSecondListData(int i) {
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            Map<String, String> map = new HashMap<>();
            map.put("parent_id",mParam1);
            map.put("page", i + "");

            String url = ParamsUtils.buildParams("list_twoCategory/", map);

            // Captured so each callback knows which page its reply belongs to, whatever mPage has
            // become meanwhile.
            final int page = i;
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpArrayResult<VideoSecondBean>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // Roll back to the failed page: a failed request for page 3 leaves mPage at 4,
                    // and this puts it back to 3 for the next load-more.
                    mPage = page;
                    stopLoadingView();
                }

                @Override
                public void onResponse(HttpArrayResult<VideoSecondBean> response, int id) {
                    // The view may have been unbound, which nulls mJXListView, before the reply
                    // arrives; such a reply is dropped.
                    if (mJXListView == null) {
                        return;
                    }
                    stopLoadingView();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        if (response.getData() != null) {
                            // A page-1 reply (first load or refresh) discards the adapter, so
                            // drawSecondAdapterView replaces the rows instead of appending.
                            if (page == 1) {
                                secondAdapter = null;
                            }
                            drawSecondAdapterView(response.getData());
                        }
                    } else {
                        // A non-zero errcode shows the server's errdesc and leaves the rows and
                        // mPage unchanged.
                        ToastUtils.showShortToast(response.getErrdesc());
                    }
                }
            });
        } else {
            // Offline: no request is sent and mPage is set back to the requested page.
            mPage = i;
            stopLoadingView();
        }
    }

    /**
     * ListView视图绘制方法
     */
    private void drawSecondAdapterView(List<VideoSecondBean> items) {
        // A null adapter marks a first page: the list is cleared, refilled and given to a new
        // adapter set on the list view; otherwise the rows are appended and the adapter notified.
        if (secondAdapter == null) {
            if (secondList != null) {
                secondList.clear();
            }
            secondList.addAll(items);

            if (secondAdapter != null) {
                secondAdapter = null;
            }
            secondAdapter = new VideoSecondAdapter(getActivity(), secondList);
            mJXListView.setAdapter(secondAdapter);
        } else {
            secondList.addAll(items);
            secondAdapter.notifyDataSetChanged();
        }
        // A page with fewer than 10 rows is taken as the last one: 7 rows turns load-more off, 10
        // turns it back on.
        if (items.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }

    }


    /**
     * 推荐列表数据
     */
    private void getRecommendListData(int i) {
        // Follows the same flow as getSecondListData, but parses VideoRecommendBean rows and draws
        // them with drawAdapterView.
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            Map<String, String> map = new HashMap<>();
            map.put("parent_id",mParam1);
            map.put("page", i + "");

            String url = ParamsUtils.buildParams("list_twoCategory/", map);

            final int page = i;
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpArrayResult<VideoRecommendBean>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    mPage = page;
                    stopLoadingView();
                }

                @Override
                public void onResponse(HttpArrayResult<VideoRecommendBean> response, int id) {
                    if (mJXListView == null) {
                        return;
                    }
                    stopLoadingView();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        if (response.getData() != null) {
                            if (page == 1) {
                                recommendAdapter = null;
                            }
                            drawAdapterView(response.getData());
                        }
                    } else {
                        ToastUtils.showShortToast(response.getErrdesc());
                    }
                }
            });
        } else {
            mPage = i;
            stopLoadingView();
        }
    }

    /**
     * 推荐ListView视图绘制方法
     */
    private void drawAdapterView(List<VideoRecommendBean> items) {
        // Uses the same replace-or-append rule as drawSecondAdapterView; a new adapter is also
        // given this fragment as its button listener, so share taps reach onShareBtnClick.
        if (recommendAdapter == null) {
            if (recommendList != null) {
                recommendList.clear();
            }
            recommendList.addAll(items);

            if (recommendAdapter != null) {
                recommendAdapter = null;
            }
            recommendAdapter = new VideoRecommendAdapter(getActivity(), recommendList);
            recommendAdapter.setButtonListener(this);
            recommendAdapter.setType(false);
            mJXListView.setAdapter(recommendAdapter);
        } else {
            recommendList.addAll(items);
            recommendAdapter.notifyDataSetChanged();
        }

        if (items.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding nulls mJXListView, which the network callbacks and stopLoadingView
        // check for.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // List positions run one ahead of list indexes: position 1 opens item 0 of the list for
        // the current mode.
        if (TextUtils.equals("recommend", mParam2)) {
            VideoRecommendBean item = recommendList.get(position - 1);
            //跳转视频详情页面
            VideoDetailRecommendActivity.start(getActivity(), item);
        } else {
            VideoSecondBean item = secondList.get(position - 1);
            //跳转视频详情页面
            VideoDetailActivity.start(getActivity(), item);
        }


    }


    /**
     * Restarts at page 1 and leaves mPage at 2; the page-1 check in the callback makes the reply
     * replace the rows.
     */
    @Override
    public void onRefresh() {
        mPage = 1;
        if (TextUtils.equals("recommend", mParam2)) {
            getRecommendListData(mPage++);
        } else {
            getSecondListData(mPage++);
        }
    }


    /**
     * Requests the page held in mPage and advances it, e.g. page 2 right after the first page.
     */
    @Override
    public void onLoadMore() {
        if (TextUtils.equals("recommend", mParam2)) {
            getRecommendListData(mPage++);
        } else {
            getSecondListData(mPage++);
        }
    }


    /**
     * 停止刷新加载条
     */
    public void stopLoadingView() {
        // Callbacks can arrive after the view is unbound, when mJXListView is null.
        if (mJXListView == null) {
            return;
        }
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }

    /**
     * Forwards a share tap from the recommend adapter to the listener set through
     * setShareListener.
     */
    @Override
    public void onShareBtnClick(VideoRecommendBean item) {
        listener.onShareClick(item);
    }

    public interface ShareClickListener {
        void onShareClick(VideoRecommendBean item);
    }
}
