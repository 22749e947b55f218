package com.pridenix.itravel.base;

/** A fragment of a pager: lazyLoad() runs each time the pager shows it (isVisible). */
public abstract class BaseLazyFragment extends BaseFragment {

	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	protected abstract void lazyLoad();
}
