/*
 * Lets a user reset a forgotten password by phone. Tapping the code button requests a verification
 * code for the entered number, stores the returned bean and starts a 60-second countdown that
 * keeps the button disabled. Tapping confirm checks the form locally, including that the typed
 * code and the phone match the stored bean, and only then sends the reset request. The checkCode
 * field links the two requests, so a reset can only be sent after a code request has succeeded in
 * this activity instance. A successful reset closes the screen.
 */
package com.pridenix.ningxia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.MobileCodeBean;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpObjectResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.okhttputils.utils.ParamsUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 *@describe 找回密码
 */

public class FindPasswordActivity extends HPTBaseActivity {

    @BindView(R.id.mPhoneNum)
    EditText mPhoneNum;
    @BindView(R.id.mCheckCode)
    EditText mCheckCode;
    @BindView(R.id.mCheckCodeBtn)
    Button mCheckCodeBtn;
    @BindView(R.id.mRelative)
    RelativeLayout mRelative;
    @BindView(R.id.mPassword)
    EditText mPassword;
    @BindView(R.id.mSurePassword)
    EditText mSurePassword;
    @BindView(R.id.mSureBtn)
    Button mSureBtn;
    //验证码倒数
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mCheckCodeBtn.setEnabled(false);
            mCheckCodeBtn.setText("再次获取" + millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            mCheckCodeBtn.setEnabled(true);
            mCheckCodeBtn.setText("重新获取");
        }
    };
    //验证码完成回调对象
    private MobileCodeBean checkCode;

    /**
     * Launches the screen from any activity without extras.
     */
    public static void start(Activity context){
        Intent intent = new Intent(context, FindPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_find_password);
    }

    @Override
    public void initView() {
        setTitle("找回密码");
    }

    /**
     * 获取验证码
     */
    private void getCheckCode(String mobile) {
        if (NetWorkUtils.isNetworkAvailable(this)){
            showLoading("");
            HashMap<String,Object> params = new HashMap<>();
            params.put("mobile",mobile);
            ParamsUtils.buildTimeStamp(params);
            String url = ParamsUtils.buildParams("send_roundstr20190525/",params);
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpObjectResult<MobileCodeBean>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a transport error only the loading indicator is hidden. No countdown
                    // starts, so the button stays enabled for a retry.
                    super.onError(call, e, id);
                    hideLoading();
                }

                @Override
                public void onResponse(HttpObjectResult<MobileCodeBean> response, int id) {
                    hideLoading();
                    // Only errcode "0" counts as success. Any other code shows the server's
                    // description and leaves the earlier checkCode in place.
                    if (TextUtils.equals(response.getErrcode(),"0")){
                        checkCode = response.getData();
                        ToastUtils.showShortToast("验证码已发送！");
                        // The countdown's first tick disables the button, so the code cannot be
                        // re-requested until onFinish.
                        timer.start();
                    }else{
                        ToastUtils.showLongToast(response.getErrdesc());
                    }
                }
            });
        }
    }

    @OnClick({R.id.mCheckCodeBtn, R.id.mSureBtn})
    public void onClick(View view) {
        String password, surePassword, checkCodeStr;
        switch (view.getId()) {
            case R.id.mCheckCodeBtn:
                // Whitespace-only input is rejected because trim runs before the emptiness check.
                String mobile = mPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)){
                    ToastUtils.showShortToast("请输入手机号码！");
                }else{
                    getCheckCode(mobile);
                }
                break;
            case R.id.mSureBtn:
                password = mPassword.getText().toString().trim();
                surePassword = mSurePassword.getText().toString().trim();
                checkCodeStr = mCheckCode.getText().toString().trim();
                String phoneNumber = mPhoneNum.getText().toString().trim();
                // Checks run in a fixed order and stop at the first failure, so each tap shows one
                // toast. For example, matching passwords with an empty code field report only the
                // missing code.
                if (TextUtils.isEmpty(phoneNumber)){
                    ToastUtils.showShortToast("请输入手机号码！");
                }else if (TextUtils.isEmpty(password)){
                    ToastUtils.showShortToast("请输入密码！");
                } else if (TextUtils.isEmpty(surePassword)){
                    ToastUtils.showShortToast("请输入确认密码！");
                }else if (!TextUtils.equals(password,surePassword)){
                    ToastUtils.showShortToast("两次输入密码不一致！");
                }else if (TextUtils.isEmpty(checkCodeStr)){
                    ToastUtils.showShortToast("请输入验证码！");
                }else if (checkCode == null || !TextUtils.equals(checkCodeStr,checkCode.getRoundstr())){
                    ToastUtils.showShortToast("验证码不正确!");
                }else if (!TextUtils.equals(phoneNumber,checkCode.getMobile())){
                    ToastUtils.showShortToast("验证码不匹配!");
                }else {
                    // Passes the bean's roundstr, which equals the typed code at this point.
                    resetPwd(phoneNumber,password,surePassword,checkCode.getRoundstr());
                }
                break;
        }
    }

    /**
     * 重置密码
     */
    private void resetPwd(String phone, String password, String surePassword, String roundstr) {
        if (NetWorkUtils.isNetworkAvailable(this)){
            showLoading("");
            HashMap<String, Object> params = new HashMap<>();
            String enPass = ParamsUtils.buildParamsNew(password);
            String enSurePass = ParamsUtils.buildParamsNew(surePassword);
            params.put("newpassword1",enPass);
            params.put("newpassword2",enSurePass);
            params.put("mobile",phone);
            params.put("roundstr",roundstr);
            ParamsUtils.buildTimeStamp(params);
            String url = ParamsUtils.buildParams("reset_password20190528/",params);
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    hideLoading();
                }

                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    // On success, shows the server's description and finishes the activity. On
                    // failure, shows it and keeps the form for another try.
                    if (TextUtils.equals(response.getErrcode(),"0")){
                        ToastUtils.showShortToast(response.getErrdesc());
                        finish();
                    }else{
                        ToastUtils.showShortToast(response.getErrdesc());
                    }
                }
            });
        }
    }
}
