/*
 * Lists the chat groups of the signed-in IM user and opens a group chat when a row is tapped.
 * onCreateView binds the list and calls onRefresh at once. onRefresh posts the IM user name,
 * parses the "data" field of a successful reply into grouplist, and rebuilds the adapter through
 * refreshUI. A failed request goes through the handler, which stops the refresh indicator before
 * showing a toast. grouplist is shared by refreshUI and onItemClick, so a tap uses whatever the
 * last load stored.
 */
package com.pridenix.itravel.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.easeui.R;
import com.loopj.android.http.RequestParams;
import com.pridenix.itravel.base.BaseFragment;
import com.pridenix.itravel.httputils.MyAsyncHttp;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.httputils.ResponseUtil;
import com.pridenix.itravel.im3.adapter.GroupAdapter;
import com.pridenix.itravel.im3.ui.ChatActivity;
import com.pridenix.itravel.molde.GroupList;
import com.pridenix.itravel.utils.TimeMangerUtil;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;

import java.util.List;

import org.json.JSONObject;

/**
 * 消息页面的群组
 */
public class TabGroup extends BaseFragment implements JXListView.IXListViewListener, AdapterView.OnItemClickListener {


    private GroupAdapter groupAdapter;

    /**
     * Null until the first successful load; each load replaces it with a newly parsed list.
     */
    protected List<GroupList> grouplist;

    /**
     * The view id comes from the app's R, while the failure toast string comes from the easeui R
     * imported above.
     */
    @BindView(com.pridenix.ningxia.R.id.jxListView)
    JXListView groupListView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.pridenix.ningxia.R.layout.em_fragment_groups, null);
        ButterKnife.bind(this, view);
        groupListView.setXListViewListener(this);
        groupListView.setPullRefreshEnable(true);
        groupListView.setPullLoadEnable(false);
        groupListView.setOnItemClickListener(this);

        // Loads on every view creation rather than in onResume.
        onRefresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("im_user_name", mSpUtil.getImUserName());
            MyAsyncHttp.post(getActivity(), requestParams, "groupcontrol/app_list_user_groups", new MyAsyncHttp.AsyncCallBackListener() {
                @Override
                public void onAsyncCallBack(MyAsyncHttp.RESULTCODE resultCode, String error, String result) {
                    // Only a SUCCESS result touches the list; any other result stops the indicator and shows a toast.
                    if (resultCode == MyAsyncHttp.RESULTCODE.SUCCESS) {
                        // The indicator is stopped before parsing, so it stops even if parsing
                        // throws.
                        stopLoadingView();
                        try {
                            // Clearing empties the list object the current adapter still holds,
                            // before a freshly parsed list takes its place.
                            if (grouplist != null) {
                                grouplist.clear();
                            }
                            JSONObject contentObj = new JSONObject(result.toString());
                            grouplist = ResponseUtil.getGroupList(contentObj.getString("data"));
                            // A null or empty parse result skips refreshUI, so the adapter is not
                            // rebuilt for it.
                            if (grouplist != null && grouplist.size() > 0) {
                                refreshUI();
                            }
                        } catch (Exception e) {
                            // A parse error is only printed; grouplist keeps whatever it held when
                            // the exception was thrown, possibly the cleared list.
                            e.printStackTrace();
                        }
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            });

        } else {
            // Offline, no request is sent and only a toast is shown.
            ToastUtils.showShortToast(com.pridenix.ningxia.R.string.net_break);
        }
    }

    public void stopLoadingView() {
        groupListView.stopRefresh();
        groupListView.stopLoadMore();
        groupListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }

    /**
     * Built with the no-argument constructor, this Handler uses the Looper of the thread that
     * creates the fragment, so messages are handled there. A message with what 0 rebuilds the list
     * and one with what 1 reports the failure; this class only sends 1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopLoadingView();
            switch (msg.what) {
                case 0:
                    refreshUI();
                    break;
                case 1:
                    ToastUtils.showShortToast(R.string.Failed_to_get_group_chat_information);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a new GroupAdapter over the current grouplist on every call instead of notifying the
     * old one, whose reference is simply dropped.
     */
    private void refreshUI() {
        if (groupAdapter != null) {
            groupAdapter = null;
        }
        groupAdapter = new GroupAdapter(getActivity(), grouplist);
        groupListView.setAdapter(groupAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //点击群组
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatType", 2);
        // Position i maps to grouplist index i - 1, so position 1 opens the first group. The
        // group's hx_group_id is passed under the "userId" extra, along with chatType 2.
        intent.putExtra("userId", grouplist.get(i - 1).getHx_group_id());
        // Started with request code 0; this class does not override onActivityResult.
        startActivityForResult(intent, 0);
    }

    /**
     * Left empty because pull-to-load is disabled and the whole group list arrives in one request.
     */
    @Override
    public void onLoadMore() {

    }
}
