/*
 * Gives tab fragments the "userLogin" preferences from onAttach and one lazily made loading
 * dialog.
 */
package com.pridenix.itravel.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.pridenix.itravel.application.SharePreferenceUtil;

/** Base of the tab fragments: the "userLogin" preferences and a loading dialog. */
public class BaseFragment extends Fragment {

	protected SharePreferenceUtil mSpUtil;
	private ProgressDialog mProgress;

	@Override
	public void onAttach(Context context) {
		// Set on attach, so the preferences are ready before onCreate and onCreateView.
		mSpUtil = new SharePreferenceUtil(context, "userLogin");
		super.onAttach(context);
	}

	public void showLoading() {
		// Made once, with the activity of first use; later calls show the same dialog again.
		if (mProgress == null) {
			mProgress = new ProgressDialog(getActivity());
			mProgress.setMessage("加载中...");
		}
		mProgress.show();
	}

	public void hideLoading() {
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
	}
}
