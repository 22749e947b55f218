/*
 * Shows the details of a chat group whose ID arrives as the hx_group_id intent extra. onInit first
 * looks the group up in the EMClient group manager and closes the screen if it is not found.
 * Otherwise it shows the group name and starts two independent POST requests, one for the group
 * details and one for the member list. Each callback parses its data string, stores the result in
 * a field and fills its own views: the details set the description, tag, owner and creation time,
 * and the members show up to three avatars. Either response may arrive first.
 */
package com.pridenix.ningxia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.utils.LogUtil;
import com.hyphenate.easeui.widget.CircularImage;
import com.loopj.android.http.RequestParams;
import com.pridenix.itravel.adapter.GroupMemberAdapter;
import com.pridenix.itravel.base.BaseActivity;
import com.pridenix.itravel.httputils.MyAsyncHttp;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.httputils.ResponseUtil;
import com.pridenix.itravel.im3.ui.ChatActivity;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.itravel.widget.CircularImageView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.molde.GroupInfo;
import com.pridenix.ningxia.molde.GroupUser;

import java.util.List;

import org.json.JSONObject;

public class GroupDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.group_tag)
    TextView groupTag;
    @BindView(R.id.group_owner_avatar)
    CircularImage groupOwnerAvatar;
    @BindView(R.id.group_owner_name)
    TextView groupOwnerName;
    @BindView(R.id.group_desc)
    TextView groupDesc;
    @BindView(R.id.member_avatar1)
    CircularImageView memberAvatar1;
    @BindView(R.id.member_avatar2)
    CircularImageView memberAvatar2;
    @BindView(R.id.member_avatar3)
    CircularImageView memberAvatar3;
    @BindView(R.id.group_create_time)
    TextView groupCreateTime;

    private GroupMemberAdapter adapter;
    /**
     * Stays null until the member request succeeds. onItemClick reads it by position.
     */
    private List<GroupUser> groupUsers;
    private String hx_group_id;
    /**
     * Stays null until the detail request returns data that parses.
     */
    private GroupInfo groupInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_group_detail);
    }

    @Override
    protected void onInit() {
        hx_group_id = getIntent().getStringExtra("hx_group_id");
        LogUtil.e("群组环信id：" + hx_group_id);
        EMGroup eMGroup = EMClient.getInstance().groupManager().getGroup(hx_group_id);
        // Returning here keeps the two requests from being sent for a group that is not known
        // locally.
        if (eMGroup == null) {
            finish();
            return;
        }

        groupName.setText(eMGroup.getGroupName());

        memberAvatar1.setBorderWidth(2);
        memberAvatar2.setBorderWidth(2);
        memberAvatar3.setBorderWidth(2);

        //获取群信息
        loadingGroupInfos();
        //获取群组成员
        loadingDatas();
    }

    /**
     * 获取群详情
     */
    private void loadingGroupInfos() {
        // With no network, a toast is shown and no request is made. The data field of the response
        // is parsed into GroupInfo. A non-success code is ignored, and a parse failure is only
        // printed, so the views stay unchanged in both cases.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            RequestParams params = new RequestParams();
            params.put("group_id", hx_group_id);
            MyAsyncHttp.post(this, params, "groupcontrol/app_get_group_detail", new MyAsyncHttp.AsyncCallBackListener() {
                @Override
                public void onAsyncCallBack(MyAsyncHttp.RESULTCODE resultCode, String message, String data) {
                    if (resultCode == MyAsyncHttp.RESULTCODE.SUCCESS) {
                        try {
                            JSONObject response = new JSONObject(data.toString());
                            String members = response.getString("data");
                            groupInfo = JSON.parseObject(members, GroupInfo.class);
                            // The views are only filled when parsing produced an object.
                            if (groupInfo != null) {
                                showGroupInfoView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            ToastUtils.showShortToast(R.string.net_break);
        }
    }

    /**
     * 绑定群信息
     */
    private void showGroupInfoView() {
        groupDesc.setText(groupInfo.getGroup_desc());

        // Only the exact type string "groupDesc" gets the first label and drawable. Any other
        // value gets the second pair.
        if (groupInfo.getGroup_type().equals("groupDesc")) {
            groupTag.setText("班级群");
            groupTag.setBackgroundResource(R.drawable.group_tag_cs);
        } else {
            groupTag.setText("运营群");
            groupTag.setBackgroundResource(R.drawable.group_tag_op);
        }
        // When owner info is absent, the owner avatar and name keep their layout state.
        if (groupInfo.getOwnerInfo() != null) {
            //加载群主头像
            Glide.with(this).load(groupInfo.getOwnerInfo().getHeadpic())
                    .dontAnimate()
                    .placeholder(R.drawable.ease_default_avatar)
                    .into(groupOwnerAvatar);
            groupOwnerName.setText("(群主)" + groupInfo.getOwnerInfo().getNick_name());
        }
        groupCreateTime.setText(groupInfo.getCreate_time());
    }

    /**
     * Sends the same group ID as the detail request, but under the parameter name hx_group_id
     * instead of group_id. The data field goes through ResponseUtil.getGroupmemberList, and the
     * result is then drawn.
     */
    private void loadingDatas() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            RequestParams params = new RequestParams();
            params.put("hx_group_id", hx_group_id);
            MyAsyncHttp.post(this, params, "groupcontrol/app_list_group_members/",
                    new MyAsyncHttp.AsyncCallBackListener() {
                        @Override
                        public void onAsyncCallBack(MyAsyncHttp.RESULTCODE resultCode,
                                                    String message, String data) {
                            if (resultCode == MyAsyncHttp.RESULTCODE.SUCCESS) {
                                try {
                                    JSONObject response = new JSONObject(data.toString());
                                    String members = response.getString("data");
                                    groupUsers = ResponseUtil.getGroupmemberList(members);
                                    drawAdapterView();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
            );
        } else {
            ToastUtils.showShortToast(R.string.net_break);
        }
    }

    /**
     * 群成员最多展示三位
     */
    private void drawAdapterView() {
        // Avatars are shown one by one according to list size. For example, two members fill the
        // first two slots and leave the third as the layout set it. A null or empty list changes
        // nothing.
        if (groupUsers != null && groupUsers.size() > 0) {
            memberAvatar1.setVisibility(View.VISIBLE);
            Glide.with(this).load(groupUsers.get(0).getHeadpic()).dontAnimate()
                    .placeholder(R.drawable.ease_default_avatar).into(memberAvatar1);
            if (groupUsers.size() > 1) {
                memberAvatar2.setVisibility(View.VISIBLE);
                Glide.with(this).load(groupUsers.get(1).getHeadpic()).dontAnimate()
                        .placeholder(R.drawable.ease_default_avatar).into(memberAvatar2);
            }
            if (groupUsers.size() > 2) {
                memberAvatar3.setVisibility(View.VISIBLE);
                Glide.with(this).load(groupUsers.get(2).getHeadpic()).dontAnimate()
                        .placeholder(R.drawable.ease_default_avatar).into(memberAvatar3);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", groupUsers.get(position).getIm_user_name());
        startActivityForResult(intent, 0);
    }

    /**
     * Closes the screen.
     */
    public void onBack(View v) {
        finish();
    }

    @OnClick(R.id.group_members_btn)
    public void onClick() {
    }
}
