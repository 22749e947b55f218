/*
 * Grid adapter over the share_platforms string array, each item drawn in share_item, which
 * ArrayAdapter expects to be a TextView; array order fixes each position.
 */
package com.pridenix.ningxia.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.pridenix.ningxia.R;

/**
 * 分享平台格子，顺序与 ShareAbstractActivity.setShareOnItemClick 的位置一致：
 * 微信、朋友圈、新浪微博、QQ、QQ空间
 */
public class ShareAdapter extends ArrayAdapter<String> {

	public ShareAdapter(Context context) {
		super(context, R.layout.share_item, context.getResources().getStringArray(R.array.share_platforms));
	}
}
