/*
 * Runs a paged keyword news search: the keyboard's search action starts at page 1, pull-to-refresh
 * repeats the last keyword from page 1, and pull-up loads the next page. Each request goes through
 * getSearchResult, whose callback hands the data to drawAdapterView. mPage holds the next page to
 * ask for, so drawAdapterView can tell a first page (mPage 2) from a later one. Tapping a result
 * opens its detail screen, and the cancel and clear buttons close the screen or empty the input.
 */
package com.pridenix.ningxia.ui;

import android.app.Activity;
import android.content.Intent;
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

import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.TimeMangerUtil;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.NewsItemAdapter;
import com.pridenix.ningxia.bean.HomeNewsBean;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpArrayResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.okhttputils.utils.ParamsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class HomeSearchActivity extends HPTBaseActivity implements JXListView.IXListViewListener, AdapterView.OnItemClickListener {

    @BindView(R.id.mCancelBtn)
    TextView mCancelBtn;
    @BindView(R.id.mSearchEdit)
    EditText mSearchEdit;
    @BindView(R.id.mClearBtn)
    ImageView mClearBtn;
    @BindView(R.id.mSearchLayout)
    RelativeLayout mSearchLayout;
    @BindView(R.id.mJXListView)
    JXListView mJXListView;

    /**
     * Next page to request, starting at 1; post-incremented at each request, so right after page n
     * is sent it holds n + 1.
     */
    private int mPage=1;
    private NewsItemAdapter adapter;
    private List<HomeNewsBean> items=new ArrayList<>();
    /**
     * Last keyword sent; refresh and load-more do nothing until a search has set it.
     */
    private String keyWord;//关键字

    public static void start(Activity activity){
        Intent intent = new Intent(activity, HomeSearchActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_home_search);
    }

    @Override
    public void initView() {
        // The search layout brings its own cancel button and input, so the shared title bar is
        // hidden.
        hideAppBar();
        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; returning false for other actions leaves
                // them to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = mSearchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showShortToast("请输入搜索内容！");
                    } else {
                        // Resets paging: page 1 is sent and mPage becomes 2, which drawAdapterView
                        // reads as a fresh result set.
                        mPage = 1;
                        getSearchResult(content,mPage++);
                        // The result list becomes visible once a search is sent.
                        mJXListView.setVisibility(View.VISIBLE);
                    }
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 搜索结果获取接口
     * @param keyWord 关键字
     */
    private void getSearchResult(String keyWord,final int page) {
        // Without a network the request is skipped and mPage is rolled back, so the same page is
        // asked for next time.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            // Remembered before sending so refresh and load-more reuse it.
            this.keyWord=keyWord;
            HashMap<String,String> map=new HashMap<>();
            map.put("keyword",keyWord);
            // The page goes as a decimal string, e.g. page 3 sends "3".
            map.put("page",page+"");
            String params = ParamsUtils.buildParams("news_search/",map);
            OkHttpUtils.get().url(params).build().execute(new ResponseCallback<HttpArrayResult<HomeNewsBean>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // Rolls mPage back to the failed page: if page 2 fails, mPage goes from 3 back
                    // to 2 and the next load-more asks for page 2 again.
                    mPage = page;
                    hideLoading();
                    stopLoadingView();
                }

                @Override
                public void onResponse(HttpArrayResult<HomeNewsBean> result, int id) {
                    hideLoading();
                    stopLoadingView();
                    // Only errcode "0" counts as success; any other code rolls the page back and
                    // shows the server's description.
                    if (TextUtils.equals(result.getErrcode(), "0")) {
                        // A success with null data leaves the list as it was.
                        if(result.getData()!=null){
                            drawAdapterView(result.getData());
                        }
                    }else{
                        mPage = page;
                        ToastUtils.showShortToast(result.getErrdesc());
                    }
                }
            });
        } else {
            mPage = page;
            stopLoadingView();
        }
    }

    private void drawAdapterView(List<HomeNewsBean> beans) {
        // mPage is 2 only right after page 1 was requested, so this branch replaces the list and
        // its adapter, while later pages are appended to the existing adapter. Example: a search
        // sends page 1 (mPage 2) and resets; load-more then sends page 2 (mPage 3) and appends.
        if(mPage==2){
            if(items!=null){
                items.clear();
            }
            items.addAll(beans);
            if(adapter!=null){
                adapter=null;
            }
            adapter = new NewsItemAdapter(HomeSearchActivity.this, items);
            adapter.setHasBanner(false);
            mJXListView.setAdapter(adapter);
        }else{
            items.addAll(beans);
            adapter.notifyDataSetChanged();
        }
        // A page shorter than 10 items is taken as the last one and pull-up loading is switched
        // off; a full page keeps it on.
        if (beans.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of items, so position 1 maps to items index 0.
        HomeNewsBean news = items.get(position - 1);
        // When the web URL is null or empty an empty string is passed instead, so the detail
        // screen gets a non-null value either way.
        if (TextUtils.isEmpty(news.getWeb_url())) {
            NewsWebDetailActivity.start(this,news.getTitle(),news.getId(),"",news.getVideo_url(),news.getCommentCount());
        } else {
            NewsWebDetailActivity.start(this,news.getTitle(),news.getId(),news.getWeb_url(),news.getVideo_url(),news.getCommentCount());
        }
    }

    @Override
    public void onRefresh() {
        if(!TextUtils.isEmpty(keyWord)){
            // Same reset as a new search: page 1 is fetched and drawAdapterView replaces the list.
            mPage=1;
            getSearchResult(keyWord,mPage++);
        }
    }

    @Override
    public void onLoadMore() {
        if(!TextUtils.isEmpty(keyWord)){
            // Requests the page in mPage and advances it; on failure getSearchResult rolls it
            // back.
            getSearchResult(keyWord,mPage++);
        }
    }

    /**
     * Ends both pull animations and stamps the current time as the refresh time; called on every
     * outcome of a request.
     */
    public void stopLoadingView() {
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }
    
    /**
     * Both ids are wired to this method by the view binder; clearing empties the input but keeps
     * the current results.
     */
    @OnClick({R.id.mCancelBtn, R.id.mClearBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCancelBtn:
                finish();
                break;
            case R.id.mClearBtn:
                mSearchEdit.setText("");
                break;
        }
    }
}
