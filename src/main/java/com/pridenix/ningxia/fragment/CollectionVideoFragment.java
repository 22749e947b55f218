/*
 * Shows the user's favorited videos in a pull-to-refresh list, loads them page by page from
 * list_favorytiesVideo/, and opens a video detail screen when a row is tapped. The first load runs
 * from lazyLoad once the view is bound and the fragment is visible. Pull-to-refresh starts again
 * at page 1, and load-more asks for the next page. Each request sends mPage and then advances it,
 * so drawAdapterView treats mPage 2 as a fresh first page and appends for any other value.
 * Scrolling reports the visible range to Jzvd, and a long press offers deletion through
 * del_userFavorites/, which removes the row locally only after the server confirms it.
 */
package com.pridenix.ningxia.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.pridenix.ningxia.bean.VideoRecommendBean;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpArrayResult;
import com.pridenix.ningxia.okhttputils.base.HttpObjectResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.okhttputils.utils.ParamsUtils;
import com.pridenix.ningxia.ui.VideoDetailRecommendActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * The fragment itself handles the list's refresh and load-more gestures and its row taps.
 */
public class CollectionVideoFragment extends BaseLazyFragment implements JXListView.IXListViewListener, AdapterView.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Set once the view is bound in onCreateView, so lazyLoad sends nothing before a list view
     * exists.
     */
    private boolean isPrepared = false;
    @BindView(R.id.mJXListView)
    JXListView mJXListView;
    /**
     * Replaced with a new instance on every first-page result and reused to append later pages.
     */
    private VideoRecommendAdapter recommendAdapter;
    /**
     * Backing list shared with recommendAdapter. It is cleared and refilled for page 1, appended
     * to for later pages, and edited in place by deletion.
     */
    private List<VideoRecommendBean> recommendList = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Next page number to request. It stays one ahead of the page whose response is awaited, so
     * after a first-page request it holds 2, and a failed request sets it back to the failed page.
     */
    private int mPage = 1;


    public CollectionVideoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CollectionVideoFragment.
     */
    public static CollectionVideoFragment newInstance(String param1, String param2) {
        CollectionVideoFragment fragment = new CollectionVideoFragment();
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
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_collection_video, container, false);
        // Binding and isPrepared come before lazyLoad so that a load started here already finds
        // the list view bound.
        unbinder = ButterKnife.bind(this, v);
        isPrepared = true;
        lazyLoad();
        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        // Load-more stays off until drawAdapterView sees a page of at least 10 items.
        mJXListView.setPullLoadEnable(false);
        mJXListView.setOnItemClickListener(this);
        mJXListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Passes each scroll's first visible row, visible count and total to the Jzvd
                // player library, which handles video playback against the rows now on screen.
                Jzvd.onScrollReleaseAllVideos(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        mJXListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // List positions run one ahead of recommendList indexes here, so position 1 is
                // index 0. The favorites id is captured now so the dialog deletes the row that was
                // pressed.
                final String fId = recommendList.get(position - 1).getFavoryties_id();
                String[] options = {"删除"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        onItemDelete(fId, position - 1);
                    }
                });
                builder.create().show();
                return true;
            }
        });
        return v;
    }

    @Override
    protected void lazyLoad() {
        // Both conditions must hold, so a call while the fragment is hidden or before onCreateView
        // sends no request.
        if (!isPrepared || !isVisible) {
            return;
        }
        mPage = 1;
        // Requests page 1 and leaves mPage at 2, the value drawAdapterView reads as a fresh first
        // page.
        getvideos(mPage++);
    }

    /**
     * 收藏视频列表
     *
     * @param page
     */
    private void getvideos(final int page) {
        // Without a network nothing is requested, the list's refresh states are ended and mPage,
        // which the caller has already advanced, is set back to this page.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            mPage = page;
            stopLoadingView();
            return;
        }
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", mSpUtil.getToken());
        map.put("user_id", mSpUtil.getUserId());
        // The page goes out as a string, e.g. "2".
        map.put("page", "" + page);
        String url = ParamsUtils.buildParams("list_favorytiesVideo/", map);
        // The callbacks keep the requested page as page, so an error can roll mPage back to it.
        OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpArrayResult<VideoRecommendBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                hideLoading();
                mPage = page;
                stopLoadingView();
            }

            @Override
            public void onResponse(HttpArrayResult<VideoRecommendBean> result, int id) {
                hideLoading();
                // The view may have been unbound in onDestroyView while the request was running,
                // and in that case the response is dropped.
                if (mJXListView == null) {
                    return;
                }
                stopLoadingView();
                // Only errcode "0" counts as success. Any other code shows errdesc as a toast and
                // leaves the list unchanged.
                if (TextUtils.equals(result.getErrcode(), "0")) {
                    if (result.getData() != null) {
                        drawAdapterView(result.getData());
                    }
                } else {
                    ToastUtils.showShortToast(result.getErrdesc());
                }
            }

        });

    }

    private void drawAdapterView(List<VideoRecommendBean> list) {
        // mPage is read when the response arrives. After a page-1 request it is 2, so the rows are
        // replaced and a new adapter is attached. After page 2 is requested it is 3, so the rows
        // are appended and the existing adapter is notified.
        if (mPage == 2) {
            if (recommendList != null) {
                recommendList.clear();
            }
            recommendList.addAll(list);

            if (recommendAdapter != null) {
                recommendAdapter = null;
            }
            recommendAdapter = new VideoRecommendAdapter(getActivity(), recommendList);
            recommendAdapter.setType(true);
            mJXListView.setAdapter(recommendAdapter);
        } else {
            recommendList.addAll(list);
            recommendAdapter.notifyDataSetChanged();
        }

        // A short page marks the end. For example, 4 videos turn load-more off and 10 keep it on,
        // so a total that is an exact multiple of 10 costs one more request, which returns fewer
        // than 10.
        if (list.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran. Unbinding sets mJXListView to null, and the
        // network callbacks check for that.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same one-position offset as the long-press handler, and the whole bean goes to
        // the detail screen.
        VideoRecommendBean bean = recommendList.get(position - 1);
        VideoDetailRecommendActivity.start(getActivity(), bean);
    }

    @Override
    public void onRefresh() {
        // Starts again at page 1. Because mPage then becomes 2, drawAdapterView replaces the rows
        // instead of appending.
        mPage = 1;
        getvideos(mPage++);
    }

    @Override
    public void onLoadMore() {
        // Requests the page held in mPage and advances it. For example, with mPage 2, page 2 is
        // fetched and mPage becomes 3; a failure sets it back to 2.
        getvideos(mPage++);
    }


    public void stopLoadingView() {
        // Also called from network callbacks that can arrive after unbinding, so a missing list
        // view is skipped.
        if (mJXListView == null) {
            return;
        }
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }

    /**
     * position is the recommendList index taken at long press. The entry with favoritesId is
     * removed only when errcode is "0". Otherwise the server's message is shown and the row stays.
     */
    private void onItemDelete(final String favoritesId, final int position) {
        // Without a network the delete is dropped without a message or loading indicator.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", mSpUtil.getToken());
        map.put("user_id", mSpUtil.getUserId());
        map.put("favorites_id", favoritesId);
        String url = ParamsUtils.buildParams("del_userFavorites/", map);
        OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed request only hides the loading indicator, and the row stays in the
                // list.
                hideLoading();
            }

            @Override
            public void onResponse(HttpObjectResult<String> result, int id) {
                hideLoading();
                if (TextUtils.equals(result.getErrcode(), "0")) {
                    // The row is looked up again by favorites id, not by position, because
                    // recommendList may have changed while the request ran. Only the first match
                    // is removed.
                    for (int i = 0; i < recommendList.size(); i++) {
                        if (TextUtils.equals(recommendList.get(i).getFavoryties_id(), favoritesId)) {
                            recommendList.remove(i);
                            break;
                        }
                    }
                    recommendAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShortToast(result.getErrdesc());
                }
            }
        });
    }
}
