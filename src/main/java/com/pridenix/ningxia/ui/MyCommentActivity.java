/*
 * Screen for the user's own comments, shown in a pull-to-refresh list that reports pulls and item
 * taps back to this activity. initView turns on both pull-to-refresh and load-more and registers
 * the activity as the listener for each. The refresh, load-more and item-click callbacks have
 * empty bodies.
 */
package com.pridenix.ningxia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.pridenix.itravel.utils.TimeMangerUtil;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.MyCommentAdapter;

/**
 * 我的评论
 */

public class MyCommentActivity extends HPTBaseActivity implements JXListView.IXListViewListener, AdapterView.OnItemClickListener {
    @BindView(R.id.mJXListView)
    JXListView mJXListView;

    private MyCommentAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyCommentActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_my_comment);
    }

    @Override
    public void initView() {
        setTitle("我的评论");
        // The activity handles the list's pull and load-more events itself through the listener
        // interface it implements.
        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);
        mJXListView.setAdapter(adapter);
    }

    /**
     * 停止刷新
     */
    public void stopLoadingView() {
        // Ends both the refresh and the load-more indicators, whichever is running, then sets the
        // current time as the list's last refresh time.
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
