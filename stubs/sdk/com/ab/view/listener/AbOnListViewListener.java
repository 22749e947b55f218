/* Stand-in for andbase's AbOnListViewListener: told when a pull list is pulled to refresh or wants its next page. */
package com.ab.view.listener;

public interface AbOnListViewListener {

	void onRefresh();

	void onLoadMore();
}
