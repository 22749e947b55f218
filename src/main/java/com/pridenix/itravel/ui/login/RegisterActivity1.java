/*
 * Verifies a phone number by SMS code and then either registers a new account or links the number
 * to the account id passed in the Intent. The IS_REGISTER extra, which defaults to true, picks
 * which layout parts show and which request the final step sends. Requesting a code starts a
 * 60-second countdown and calls SMSSDK.getVerificationCode; the next step submits the entered
 * code. SMSSDK reports results to eventHandler, and a completed submission posts to handler, which
 * checks the two password fields and calls registerAccount or bingPhone. Both requests write the
 * returned user into the "loginpwd" preferences and finish once the response parses.
 */
package com.pridenix.itravel.ui.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.utils.LogUtil;
import com.loopj.android.http.RequestParams;
import com.pridenix.itravel.application.ActivitiesManager;
import com.pridenix.itravel.application.SharePreferenceUtil;
import com.pridenix.itravel.base.BaseActivity;
import com.pridenix.itravel.httputils.MyAsyncHttp;
import com.pridenix.itravel.httputils.NetWorkApi;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.molde.User;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.ningxia.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity1 extends BaseActivity {

    @BindView(R.id.mCloseBtn)
    ImageView mCloseBtn;
    @BindView(R.id.mCode)
    TextView mCode;
    @BindView(R.id.mPhoneNum)
    EditText mPhoneNum;
    @BindView(R.id.mGetCheckCode)
    Button mGetCheckCode;
    @BindView(R.id.mCheckCode)
    EditText mCheckCode;
    @BindView(R.id.mNextStep)
    Button mNextStep;

    /**
     * Country calling code without the label's first character; it starts as "86" and is replaced
     * from the mCode text whenever a code is requested and that text is non-empty.
     */
    private String areaCode = "86";
    private String code;

    @Nullable
    public SharePreferenceUtil loginSpUtil;
    /** 验证码*/
    @Nullable
    private String checkCode;

    /**
     * True from a code request until the countdown ends; while it is set, edits to the phone
     * number do not change the code button.
     */
    private boolean sending = false;

    @BindView(R.id.mRegisterLayout)
    LinearLayout mRegisterLayout;
    @BindView(R.id.mAgreementLayout)
    LinearLayout mAgreementLayout;
    @BindView(R.id.mUserAgreement)
    TextView mUserAgreement;
    @BindView(R.id.mBingPhoneLayout)
    TextView mBingPhoneLayout;
    @BindView(R.id.mPasswordOne)
    EditText mPasswordOne;
    @BindView(R.id.mPasswordTwo)
    EditText mPasswordTwo;

    private boolean isRegister;
    /**
     * Trimmed phone-field text, refreshed on every edit; the requests and SMSSDK calls read this
     * value rather than the field.
     */
    private java.lang.String mobile = "";
    private String ymId = "";
    private String nickName = "";

    private static final String IS_REGISTER = "is_register";
    private static final String YM_ID = "ym_id";
    private static final String NICK_NAME = "nick_name";


    /**
     * The extras are read back in onInit: isRegister false shows the bind-phone variant, and ymId
     * names the account that bingPhone links.
     */
    public static void start(@NonNull Activity activity, boolean isRegister, @NonNull String ymId, @NonNull String nickname) {
        activity.startActivity(new Intent(activity, RegisterActivity1.class)
                .putExtra(IS_REGISTER, isRegister)
                .putExtra(YM_ID, ymId)
                .putExtra(NICK_NAME, nickname));
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_register_2);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so SMSSDK results reach eventHandler only
        // while this screen exists.
        SMSSDK.registerEventHandler(eventHandler);
        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mobile = mPhoneNum.getText().toString().trim();
                // The code button is enabled for a non-empty number only when no countdown is
                // running.
                if(!sending){
                    if(TextUtils.isEmpty(mobile)){
                        mGetCheckCode.setEnabled(false);
                    }else {
                        mGetCheckCode.setEnabled(true);
                    }
                }

            }
        });
        mCheckCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String checkNum = mCheckCode.getText().toString().trim();
                // The next step is enabled only when both the code and the number are non-empty.
                // This reads mobile as last set by the phone watcher, so clearing only the number
                // does not disable the button until the code field changes.
                if(TextUtils.isEmpty(checkNum) || (TextUtils.isEmpty(mobile))){
                    mNextStep.setEnabled(false);
                }else{
                    mNextStep.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onInit() {
        // Pushed to ActivitiesManager here and popped in onDestroy.
        ActivitiesManager.getInstance().push(this);
        loginSpUtil = new SharePreferenceUtil(this, "loginpwd");
        // A missing extra means registration mode; in bind mode the register and agreement layouts
        // are hidden and the button reads "保存".
        isRegister = getIntent().getBooleanExtra(IS_REGISTER,true);
        ymId = getIntent().getStringExtra(YM_ID);
        nickName = getIntent().getStringExtra(NICK_NAME);
        if(isRegister){
            mRegisterLayout.setVisibility(View.VISIBLE);
            mBingPhoneLayout.setVisibility(View.GONE);
            mAgreementLayout.setVisibility(View.VISIBLE);

            mNextStep.setText("注册");
        }else {
            mRegisterLayout.setVisibility(View.GONE);
            mAgreementLayout.setVisibility(View.GONE);
            mBingPhoneLayout.setVisibility(View.VISIBLE);
            mNextStep.setText("保存");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivitiesManager.getInstance().pop(this);
        SMSSDK.unregisterEventHandler(eventHandler);
        // Cancelling stops the timer from touching the button after the screen is gone.
        timer.cancel();
    }

    @OnClick({R.id.mCloseBtn, R.id.mCode, R.id.mGetCheckCode, R.id.mNextStep, R.id.mBingPhoneLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCloseBtn://关闭
                finish();
                break;
            case R.id.mCode://选择区号
                CountryActivity.start(this);
                break;
            case R.id.mGetCheckCode://获取验证码
                // Needs a non-empty number. The countdown starts before the area code is read, so
                // with an empty mCode label no SMS request goes out, yet the button still waits 60
                // s.
                if(TextUtils.isEmpty(mobile)){
                    ToastUtils.showShortToast(R.string.input_phonenum_hint);
                    break;
                }
                sending = true;
                timer.start();
                String rCode = this.mCode.getText().toString().trim();
                if (!TextUtils.isEmpty(rCode)) {
                    // Drops the label's first character, e.g. "+852" becomes "852".
                    areaCode = rCode.substring(1,rCode.length());
                    SMSSDK.getVerificationCode(areaCode, mobile);
                }
                break;
            case R.id.mNextStep:
                code = mCheckCode.getText().toString().trim();
                if(TextUtils.isEmpty(code)){
                    ToastUtils.showShortToast(R.string.input_checkcode_hint);
                    break;
                }
                // The result arrives later in eventHandler; the passwords are checked only after
                // SMSSDK reports the code as verified.
                SMSSDK.submitVerificationCode(areaCode, mobile, code);
                break;

        }
    }

    /** 验证码倒计时控制 */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        // Fires about once a second for 60 s; integer division shows whole seconds, e.g. 42500 ms
        // remaining reads "42秒后重发".
        @Override
        public void onTick(long millisUntilFinished) {
            mGetCheckCode.setEnabled(false);
            mGetCheckCode.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            // Clearing sending hands the button back to the phone watcher; the button is
            // re-enabled here even if the number was emptied in the meantime.
            sending = false;
            mGetCheckCode.setEnabled(true);
            mGetCheckCode.setText("重新获取");
        }
    };

    private void bingPhone(final String password){
        // Offline or with an empty ymId, nothing is sent and no message is shown.
        if (NetWorkUtils.isNetworkAvailable(this) && !TextUtils.isEmpty(ymId)){
            showLoading();
            RequestParams params =  new RequestParams();
            params.put("ym_id",ymId);
            params.put("mobile",mobile);
            params.put("password",password);
            params.put("mobile_code",areaCode);

            LogUtil.e("ym_id : " + ymId + "  mobile: " + mobile + "  name: " + nickName + "  roundstr :" +checkCode);
            MyAsyncHttp.post(this, params, "login/relate_mobile/", new MyAsyncHttp.AsyncCallBackListener() {
                @Override
                public void onAsyncCallBack(MyAsyncHttp.RESULTCODE resultcode, String message, String response) {
                    if(resultcode == MyAsyncHttp.RESULTCODE.SUCCESS){
                        try {
                            JSONObject data = new JSONObject(response);
                            // optJSONObject gives null when "data" is missing or not an object;
                            // the toString call then throws into the catch, which shows
                            // REQUEST_JSON_FAILED.
                            User bean = JSON.parseObject(data.optJSONObject("data").toString(), User.class);
                            loginSpUtil.setUserId(bean.getId());
                            loginSpUtil.setUserName(bean.getMobile());
                            hideLoading();
                            ToastUtils.showShortToast(R.string.bind_phone_success);
                            // mSpUtil receives the id only when the returned user has no portrait
                            // file.
                            if (TextUtils.isEmpty(bean.getPortrait_file())){
                                mSpUtil.setUserId(bean.getId());
                            }
                            finish();
                        } catch (Exception e) {
                            hideLoading();
                            e.printStackTrace();
                            ToastUtils.showShortToast(NetWorkApi.REQUEST_JSON_FAILED);
                        }
                    } else {
                        hideLoading();
                        showFailure(resultcode, response);
                    }
                }
            });

        }
    }


    /**
     * 注册
     */
    private void registerAccount(final String password) {

        if (NetWorkUtils.isNetworkAvailable(this)){
            showLoading();
            RequestParams params =  new RequestParams();
            params.put("mobile",mobile);
            params.put("password",password);
            params.put("mobile_code",areaCode);
            MyAsyncHttp.post(this, params, "register/regist_user/", new MyAsyncHttp.AsyncCallBackListener() {
                @Override
                public void onAsyncCallBack(MyAsyncHttp.RESULTCODE resultcode, String message, String response) {
                    if(resultcode == MyAsyncHttp.RESULTCODE.SUCCESS){
                        // The loading view is hidden before parsing, so a parse failure only
                        // prints the stack trace and leaves the screen open with no message.
                        hideLoading();

                        try {
                            JSONObject data = new JSONObject(response);
                            // The getters throw on a missing key, which stops at that point:
                            // earlier writes stay in place and finish() is skipped.
                            JSONObject dat = data.getJSONObject("data");
                            loginSpUtil.setUserName(dat.getString("mobile"));
                            loginSpUtil.setImUserName( dat.getString("im_id"));
                            String id = dat.getString("id");
                            loginSpUtil.setUserId(id);
                            loginSpUtil.setPassword(password);
                            mSpUtil.setUserId(id);

                            finish();
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                    } else {
                        hideLoading();
                        showFailure(resultcode, response);
                    }
                }
            });
        }
    }


    /** A refused request shows the server's errdesc, any other failure the connection message. */
    private void showFailure(MyAsyncHttp.RESULTCODE resultcode, String response) {
        ToastUtils.showShortToast(resultcode == MyAsyncHttp.RESULTCODE.ERROR
                ? JSON.parseObject(response).getString("errdesc") : NetWorkApi.REQUEST_FAILED);
    }

    /**
     * Created on the thread that initialises the activity's fields, so a message posted from the
     * SMSSDK callback runs the checks and requests on that thread. Any message triggers the check;
     * its content is never read.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String password  = mPasswordOne.getText().toString().trim();
            String rePassword = mPasswordTwo.getText().toString().trim();
            // Checks run in order: first field empty, second field empty, mismatch. For example,
            // "abc" and "abd" show password_different. Values are trimmed first, so "abc " matches
            // "abc".
            if (TextUtils.isEmpty(password)){
                ToastUtils.showShortToast(R.string.input_pwd_hint);
            }else if(TextUtils.isEmpty(rePassword)){
                ToastUtils.showShortToast(R.string.register_repassword_empty);
            }else if(!TextUtils.equals(password,rePassword)){
                ToastUtils.showShortToast(R.string.password_different);
            }else if(isRegister){
                registerAccount(password);
            }else {
                bingPhone(password);
            }
        }
    };

    /**
     * For result 0, the Throwable's message is parsed as JSON. Only result -1 together with event
     * 3 goes on to the password step; every other result and event is ignored.
     */
    private EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // result 0: error, -1: complete; event 3: verification code submitted
            if (result == 0) {
                try {
                    ((Throwable) data).printStackTrace();
                    Throwable throwable = (Throwable) data;
                    JSONObject object = new JSONObject(throwable.getMessage());
                    String des = object.optString("detail");
                    int status = object.optInt("status");
                    // A zero status or an empty detail shows nothing, and a message that is not
                    // JSON throws into the empty catch, so the error stays silent.
                    if (status > 0 && !TextUtils.isEmpty(des)) {
                        Toast.makeText(RegisterActivity1.this, des, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                }
            } else if (result == -1 && event == 3) {
                handler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * Posts the number to register/send_roundstr/ and keeps the returned "data" string in
     * checkCode; a failed or unparsable response leaves checkCode as it was.
     */
    private void sendIdentifyingCode(String mobile) {
        RequestParams params =  new RequestParams();
        params.put("mobile",mobile);
        MyAsyncHttp.post(this, params, "register/send_roundstr/", new MyAsyncHttp.AsyncCallBackListener() {

            @Override
            public void onAsyncCallBack(MyAsyncHttp.RESULTCODE resultcode, String message, String response) {
                if(resultcode == MyAsyncHttp.RESULTCODE.SUCCESS){
                    try {
                        JSONObject data = new JSONObject(response);
                        checkCode = data.getString("data");
                    } catch (Exception e) {e.printStackTrace();}
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with result 101 puts the chosen country number into the mCode label,
        // which the code-request branch later reads.
        if(requestCode == 100 && resultCode == 101){
            Bundle bundle = data.getExtras();
            String countryName = bundle.getString("countryName");
            String countryNumber = bundle.getString("countryNumber");
            mCode.setText(countryNumber);
        }
    }

}
