/*
 * Searches live broadcasts by keyword and shows the results in a pull-to-refresh list, ten at a
 * time. A keyboard search, a pull refresh and a load-more all call getLiveData with mPage and then
 * advance it, so mPage holds the next page to ask for. Responses with code 1 go to
 * drawAdapterView, which treats mPage == 2 as the first page and rebuilds the list, and otherwise
 * appends. Tapping a row opens a player or a web page, depending on the item's type.
 */
package com.pridenix.ningxia.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pridenix.itravel.httputils.MyAsyncHttp;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.TimeMangerUtil;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.TabLiveAdapter;
import com.pridenix.ningxia.bean.LiveListBean;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchActivity extends HPTBaseActivity implements JXListView.IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * The URL-encoded keyword is appended directly after key=, followed by the page and num
     * parameters.
     */
    private String baseUrl = "http://api.example/libs/?mod=get_live&key=";

    @BindView(R.id.mCancelBtn)
    TextView mCancelBtn;
    @BindView(R.id.mClearBtn)
    ImageView mClearBtn;
    @BindView(R.id.mSearchLayout)
    RelativeLayout mSearchLayout;
    @BindView(R.id.mJXListView)
    JXListView mJXListView;
    @BindView(R.id.mSearchEdit)
    EditText mSearchEdit;

    /**
     * Rebuilt for every request.
     */
    private StringBuffer getUrl;

    /**
     * Page number for the next request; it starts at 1 and is incremented after each call.
     */
    private int mPage = 1;
    private TabLiveAdapter adapter;
    /**
     * Last searched keyword, kept so that refresh and load-more repeat the same search.
     */
    private String keyWord;
    private List<LiveListBean> items = new ArrayList<>();

    /**
     * 跳入直播搜索页面
     */
    public static void start(Activity atyCon) {
        atyCon.startActivity(new Intent(atyCon, LiveSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_live_search);
    }

    @Override
    public void initView() {
        // 隐藏头部标题栏
        hideAppBar();
        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);
        /**
         * 软键盘搜索动作
         */
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. An empty or blank query shows a toast and
                // sends nothing, and the keyboard is hidden either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mSearchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showShortToast("请输入搜索内容！");
                    } else {
                        // Resets paging: page 1 is requested and mPage becomes 2, which
                        // drawAdapterView reads as a fresh result set.
                        mPage = 1;
                        getLiveData(keyword, mPage++);
                        mJXListView.setVisibility(View.VISIBLE);
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mSearchEdit.getWindowToken(),
                                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void getLiveData(String liveKey, int page) {
        getUrl = new StringBuffer();
        // Stored before the network check, so a later refresh still uses this keyword even if the
        // device is offline now.
        keyWord = liveKey;
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            // Restores mPage to the page that was not fetched. E.g. a load-more asking for page 3
            // leaves mPage at 4, and this sets it back to 3 so the next attempt retries that page.
            mPage = page;
            stopLoadingView();
            return;
        }
        showLoading("");
        getUrl.append(baseUrl);
        getUrl.append(Uri.encode(liveKey));
        getUrl.append("&page=");
        getUrl.append(page);
        getUrl.append("&num=10");
        MyAsyncHttp.get(this, getUrl.toString(), new MyAsyncHttp.AsyncCallBackListener() {
            @Override
            public void onAsyncCallBack(MyAsyncHttp.RESULTCODE resultCode, String url, String result) { hideLoading();
                stopLoadingView();
                JSONObject jsonObject;
                // A body that fastjson cannot parse ends the callback quietly; the loading views
                // were already stopped above.
                try {
                    jsonObject = JSON.parseObject(result);
                } catch (RuntimeException e) {
                    return;
                }
                // Any code other than 1 leaves the list unchanged.
                if (jsonObject != null && jsonObject.getIntValue("code") == 1) {
                    //成功
                    List<LiveListBean> mLiveList = new ArrayList<LiveListBean>();
                    JSONArray arrayVideo = jsonObject.getJSONArray("list");
                    for (int i = 0; i < arrayVideo.size(); i++) {
                        mLiveList.add(JSON.parseObject(arrayVideo.getJSONObject(i).toString(), LiveListBean.class));
                    }
                    drawAdapterView(mLiveList);
                }
            }
        });
    }

    private void drawAdapterView(List<LiveListBean> list) {
        // mPage is 2 only right after page 1 was requested, so the old rows are cleared and a new
        // adapter is set. Later pages add to items and refresh the existing adapter.
        if (mPage == 2) {
            if (items != null) {
                items.clear();
            }
            items.addAll(list);
            if (adapter != null) {
                adapter = null;
            }
            adapter = new TabLiveAdapter(this, items);
            mJXListView.setAdapter(adapter);
        } else {
            items.addAll(list);
            adapter.notifyDataSetChanged();
        }

        // A page shorter than the requested 10 rows is taken as the last one and turns load-more
        // off; a full page turns it back on.
        if (list.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }

    @OnClick({R.id.mCancelBtn, R.id.mClearBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mCancelBtn:
                finish();
                break;
            case R.id.mClearBtn:
                mSearchEdit.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is one ahead of the index in items, so row 1 maps to items.get(0).
        LiveListBean liveListBean = items.get(position - 1);
        // Items whose type is exactly "tv" open NewLivePlayerActivity; all others, including those
        // with a null type, open LiveWebDetailActivity.
        if (TextUtils.equals(liveListBean.getType(), "tv")) {
            NewLivePlayerActivity.start(this, liveListBean);
        } else {
            LiveWebDetailActivity.start(this, liveListBean);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh starts over from page 1 with the stored keyword.
        mPage = 1;
        getLiveData(keyWord, mPage++);
    }

    @Override
    public void onLoadMore() {
        getLiveData(keyWord, mPage++);
    }

    /**
     * Ends both the refresh and load-more indicators and records the current time as the last
     * refresh time.
     */
    public void stopLoadingView() {
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }
}
