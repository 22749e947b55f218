/*
 * Lists either the videos of a category or the comments on a video, depending on the second
 * argument. "video" requests list_items with category_id; anything else requests list_comment for
 * obj_id. lazyLoad fetches the first page once the view is bound and the base class reports the
 * fragment visible, and onLoadMore fetches later pages from the list footer. mPage holds the next
 * page to ask for, and a failed request sets it back so the same page is asked for again. Comments
 * can be liked, which updates their hit count in place, and video taps go to the host's
 * OnVideoItemClickListener.
 */
package com.pridenix.ningxia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pridenix.itravel.base.BaseLazyFragment;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.AppUtils;
import com.pridenix.itravel.utils.TimeMangerUtil;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.UserCommentAdapter;
import com.pridenix.ningxia.adapter.VideoThreeAdapter;
import com.pridenix.ningxia.bean.CommentBean;
import com.pridenix.ningxia.bean.VideoThreeBean;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpArrayResult;
import com.pridenix.ningxia.okhttputils.base.HttpObjectResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.okhttputils.utils.ParamsUtils;
import com.pridenix.ningxia.ui.VideoDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Use the {@link VideoDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VideoDetailFragment extends BaseLazyFragment implements JXListView.IXListViewListener, AdapterView.OnItemClickListener, UserCommentAdapter.OnButtonClickListener {

    /**
     * Argument keys. param1 is the category or object id sent to the server; param2 chooses video
     * or comment mode.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.mJXListView)
    JXListView mJXListView;
    Unbinder unbinder;
    /**
     * Set in onCreateView, so lazyLoad does nothing until the list view is bound.
     */
    private boolean isPrepared = false;
    private VideoThreeAdapter videoAdapter;
    private List<VideoThreeBean> videos = new ArrayList<>();
    private List<CommentBean> items = new ArrayList<>();
    private UserCommentAdapter adapter;
    /**
     * The next page to request. The callers pass mPage++, so once the first request is out mPage
     * is 2, which the draw methods read as the first page.
     */
    private int mPage = 1;

    private boolean isFirst = true;

    /**
     * Taken from the host activity in onAttach and again in onCreateView, because onDestroyView
     * sets it to null while the fragment stays attached.
     */
    private OnVideoItemClickListener videoListener;


    public VideoDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment VideoDetailFragment.
     */
    public static VideoDetailFragment newInstance(String param1, String param2) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnVideoItemClickListener) {
            videoListener = (OnVideoItemClickListener) activity;
        }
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
        View view = inflater.inflate(R.layout.fragment_video_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (getActivity() instanceof OnVideoItemClickListener) {
            videoListener = (OnVideoItemClickListener) getActivity();
        }
        isPrepared = true;
        // lazyLoad only starts an asynchronous request, so the list listeners set below are in
        // place before any reply is drawn.
        lazyLoad();
        mJXListView.setXListViewListener(this);
        // Pull refresh is off, which is why onRefresh is empty. Only pull-up loading of the next
        // page is used.
        mJXListView.setPullRefreshEnable(false);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);
        mJXListView.setFocusable(false);
        // Tells the host VideoDetailActivity's scroll view not to intercept touches, so the list
        // can scroll by itself. Returning false leaves normal list handling in place. The host
        // must be VideoDetailActivity for the cast to work.
        mJXListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((VideoDetailActivity)getActivity()).getScrollView().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        return view;
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        // Each lazy load starts again from page 1. Through the mPage == 2 check in the draw
        // methods, the rows already shown are then replaced.
        mPage = 1;
        if (TextUtils.equals("video", mParam2)) {
            getVideoData(mPage++);
        } else {
            getNewDatas(mPage++);
        }
    }

    private void getNewDatas(final int page) {
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            showLoading();
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("page", page + "");
            paramsMap.put("obj_type", "video");
            paramsMap.put("obj_id", mParam1);
            String url = ParamsUtils.buildParams("list_comment/", paramsMap);
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(
                            new ResponseCallback<HttpArrayResult<CommentBean>>() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    super.onError(call, e, id);
                                    hideLoading();
                                    // Example: after a loaded first page, mPage is 2. onLoadMore
                                    // asks for page 2 and sets mPage to 3. If that request fails,
                                    // mPage goes back to 2, so the next pull asks for page 2
                                    // again.
                                    mPage = page;
                                    stopLoadingView();
                                }

                                @Override
                                public void onResponse(HttpArrayResult<CommentBean> result,
                                                       int id) {
                                    hideLoading();
                                    // The reply can arrive after unbind has nulled the list, and
                                    // then nothing is drawn.
                                    if (mJXListView == null) {
                                        return;
                                    }
                                    stopLoadingView();
                                    if (TextUtils.equals(result.getErrcode(), "0")) {
                                        if (result.getData() != null) {
                                            drawCommentAdapterView(result.getData());
                                        }
                                    } else {
                                        ToastUtils.showShortToast(result.getErrdesc());
                                    }
                                }
                            });
        } else {
            mPage = page;
            stopLoadingView();
        }
    }

    private void drawCommentAdapterView(List<CommentBean> list) {
        // First page, or no adapter yet: the old items are dropped and a new adapter is set.
        // Later pages append, which needs the adapter from the first page.
        if (mPage == 2 || adapter == null) {
            if (items != null) {
                items.clear();
            }
            items.addAll(list);
            if (adapter != null) {
                adapter = null;
            }
            adapter = new UserCommentAdapter(getActivity(), items);
            adapter.setListener(this);
            mJXListView.setAdapter(adapter);
        } else {
            items.addAll(list);
            adapter.notifyDataSetChanged();
        }
        // A page of fewer than 10 rows is taken as the last one and turns off further loading; a
        // full page of 10 keeps loading on.
        if (list.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }

    /**
     * Same flow as getNewDatas, but for a category's videos from list_items, drawn by
     * drawAdapterView.
     */
    private void getVideoData(final int page) {
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            showLoading();
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("category_id", mParam1);
            paramsMap.put("page", page + "");
            String url = ParamsUtils.buildParams("list_items/", paramsMap);
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(
                            new ResponseCallback<HttpArrayResult<VideoThreeBean>>() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    super.onError(call, e, id);
                                    hideLoading();
                                    mPage = page;
                                    stopLoadingView();
                                }

                                @Override
                                public void onResponse(HttpArrayResult<VideoThreeBean> result,
                                                       int id) {
                                    hideLoading();
                                    if (mJXListView == null) {
                                        return;
                                    }
                                    stopLoadingView();
                                    if (TextUtils.equals(result.getErrcode(), "0")) {
                                        if (result.getData() != null) {
                                            drawAdapterView(result.getData());
                                        }
                                    } else {
                                        ToastUtils.showShortToast(result.getErrdesc());
                                    }
                                }
                            });
        } else {
            mPage = page;
            stopLoadingView();
        }
    }

    private void drawAdapterView(List<VideoThreeBean> list) {
        // Same rule as drawCommentAdapterView: when mPage is 2 at reply time, page 1 was just
        // loaded, so the video rows are replaced and a new adapter is set; otherwise the rows are
        // appended.
        if (mPage == 2 || videoAdapter == null) {
            if (videos != null) {
                videos.clear();
            }
            videos.addAll(list);
            if (videoAdapter != null) {
                videoAdapter = null;
            }
            videoAdapter = new VideoThreeAdapter(getActivity(), videos);
            mJXListView.setAdapter(videoAdapter);
        } else {
            videos.addAll(list);
            videoAdapter.notifyDataSetChanged();
        }
        if (list.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        videoListener = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onLikeBtnClick(String commentId,int position) {
        // Liking runs only when AppUtils.autoLogin() returns true, because the request sends the
        // stored token and user id.
        if (AppUtils.autoLogin()) {
            setCommentLike(commentId,position);
        }
    }

    private void setCommentLike(String commentId, final int position) {
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            showLoading();
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("token", mSpUtil.getToken());
            paramsMap.put("user_id", mSpUtil.getUserId());
            paramsMap.put("id", commentId);
            String url = ParamsUtils.buildParams("dianzan/", paramsMap);
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(
                            new ResponseCallback<HttpObjectResult<String>>() {
                                @Override
                                public void onResponse(HttpObjectResult<String> result,
                                                       int id) {
                                    hideLoading();
                                    if (TextUtils.equals(result.getErrcode(), "0")) {
                                       // The server returns the new hit count as a string. It is
                                       // stored on the comment at the tapped position, which must
                                       // still be a valid index into items when the reply comes.
                                       items.get(position).setHit_count(result.getData());
                                       adapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.showShortToast(result.getErrdesc());
                                    }
                                }
                            });
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only video rows react, and comment rows ignore taps. videoListener is non-null only when
        // the host implements OnVideoItemClickListener.
        if (TextUtils.equals("video", mParam2)) {
            VideoThreeBean bean = videos.get(position - 1);
            videoListener.onVideoItemClick(bean);
        }
    }

    @Override
    public void onLoadMore() {
        if (TextUtils.equals("video", mParam2)) {
            // Requests page mPage and then increments it, with the same numbering as lazyLoad.
            getVideoData(mPage++);
        } else {
            getNewDatas(mPage++);
        }
    }

    public void stopLoadingView() {
        // Guards calls made after unbind. Otherwise it ends both the pull header and load footer
        // animations and stamps the refresh time.
        if (mJXListView == null) {
            return;
        }
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }

    /**
     * Implemented by the host activity to receive clicks on video items.
     */
    public interface OnVideoItemClickListener {
        void onVideoItemClick(VideoThreeBean bean);
    }
}
