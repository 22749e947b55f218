/*
 * Registers a new account by phone number. The code button requests a verification code from the
 * server, keeps the returned MobileCodeBean in checkCode and starts a 60-second countdown that
 * locks the button. The submit button checks the form locally against that stored code and only
 * then sends the registration request. On success the returned mobile and token, with the password
 * as typed, are saved through loginSpUtil in the "loginpwd" preferences and the screen closes.
 * With no network available, neither request is sent and nothing is shown.
 */
package com.pridenix.ningxia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenix.itravel.application.SharePreferenceUtil;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.MobileCodeBean;
import com.pridenix.ningxia.bean.RegisterBean;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpObjectResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.okhttputils.utils.ParamsUtils;

import java.util.HashMap;

import okhttp3.Call;

public class RegisterAccountActivity extends HPTBaseActivity {


    @BindView(R.id.mCloseBtn)
    RelativeLayout mCloseBtn;
    @BindView(R.id.mPhoneNum)
    EditText mPhoneNum;
    @BindView(R.id.mCheckCode)
    EditText mCheckCode;
    @BindView(R.id.mPassword)
    EditText mPassword;
    @BindView(R.id.mSurePassword)
    EditText mSurePassword;
    @BindView(R.id.mLoginBtn)
    Button mLoginBtn;
    @BindView(R.id.mCheckCodeBtn)
    Button mCheckCodeBtn;
    /**
     * Holds the server's answer from the last successful code request. It is null until then,
     * which makes submit report a wrong code. Each later successful request replaces it, so only
     * the latest code and its mobile are accepted.
     */
    private MobileCodeBean checkCode;
    /**
     * Set in initView; register uses it without a null check, so it relies on initView having run.
     */
    @Nullable
    public SharePreferenceUtil loginSpUtil;

    /**
     * Opens the screen with no extras; everything it needs comes from user input.
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, RegisterAccountActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_register_account);
    }


    @Override
    public void initView() {
        hideAppBar();
        loginSpUtil = new SharePreferenceUtil(this, "loginpwd");
    }

    /**
     * Sends the mobile as a GET request to the code endpoint. With no network it returns at once,
     * without feedback and without showing the loading indicator.
     */
    private void getCheckCode(String mobile) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            HashMap<String, Object> params = new HashMap<>();
            params.put("mobile", mobile);
            // Adds the timestamp to the filled map before buildParams turns the map into the
            // request URL.
            ParamsUtils.buildTimeStamp(params);
            String url = ParamsUtils.buildParams("send_roundstr20190525/", params);
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpObjectResult<MobileCodeBean>>() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    hideLoading();
                }

                @Override
                public void onResponse(HttpObjectResult<MobileCodeBean> response, int id) {
                    hideLoading();
                    // An errcode of "0" marks success; any other value shows the server's errdesc
                    // and leaves the button usable for another try.
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        checkCode = response.getData();
                        ToastUtils.showShortToast("验证码已发送！");
                        // The countdown starts only after the server confirms sending, so a failed
                        // request does not lock the button.
                        timer.start();
                    } else {
                        ToastUtils.showLongToast(response.getErrdesc());
                    }
                }
            });
        }
    }

    /**
     * Counts down 60 seconds in 1-second ticks. Each tick keeps the button disabled and shows the
     * whole seconds left by integer division; for example, 59999 ms shows 59.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mCheckCodeBtn.setEnabled(false);
            mCheckCodeBtn.setText("再次获取" + millisUntilFinished / 1000L + "秒");
        }

        @Override
        public void onFinish() {
            // Re-enables the button so a new code can be requested.
            mCheckCodeBtn.setEnabled(true);
            mCheckCodeBtn.setText("重新获取");
        }
    };

    @OnClick({R.id.mCheckCodeBtn, R.id.mLoginBtn, R.id.mCloseBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCheckCodeBtn:
                // Trimmed, so input made only of spaces counts as empty.
                String checkmobile = mPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(checkmobile)) {
                    ToastUtils.showShortToast("请输入手机号码！");
                } else
                    getCheckCode(checkmobile);
                break;
            case R.id.mLoginBtn:
                String password = mPassword.getText().toString().trim();
                String surePassword = mSurePassword.getText().toString().trim();
                String codeStr = mCheckCode.getText().toString().trim();
                String phoneNum = mPhoneNum.getText().toString().trim();
                // The checks run in a fixed order and only the first failure is shown: phone,
                // password, confirmation, equality of the two passwords, code present, code equal
                // to checkCode's roundstr, then phone equal to the mobile the code was sent to.
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showShortToast("请输入手机号码！");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShortToast("请输入密码！");
                } else if (TextUtils.isEmpty(surePassword)) {
                    ToastUtils.showShortToast("请输入确认密码！");
                } else if (!TextUtils.equals(password, surePassword)) {
                    ToastUtils.showShortToast("两次输入密码不一致！");
                } else if (TextUtils.isEmpty(codeStr)) {
                    ToastUtils.showShortToast("请输入验证码！");
                } else if (checkCode == null || !TextUtils.equals(codeStr, checkCode.getRoundstr())) {
                    ToastUtils.showShortToast("验证码不正确!");
                } else if (!TextUtils.equals(phoneNum, checkCode.getMobile()) || !TextUtils.equals(codeStr, checkCode.getRoundstr())) {
                    ToastUtils.showShortToast("验证码不匹配!");
                } else {
                    // surePassword equals password at this point, and the code sent is the
                    // server's stored roundstr rather than the typed text.
                    register(phoneNum, surePassword, checkCode.getRoundstr());
                }
                break;
            case R.id.mCloseBtn:
                finish();
                break;
            default:
                break;
        }
    }

    private void register(String phoneNum, String password, String roundstr) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            HashMap<String, Object> params = new HashMap<>();
            params.put("mobile", phoneNum);
            // Only the value transformed by buildParamsNew goes into the request; the password as
            // typed is what gets saved locally on success.
            params.put("password", ParamsUtils.buildParamsNew(password));
            params.put("roundstr", roundstr);
            ParamsUtils.buildTimeStamp(params);
            String url = ParamsUtils.buildParams("register20190525/", params);
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpObjectResult<RegisterBean>>() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    hideLoading();
                }

                @Override
                public void onResponse(HttpObjectResult<RegisterBean> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        // A success reply with no data leaves the screen open with no message.
                        if (response.getData() != null) {
                            // The mobile and token stored here come from the server's reply, not
                            // from the form.
                            loginSpUtil.setUserName(response.getData().getMobile());
                            loginSpUtil.setPassword(password);
                            loginSpUtil.setToken(response.getData().getToken());
                            finish();
                        }
                    } else {
                        ToastUtils.showShortToast(response.getErrdesc());
                    }
                }
            });
        }
    }
}
