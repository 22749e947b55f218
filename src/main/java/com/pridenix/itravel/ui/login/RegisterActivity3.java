/*
 * Lets a stored user finish the profile step of registration by setting a nickname, sex and
 * avatar, and shows a picked birthday. onCreate loads the saved User into appUserVO and fills the
 * form, closing the screen when none is saved; onInit sets up the shared image picker for one
 * square, cropped photo. Taps reach onClick. The avatar flow comes back through onActivityResult,
 * which previews the image and uploads it. The register button copies the nickname into appUserVO,
 * saves it locally and posts nickname and sex, closing the screen on success. appUserVO is the
 * single object these paths read and change.
 */
package com.pridenix.itravel.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.CircularImage;
import com.loopj.android.http.RequestParams;
import com.pridenix.itravel.base.BaseActivity;
import com.pridenix.itravel.httputils.MyAsyncHttp;
import com.pridenix.itravel.im3.EMHelper;
import com.pridenix.itravel.imagepicker.ImagePicker;
import com.pridenix.itravel.imagepicker.bean.ImageItem;
import com.pridenix.itravel.imagepicker.loader.GlideImageLoader;
import com.pridenix.itravel.imagepicker.ui.ImageGridActivity;
import com.pridenix.itravel.molde.User;
import com.pridenix.itravel.utils.CustomerUtil;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.ningxia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 注册
 *
 */
public class RegisterActivity3 extends BaseActivity {

    @BindView(R.id.userAvatar)
    CircularImage userAvatar;
    @BindView(R.id.regist_upload_avatar)
    Button registUploadAvatar;
    @BindView(R.id.userNickname)
    EditText userNickname;
    @BindView(R.id.regist_button)
    Button registButton;
    @BindView(R.id.useSex)
    TextView useSex;
    @BindView(R.id.useBirthday)
    TextView useBirthday;
    @BindView(R.id.mine_classinfo)
    TextView mineClassinfo;
    @BindView(R.id.mine_gradeinfo)
    TextView mineGradeinfo;
    @BindView(R.id.mine_schoolinfo)
    TextView mineSchoolinfo;

    /**
     * Shared picker instance, configured in onInit before the avatar picker screen is opened.
     */
    private ImagePicker imagePicker;

    private String avatarUrl = "https://files.example/avatar/default.jpg";
    /**
     * Profile being edited: loaded in onCreate, changed by the sex picker, the register button and
     * the avatar upload, and written back with CustomerUtil.saveUserInfo.
     */
    private User appUserVO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_register_3);
        ButterKnife.bind(this);
        appUserVO = CustomerUtil.getUserInfo(this);

        // With no saved user there is nothing to edit, so the screen closes; the return keeps the
        // form fill below from dereferencing null.
        if (appUserVO == null) {
            finish();
            return;
        }

        if (appUserVO.getNickname() != null) {
            userNickname.setText(appUserVO.getNickname());
        }

        if (appUserVO.getSex() != null) {
            // Any saved value other than "male" is shown as female, matching the two values the
            // sex picker writes.
            if (appUserVO.getSex().equals("male")) {
                useSex.setText("男");
            } else {
                useSex.setText("女");
            }
        }
    }

    /**
     * Sets the picker to pick a single image, with the camera option and cropping enabled.
     */
    @Override
    protected void onInit() {

        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setMultiMode(false);

        //裁剪框的宽高 单位像素
        int targetWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
        int targetHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
        // Width and height are equal, so the crop frame is square; at a display density of 3.0
        // each side is 250 × 3 = 750 pixels.
        imagePicker.setFocusHeight(targetHeight);
        imagePicker.setFocusWidth(targetWidth);

    }

    @OnClick({R.id.regist_button, R.id.regist_upload_avatar, R.id.useBirthday, R.id.useSex})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regist_button:
                // Trimmed, so a nickname made only of spaces counts as empty and is rejected
                // before anything is saved.
                String nickName = userNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.showShortToast("姓名不能为空");
                    return;
                }
                // Only the nickname is copied from the form here; sex is already in appUserVO from
                // the picker, and the birthday text is not read.
                appUserVO.setNickname(nickName);
                updateUserInfos();
                break;
            case R.id.regist_upload_avatar:
                // Request code 264 is the value onActivityResult checks before it reads the picked
                // images.
                startActivityForResult(new Intent(this, ImageGridActivity.class), 264);
                break;
            case R.id.useBirthday:
                DatePicker picker = new DatePicker(this, 0);
                picker.setRangeStart(1950, 1, 1);
                picker.setRangeEnd(2017, 1, 1);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // Joins the three picked parts with hyphens; the result is only shown in
                        // the TextView and is not put into appUserVO.
                        String date = year + "-" + month + "-" + day;
                        useBirthday.setText(date);
                    }
                });
                // 显示
                picker.show();
                break;
            case R.id.useSex:
                OptionPicker optionPicker = new OptionPicker(this, new String[]{
                        "男", "女"
                });
                optionPicker.setOffset(2);
                // Preselects index 1, the second option.
                optionPicker.setSelectedIndex(1);
                optionPicker.setTextSize(16);
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // Index 0 is the first option, so it maps to "male" and any other index
                        // maps to "female"; the label is set from the picked item text.
                        if (index == 0) {
                            appUserVO.setSex("male");
                        } else {
                            appUserVO.setSex("female");
                        }
                        useSex.setText(item);
                    }
                });
                optionPicker.show();
                break;

        }
    }

    /**
     * 完善个人信息
     */
    private void updateUserInfos() {
        // Saved locally before the request, so the local copy holds the new nickname even if the
        // post fails.
        CustomerUtil.saveUserInfo(this, appUserVO);
        RequestParams params = new RequestParams();
        params.put("user_id", mSpUtil.getUserId());
        params.put("nickname", appUserVO.getNickname());
        params.put("sex", appUserVO.getSex());
        // Only SUCCESS is handled; on any other state no message is shown and the screen stays
        // open.
        MyAsyncHttp.post(this, params, "register/update_userinfo", new MyAsyncHttp.AsyncCallBackListener() {
            @Override
            public void onAsyncCallBack(MyAsyncHttp.RESULTCODE state, String resMsg, String resData) {
                if (state == MyAsyncHttp.RESULTCODE.SUCCESS) {
                    ToastUtils.showShortToast("已保存");
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code must be 1004, the request code must be 264, and data must be non-null
        // before the result is read.
        if (resultCode == 1004) {
            if (data != null && requestCode == 264) {
                // Only the first item is used, which fits the single-image mode set in onInit.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    // The preview is loaded from the local path right away, before the upload
                    // ends, so it stays even if the upload fails.
                    Glide.with(this).load(images.get(0).path)
                            .dontAnimate().placeholder(R.drawable.ease_default_avatar).into(userAvatar);
                    upLoadUserAvatar(UUID.randomUUID().toString() + ".jpg", images.get(0).path);
                }
            }
        }
    }


    /**
     * Posts the image with the stored token. On success it reads the image URL from the response's
     * "data" field, stores it on appUserVO and locally, and passes it to EMHelper's user profile
     * manager as the current user's avatar.
     */
    private void upLoadUserAvatar(String fileName, String filePath) {
        try {
            RequestParams params = new RequestParams();
            params.put("token", mSpUtil.getToken());
            File f = new File(filePath);
            long length = f.length();
            // The file is attached only if it exists and is not empty; otherwise the request still
            // goes out, carrying just the token.
            if (f.exists() && length > 0) {
                params.put("uploadfile", f);
            }
            showLoading();
            MyAsyncHttp.post(this, params, "register/uploadheadpic", new MyAsyncHttp.AsyncCallBackListener() {
                @Override
                public void onAsyncCallBack(MyAsyncHttp.RESULTCODE state, String resMsg, String resData) {
                    // Hidden first thing, whatever the state, so the loading indicator does not
                    // stay up after a failed upload.
                    hideLoading();
                    if (state == MyAsyncHttp.RESULTCODE.SUCCESS) {
                        // 获取图片的URL
                        String imgUrl;
                        try {
                            JSONObject jsonObject = new JSONObject(resData.toString());
                            imgUrl = jsonObject.getString("data");
                            User user = appUserVO;
                            // With no user the returned URL is dropped and nothing is saved.
                            if (user == null) {
                                return;
                            }
                            user.setPortrait_file(imgUrl);
                            CustomerUtil.saveUserInfo(mContext, user);
                            EMHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(imgUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building the request are only logged, so no loading indicator has been
            // shown and nothing is posted.
            e.printStackTrace();
        }
    }

    /**
     * Closes the screen without posting anything; edits not yet saved are dropped with the
     * activity.
     */
    public void onBack(View view) {
        finish();
    }
}
