/*
 * Shows the comments on one object, named by the dynamic_id and dynamic_type extras, and lets the
 * user post a new one. Each load posts obj_id, obj_type, page and a pagesize of 10 to the comment
 * list endpoint. showCommentsView then either replaces the list or appends to it. Here page
 * advances only inside showCommentsView, after a full page arrives. A successful post clears the
 * input and calls onRefresh, so the list reloads from page 1.
 */
package com.pridenix.ningxia.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.pridenix.itravel.adapter.CommentAdapter;
import com.pridenix.itravel.base.BaseActivity;
import com.pridenix.itravel.httputils.MyAsyncHttp;
import com.pridenix.itravel.httputils.ResponseUtil;
import com.pridenix.itravel.utils.TimeMangerUtil;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.molde.UserComment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentListActivity extends BaseActivity implements JXListView.IXListViewListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    @BindView(R.id.listview)
    JXListView jxListView;
    @BindView(R.id.comment_edit)
    EditText commentEdit;

    private CommentAdapter mAdapter;
    /**
     * Sent as reply_user_id; starts as "-1" and is set to "" after a successful post.
     */
    private String reply_to_user_id = "-1";
    private List<UserComment> comments = new ArrayList<UserComment>();
    /**
     * Page to request next; advanced only after a full page of 10 comes back.
     */
    private int page = 1;

    private String dynamic_type = "";
    private String dynamic_id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_comment_list);
    }

    @Override
    protected void onInit() {
        dynamic_id = getIntent().getStringExtra("dynamic_id");
        dynamic_type = getIntent().getStringExtra("dynamic_type");
        jxListView.setXListViewListener(this);
        commentEdit.setOnEditorActionListener(this);
        // Both pull gestures start off; showCommentsView turns load-more on once a page brings 10
        // comments, and pull refresh stays off in this class.
        jxListView.setPullRefreshEnable(false);
        jxListView.setPullLoadEnable(false);
        jxListView.setOnItemClickListener(this);
        // Loads the first page right away.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadingData();
    }

    @Override
    public void onLoadMore() {
        // Requests the current page, which showCommentsView has already advanced after the last
        // full page.
        loadingData();
    }

    private void loadingData() {
        RequestParams params = new RequestParams();
        params.put("obj_id", dynamic_id);
        params.put("obj_type", dynamic_type);
        params.put("page", page);
        params.put("pagesize", 10);
        MyAsyncHttp.post(this, params, "commentcontrol/app_list_comments", new MyAsyncHttp.AsyncCallBackListener() {
            @Override
            public void onAsyncCallBack(MyAsyncHttp.RESULTCODE resultcode, String message, String body) {
                // The indicators stop for every result.
                stopLoadingView();
                // Only SUCCESS parses the body; a parse failure is printed and leaves the list as
                // it was.
                if (resultcode == MyAsyncHttp.RESULTCODE.SUCCESS) {
                    try {
                        JSONObject jsonObject = new JSONObject(body.toString());
                        // The comment array is read from the response's "data" field.
                        showCommentsView(ResponseUtil.getDynamicCommentList(jsonObject.getString("data")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void showCommentsView(List<UserComment> comments) {
        if (page == 1) {
            if (this.comments != null) {
                this.comments.clear();
            }
            // From here on the field and the new adapter share the list returned by the parser;
            // later pages copy their items into it.
            this.comments = comments;
            if (mAdapter != null) {
                mAdapter = null;
            }
            mAdapter = new CommentAdapter(this, this.comments, false);
            jxListView.setAdapter(mAdapter);
        } else {
            for (UserComment comment : comments) {
                this.comments.add(comment);
            }
            mAdapter.notifyDataSetChanged();
        }
        // Example: 10 comments on page 1 turn load-more on and move page to 2; 4 comments turn it
        // off and leave page at 1.
        if (comments.size() < 10) {
            jxListView.setPullLoadEnable(false);
        } else {
            jxListView.setPullLoadEnable(true);
            page++;
        }
    }

    public void stopLoadingView() {
        jxListView.stopRefresh();
        jxListView.stopLoadMore();
        jxListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }

    /**
     * Tapping a comment does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 评论
     */
    private void publishComment() {
        // Posts the trimmed input as the comment body, with lever "5", the current object and
        // reply_to_user_id.
        String url = "commentcontrol/app_user_comment";
        RequestParams params = new RequestParams();
        params.put("user_id", mSpUtil.getUserId());
        // The text is read here, before the request is sent, so callers can clear the input right
        // after this method returns.
        params.put("content", commentEdit.getText().toString().trim());
        params.put("lever", "5");
        params.put("obj_type", dynamic_type);
        params.put("obj_id", dynamic_id);
        params.put("reply_user_id", reply_to_user_id);
        MyAsyncHttp.post(this, params, url, new MyAsyncHttp.AsyncCallBackListener() {
            @Override
            public void onAsyncCallBack(MyAsyncHttp.RESULTCODE resultcode, String message, String body) {
                // Only on SUCCESS is the input reset, the hint restored and the list reloaded from
                // page 1.
                if (resultcode == MyAsyncHttp.RESULTCODE.SUCCESS) {
                    commentEdit.setText("");
                    commentEdit.setHint("评论");
                    reply_to_user_id = "";
                    dismissSoftKeyboard();
                    onRefresh();
                }
            }
        });
    }

    // 点击事件
    @OnClick({R.id.left_finish, R.id.comment_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_finish:
                finish();
                break;
            case R.id.comment_send:
                // Empty or whitespace-only input shows a toast and sends nothing.
                if (TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    ToastUtils.showShortToast("请输入内容");
                    return;
                }
                publishComment();
                // The input is cleared as soon as the request starts, not when it succeeds.
                commentEdit.setText("");
                dismissSoftKeyboard();
                break;
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME send action is handled; it returns true even when the text is empty, and
        // other actions return false for default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                ToastUtils.showShortToast("请输入内容");
            } else {
                publishComment();
                commentEdit.setText("");
                dismissSoftKeyboard();
            }
            return true;
        }
        return false;
    }
}
