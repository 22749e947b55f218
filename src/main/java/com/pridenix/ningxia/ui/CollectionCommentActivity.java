/*
 * Lists the signed-in user's own comments page by page and lets a long press delete one. Requests
 * send the token and user id from mSpUtil. getData's response goes to drawAdapterView, which
 * rebuilds the list when mPage is 2 and appends otherwise, using the same post-increment paging as
 * onRefresh and onLoadMore. A tap opens the content the comment belongs to, picking the detail
 * screen by the comment's obj_type. A deleted row is removed locally only after the server returns
 * error code "0".
 */
package com.pridenix.ningxia.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.TimeMangerUtil;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.MyCommmentNewAdapter;
import com.pridenix.ningxia.bean.MyCommentBean;
import com.pridenix.ningxia.bean.VideoRecommendBean;
import com.pridenix.ningxia.bean.VideoSecondBean;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpArrayResult;
import com.pridenix.ningxia.okhttputils.base.HttpObjectResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.okhttputils.utils.ParamsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的 个人中心  我的评论
 */
public class CollectionCommentActivity extends HPTBaseActivity implements JXListView.IXListViewListener, AdapterView.OnItemClickListener {

    @BindView(R.id.mJXListView)
    JXListView mJXListView;

    private MyCommmentNewAdapter adapter;
    /**
     * Next page to request; getData(mPage++) sends the current value and leaves it one higher.
     */
    private int mPage = 1;
    /**
     * Backing list shared with the adapter; list positions are one ahead of its indexes.
     */
    private List<MyCommentBean> items = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CollectionCommentActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_collection_comment);
        // Binds the @BindView fields before initView uses mJXListView.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("我的评论");
        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);
        mJXListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one from the list position to reach the items index, as onItemClick
                // does.
                String commentId = items.get(position - 1).getComment_id();
                String[] str = new String[]{"删除"};
                AlertDialog.Builder builder = new AlertDialog.Builder(CollectionCommentActivity.this);
                builder.setItems(str, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index is captured when the dialog opens; the row at that index is
                        // removed only if the delete succeeds.
                        onItemDelete(commentId, position - 1);
                    }
                });

                builder.create().show();
                return true;
            }
        });
        // Loads page 1 and sets mPage to 2, so drawAdapterView builds a fresh adapter.
        getData(mPage++);
    }

    /**
     * 删除
     *
     * @param commentId
     */
    private void onItemDelete(String commentId, final int position) {
        // Without a network nothing is sent and the row stays.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", mSpUtil.getToken());
            params.put("user_id", mSpUtil.getUserId());
            params.put("comment_id", commentId);
            String url = ParamsUtils.buildParams("del_userComment/", params);
            OkHttpUtils.get() //
                    .url(url) //
                    .build() //
                    .execute(new ResponseCallback<HttpObjectResult<String>>() {
                        @Override
                        public void onResponse(HttpObjectResult<String> response, int id) {
                            hideLoading();
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                // Removes by index, so position must still match the comment
                                // chosen when the dialog opened.
                                items.remove(position);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShortToast(response.getErrdesc());
                            }
                        }
                    });
        }
    }

    /**
     * Shows a loading dialog and fetches one page of the user's comments. On each response both
     * the dialog and the pull indicators are stopped, and an error code other than "0" shows the
     * server's errdesc.
     */
    private void getData(int page) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", mSpUtil.getToken());
            params.put("user_id", mSpUtil.getUserId());
            params.put("page", page + "");
            String url = ParamsUtils.buildParams("list_myComments/", params);
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpArrayResult<MyCommentBean>>() {

                @Override
                public void onResponse(HttpArrayResult<MyCommentBean> response, int id) {
                    hideLoading();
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

    private void drawAdapterView(List<MyCommentBean> data) {
        // mPage is 2 only for the page-1 response, so this branch replaces the contents and makes
        // a new adapter; other pages append and notify.
        if (mPage == 2) {
            if (items != null) {
                items.clear();
            }
            items.addAll(data);
            if (adapter != null) {
                adapter = null;
            }
            adapter = new MyCommmentNewAdapter(this, items);
            mJXListView.setAdapter(adapter);
        } else {
            items.addAll(data);
            adapter.notifyDataSetChanged();
        }
        // Fewer than 10 rows mark the last page and turn load-more off; a full page of 10 keeps it
        // on.
        if (data.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }

    // 进入评论所属内容的详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyCommentBean bean = items.get(position - 1);
        // 点击列表中的评论 跳转至 视频详情  二级视频  若是热门的推荐视频，跳转到视频详情页
        if (TextUtils.equals("video_two", bean.getObj_type())) {
            VideoSecondBean videoBean = new VideoSecondBean();
            videoBean.setVideo_url(bean.getVideo_url());
            videoBean.setFile_url(bean.getFile_url());
            videoBean.setId(bean.getId());
            videoBean.setPresenter(bean.getPresenter());
            videoBean.setTitle(bean.getTitle());
            videoBean.setPlay_time(bean.getPlay_time());
            VideoDetailActivity.start(this, videoBean);
        } else if (TextUtils.equals("video_hot", bean.getObj_type())) {

            // "video_hot" builds a VideoRecommendBean; commentCount and view_count are both set
            // from the comment's view_count, and video_category_id from category_id.
            VideoRecommendBean videoBean = new VideoRecommendBean();
            videoBean.setVideo_url(bean.getVideo_url());
            videoBean.setFile_url(bean.getFile_url());
            videoBean.setId(bean.getId());
            videoBean.setTitle(bean.getTitle());
            videoBean.setCommentCount(bean.getView_count());
            videoBean.setIntro(bean.getIntro());
            videoBean.setPeriod(bean.getPeriod());
            videoBean.setView_count(bean.getView_count());
            videoBean.setCategory_name(bean.getCategory_name());
            videoBean.setVideo_category_id(bean.getCategory_id());
            VideoDetailRecommendActivity.start(this, videoBean);
        } else if (TextUtils.equals("news", bean.getObj_type())) {
            // News passes "" when web_url is null or empty, and a fixed "5" as the last argument;
            // any other obj_type does nothing.
            if (TextUtils.isEmpty(bean.getWeb_url())) {
                NewsWebDetailActivity.start(this, bean.getTitle(), bean.getId(), "", bean.getVideo_url(), "5");
            } else {
                NewsWebDetailActivity.start(this, bean.getTitle(), bean.getId(), bean.getWeb_url(), bean.getVideo_url(), "5");
            }
        }
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 and leaves mPage at 2, so the list is replaced rather than appended
        // to.
        mPage = 1;
        getData(mPage++);
    }

    @Override
    public void onLoadMore() {
        getData(mPage++);
    }

    /**
     * Ends the refresh and load-more animations and records the refresh time shown by the list.
     */
    public void stopLoadingView() {
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }
}
