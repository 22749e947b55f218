/*
 * Shows the signed-in user's cached profile (phone, avatar, nickname, birthday, sex) from mSpUtil
 * and lets the user change each field. Nickname, sex and birthday edits all go through
 * updataUserInfo, which sends one key/value GET request and writes the value back into mSpUtil
 * only when errcode is "0". A new avatar arrives from the image picker in onActivityResult, is
 * shown locally at once, and is then posted as a multipart upload whose returned string replaces
 * the cached avatar. initView must build both pickers before their rows can open them, and the
 * logout row clears preferences and returns to login.
 */
package com.pridenix.ningxia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.pridenix.itravel.application.ActivitiesStack;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.imagepicker.bean.ImageItem;
import com.pridenix.itravel.imagepicker.ui.ImageGridActivity;
import com.pridenix.itravel.ui.login.LoginActivity;
import com.pridenix.itravel.utils.PictureUtil;
import com.pridenix.itravel.utils.TimeMangerUtil;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpObjectResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.okhttputils.utils.ParamsUtils;
import com.pridenix.ningxia.utils.GlideCircleTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;

public class UserInfoActivity extends HPTBaseActivity {

    @BindView(R.id.mPhoneNum)
    TextView mPhoneNum;
    @BindView(R.id.mAvatar)
    ImageView mAvatar;
    @BindView(R.id.mNickName)
    EditText mNickName;
    @BindView(R.id.mBirthday)
    TextView mBirthday;
    @BindView(R.id.mSex)
    TextView mSex;

    /**
     * Local path of the last picked avatar image; onActivityResult sets it and uploadAvatar reads
     * it, refusing to upload when it is empty.
     */
    private String imgPath;

    /**
     * Takes only the launching Activity; the screen reads everything it shows from mSpUtil, so no
     * extras are passed.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UserInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_user_info);
    }

    @Override
    public void initView() {
        setTitle("账号设置");
        setTextBtn("保存");
        // The pickers are built here, before any row can be clicked, so the null checks in onClick
        // find them once the view is set up.
        initWeightPicker();
        initTimePicker();
        setUserinfo();
    }

    /**
     * The save button submits only the nickname; sex and birthday are sent as soon as a picker
     * value is confirmed. Surrounding whitespace is trimmed, so "  abc " is sent as "abc".
     */
    @Override
    public void onTextBtnClick(View v) {
        //修改昵称
        updataUserInfo("nickname", mNickName.getText().toString().trim());
    }

    /**
     * Fills the views from values cached in mSpUtil rather than from the server, so they reflect
     * the last successful update stored by updataUserInfo or uploadAvatar.
     */
    private void setUserinfo() {
        mPhoneNum.setText(mSpUtil.getMobile());
        mNickName.setText(mSpUtil.getNickname());
        mBirthday.setText(mSpUtil.getBirthday());
        Glide.with(this)
                .load(mSpUtil.getAvatar())
                .transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.default_avatar_img)
                .into(mAvatar);
        mSex.setText(mSpUtil.getSex());
    }

    // 选择器
    private OptionsPickerView sexPicker;
    // 选择器
    private TimePickerView timePickerView;

    /**
     * Option list for the sex picker; its order fixes the index mapping, so row index 0 gives "男"
     * and 1 gives "女".
     */
    private ArrayList<String> sex = new ArrayList<String>();

    /**
     * 性别
     */
    private void initWeightPicker() {
        // The listener looks up the chosen row index in the sex list, shows that string, and sends
        // the same string to the server.
        sexPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mSex.setText(sex.get(options1));
                updataUserInfo("sex", sex.get(options1));
            }
        }).setTitleText("性别")
                .setTitleColor(getResources().getColor(R.color.blue))
                .setContentTextSize(22)
                .setOutSideCancelable(false)
                .build();
        // The list is filled after build() but before setPicker, which is the call that hands the
        // entries to the picker.
        sex.add("男");
        sex.add("女");
        sexPicker.setPicker(sex);
    }

    /**
     * 生日
     */
    private void initTimePicker() {
        //时间选择器
        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the picked date as year-month-day; 5 March 1990 becomes "1990-03-05",
                // the same string that is shown and sent.
                String birthday = TimeMangerUtil.dateToString(date, "yyyy-MM-dd");
                mBirthday.setText(birthday);
                updataUserInfo("birthday", birthday);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("时间选择")
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(getResources().getColor(R.color.blue))//标题文字颜色
                .setLabel("年", "月", "日", "", "", "")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
    }

    /**
     * 修改用户信息
     *
     * @param type  键名
     * @param value 键值
     */
    private void updataUserInfo(String type, String value) {
        // Without a network the update is dropped before any loading indicator appears, and
        // nothing is sent.
        if (!NetWorkUtils.isNetworkAvailable(UserInfoActivity.this)) {
            return;
        }
        // Both callbacks below call hideLoading, which closes this indicator whether the request
        // fails or gets a reply.
        showLoading("");
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", mSpUtil.getToken());
        params.put("key", type);
        params.put("value", value);

        // ParamsUtils builds the request URL from the endpoint name and the three parameters; the
        // request is then sent as a GET.
        String url = ParamsUtils.buildParams("modify_userinfo/", params);
        OkHttpUtils.get().url(url).build()
                .execute(new ResponseCallback<HttpObjectResult<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        hideLoading();
                    }

                    @Override
                    public void onResponse(HttpObjectResult<String> response, int id) {
                        hideLoading();
                        // Only errcode "0" counts as success; any other code shows the server's
                        // errdesc and leaves the cached profile unchanged.
                        if (TextUtils.equals(response.getErrcode(), "0")) {
                            // type and value are captured from the enclosing call, so the cache
                            // entry written matches the key just sent. A successful "name" caches
                            // nothing, and an unknown key passes through the switch without
                            // effect.
                            switch (type) {
                                case "sex":
                                    mSpUtil.setSex(value);
                                    break;
                                case "birthday":
                                    mSpUtil.setBirthday(value);
                                    break;
                                case "name":
                                    break;
                                case "nickname":
                                    mSpUtil.setNickname(value);
                                    break;
                            }
                        } else {
                            ToastUtils.showShortToast(response.getErrdesc());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 1002 together with result code 1004; any other pair is
        // passed to super and otherwise ignored.
        if (requestCode == 1002 && resultCode == 1004) {
            ArrayList<ImageItem> images = data.getParcelableArrayListExtra("extra_result_items");
            // Only the first picked item is used; an empty or missing list leaves both the avatar
            // and imgPath unchanged.
            if (images != null && images.size() > 0) {
                imgPath = images.get(0).path;
                System.out.println(images.get(0).path);
                // The local file is shown before the upload finishes, with the default image used
                // both as placeholder and on load error.
                Glide.with(this)
                        .load(imgPath)
                        .transform(new GlideCircleTransform(this))
                        .placeholder(R.drawable.default_avatar_img)
                        .error(R.drawable.default_avatar_img)
                        .into(mAvatar);
                uploadAvatar();
            }
        }
    }

    @OnClick({R.id.mResetPWDLayout, R.id.mAvatarLayout, R.id.mSexLayout, R.id.mBirthdayLayout, R.id.mOutApp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mResetPWDLayout:
                // 修改密码
                ChangePasswordActivity.start(this);
                break;
            case R.id.mAvatarLayout:
                // 修改头像
                int contentWidth = getResources().getDisplayMetrics().widthPixels * 2 / 3;
                int contentHeight = contentWidth;
                ImageGridActivity.start(this, true, true, true, 1, contentWidth, contentHeight);
                break;
            case R.id.mSexLayout:
                // 修改性别
                if (sexPicker != null) {
                    sexPicker.show();
                }
                break;
            case R.id.mBirthdayLayout:
                // 修改生日
                if (timePickerView != null) {
                    timePickerView.show();
                }
                break;
            case R.id.mOutApp:
                //退出应用
                resetAppDatas();
                break;
        }
    }

    /*** 离开应用 ***/
    private void resetAppDatas() {
        // Clears everything in mSpUtil, including the token and profile that the requests above
        // rely on, then opens the login screen and pops the tracked activities.
        mSpUtil.clearSharedPreferences();
        // 跳转到登录界面
        startActivity(new Intent(this, LoginActivity.class));
        ActivitiesStack.getInstance().popAll(true);
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // An empty path means no image was picked; the user is asked to pick again and nothing is
        // sent.
        if (TextUtils.isEmpty(imgPath)) {
            ToastUtils.showShortToast("请重新选择图片！");
            return;
        }
        if (!NetWorkUtils.isNetworkAvailable(UserInfoActivity.this)) {
            return;
        }
        showLoading("");
        // The upload sends the file returned by PictureUtil.scalImageFile for the picked path, not
        // the picked file itself.
        File file = PictureUtil.scalImageFile(imgPath);
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("token", mSpUtil.getToken());
        mapParams.put("catalog", "head_pic");
        // A multipart POST to upload_portrait carrying the token, the dirname "users", and the
        // image under the form field "uploadfile" with its file name.
        OkHttpUtils.post().url("upload_portrait")
                .addParams("token", mSpUtil.getToken())
                .addParams("dirname", "users")
                .addFile("uploadfile", file.getName(), file)
                .build()
                .execute(new ResponseCallback<HttpObjectResult<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        hideLoading();
                    }

                    @Override
                    public void onResponse(HttpObjectResult<String> response, int id) {
                        hideLoading();
                        if (TextUtils.equals(response.getErrcode(), "0")) {
                            // On success the returned string becomes the cached avatar, which
                            // setUserinfo loads next time; a null payload keeps the previously
                            // cached value.
                            if (response.getData() != null) {
                                mSpUtil.setAvatar(response.getData());
                            }
                        } else {
                            ToastUtils.showShortToast(response.getErrdesc());
                        }
                    }
                });
    }
}
