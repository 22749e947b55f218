/*
 * Base fragment adding toActivity, which starts another screen from the host activity, with extras
 * when given.
 */
package com.pridenix.sinostore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 商城碎片基类
 */
public abstract class AbstractFragment extends Fragment {

	/** 打开界面，bundle 可为 null */
	public void toActivity(Class<?> cls, Bundle bundle) {
		// getActivity() must be non-null, so call this only while attached.
		Intent intent = new Intent(getActivity(), cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
