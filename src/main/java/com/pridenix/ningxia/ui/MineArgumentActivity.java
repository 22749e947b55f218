/*
 * Feedback screen where the user types a message and a way to be contacted, then submits both. The
 * confirm button's handler trims both inputs, stops with a toast at the first one that is empty,
 * and otherwise calls reportArgument. reportArgument builds a URL from the text, the contact way,
 * the stored token and the user id, and sends it as a GET request. The screen closes only when the
 * server answers with error code "0".
 */
package com.pridenix.ningxia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpObjectResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.okhttputils.utils.ParamsUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 意见反馈界面
 */

public class MineArgumentActivity extends HPTBaseActivity {
    @BindView(R.id.mContent)
    EditText mContent;
    @BindView(R.id.mConnectEdit)
    EditText mConnectEdit;
    @BindView(R.id.mSureBtn)
    Button mSureBtn;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MineArgumentActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_mine_argument);
    }

    @Override
    public void initView() {
        setTitle("意见反馈");
    }

    @OnClick({R.id.mSureBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mSureBtn:
                // Both values are trimmed, so input made only of spaces counts as empty and is
                // rejected.
                String mContentStr = mContent.getText().toString().trim();
                String contactWayStr = mConnectEdit.getText().toString().trim();
                // Content is checked before the contact way, so only one toast shows even when
                // both fields are empty.
                if (TextUtils.isEmpty(mContentStr)) {
                    ToastUtils.showShortToast("请输入内容！");
                } else if (TextUtils.isEmpty(contactWayStr)) {
                    ToastUtils.showShortToast("q请输入联系方式！");
                } else {
                    reportArgument(mContentStr, contactWayStr);
                }
                break;
        }
    }

    private void reportArgument(String mContentStr, String contactWayStr) {
        // Without a network connection the method returns at once: no request, no loading dialog
        // and no message.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", mSpUtil.getToken());
            params.put("user_id", mSpUtil.getUserId());
            params.put("body", mContentStr);
            params.put("contact_way", contactWayStr);
            // All four values go into the URL built for the submit_suggest/ endpoint, which is
            // then sent as a GET.
            String url = ParamsUtils.buildParams("submit_suggest/", params);
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a failed request only the dialog is hidden; the screen and its inputs
                    // stay as they were, so the user can submit again.
                    super.onError(call, e, id);
                    hideLoading();
                }

                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    // The server's error description is shown in both branches; errcode "0" alone
                    // decides whether the screen finishes.
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        ToastUtils.showShortToast(response.getErrdesc());
                        finish();
                    } else {
                        ToastUtils.showShortToast(response.getErrdesc());
                    }
                }
            });
        }
    }
}
