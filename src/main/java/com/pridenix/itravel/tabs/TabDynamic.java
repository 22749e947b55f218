/*
 * Shows a pull-to-refresh list of either a user's own recordings or their liked items, depending
 * on the type string given to newInstance. The factory stores three strings in the arguments
 * bundle, and onCreate reads them back and picks the endpoint path. onCreateView binds the list
 * and fires the first request, and onRefresh and onLoadMore both reuse loadingDatas with the
 * shared page and pageSize fields. The fragment registers with the default EventBus in onCreate
 * and unregisters in onDestroy, so those two calls stay paired over its life.
 */
package com.pridenix.itravel.tabs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.pridenix.itravel.base.BaseFragment;
import com.pridenix.itravel.httputils.MyAsyncHttp;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.TimeMangerUtil;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的录制、我的点赞列表，每次都是重新加载
 */
public class TabDynamic extends BaseFragment implements JXListView.IXListViewListener {


    /**
     * Bundle keys shared by newInstance and onCreate; a key written under one name and read under
     * another comes back null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    @NonNull
    private String mType;// 影像类型  0:我的录制 1：我的 点赞
    private String isMine;//是否属于我
    private String userId;//用户Id
    @BindView(R.id.jxListView)
    JXListView jxListView;

    /**
     * @param param1 类型 0:我的录制 1：我的 点赞
     * @param param2 是否我的
     * @param param3 userId
     */
    public static TabDynamic newInstance(String param1, String param2, String param3) {
        TabDynamic fragment = new TabDynamic();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        // Fragment arguments are kept by the framework across recreation, which is why onCreate
        // reads these values rather than relying on constructor fields.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // When no arguments were set, mType, isMine, userId and urlPath all stay null.
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_PARAM1);
            isMine = getArguments().getString(ARG_PARAM2);
            userId = getArguments().getString(ARG_PARAM3);
            // Any type other than "0" or "1", null included, falls back to the recordings
            // endpoint, the same one "0" uses.
            if (TextUtils.equals(mType,"0")) {//我的录制
                urlPath = "parcel/get_my_pushParcel";
            } else if (TextUtils.equals(mType,"1")) {//我的点赞
                urlPath = "common/getMyCollect";
            }else {
                urlPath = "parcel/get_my_pushParcel";
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * page starts at 1 and is written only by onRefresh; pageSize is sent as "number", so each
     * request asks for ten items.
     */
    private int page = 1;
    private int pageSize = 10;
    private String urlPath;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root.
        View view = inflater.inflate(R.layout.fragment_listview2, null);
        ButterKnife.bind(this, view);
        jxListView.setXListViewListener(this);
        jxListView.setPullRefreshEnable(true);
        // Only pull-down refresh is offered; while load-more stays disabled the list does not
        // trigger onLoadMore.
        jxListView.setPullLoadEnable(false);
        // The request runs each time the view is created, so a tab whose view was destroyed
        // reloads when shown again.
        loadingDatas();
        return view;

    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 加载列表数据
     */
    private void loadingDatas() {
        // 判断网络状态
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            // Offline, no request is made and only the network-break toast appears.
            showLoading();
            RequestParams requestParams = new RequestParams();
            requestParams.put("user_id", userId);
            requestParams.put("page", page);
            requestParams.put("number", pageSize);
            // Only the liked list ("1") sends the extra "type" value "parcle"; the recordings
            // request carries just user_id, page and number.
            if (TextUtils.equals(mType,"1")) {//我的点赞
                requestParams.put("type", "parcle");
            }
            MyAsyncHttp.post(getActivity(), requestParams, urlPath, new MyAsyncHttp.AsyncCallBackListener() {
                @Override
                public void onAsyncCallBack(MyAsyncHttp.RESULTCODE resultCode, String error, String result) {
                    // Runs for every result code, so the loading indicator is hidden whether the
                    // request succeeded or not.
                    hideLoading();
                }
            });
        } else {
            ToastUtils.showShortToast(R.string.net_break);
        }
    }
    /**
     * 转播或解除转播
     *
     * @param parcelId             影像ID
     * @param isGround             是否转播
     */
    private void setLine(@NonNull final String parcelId, @NonNull final String isGround) {
        // Uses the session user id from mSpUtil, not the userId argument. Offline, nothing is sent
        // and no toast is shown.
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            showLoading();
            RequestParams requestParams = new RequestParams();
            requestParams.put("user_id", mSpUtil.getUserId());
            requestParams.put("parcel_id", parcelId);
            requestParams.put("is_ground", isGround);
            MyAsyncHttp.post(getActivity(), requestParams, "parcel/grand_parcel", new MyAsyncHttp.AsyncCallBackListener() {
                @Override
                public void onAsyncCallBack(MyAsyncHttp.RESULTCODE resultCode, String error, String result) {
                    hideLoading();
                    // Only SUCCESS shows the confirmation toast; other results just hide the
                    // indicator.
                    if (resultCode == MyAsyncHttp.RESULTCODE.SUCCESS) {
                        ToastUtils.showShortToast("操作成功");
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 makes a pull-down fetch the first page again.
        page = 1;
        loadingDatas();

    }

    @Override
    public void onLoadMore() {
        // Sends the current page value unchanged, since nothing in this class advances it.
        loadingDatas();
    }

    /**
     * 停止刷新
     */
    public void stopLoadingView() {
        // Ends both the refresh and the load-more animations and stamps the header with the
        // current time.
        jxListView.stopRefresh();
        jxListView.stopLoadMore();
        jxListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }
}
