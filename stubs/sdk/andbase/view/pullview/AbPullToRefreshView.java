/* Stand-in for andbase's AbPullToRefreshView: only its header-refresh listener type is used by the app. */
package andbase.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AbPullToRefreshView extends LinearLayout {

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnHeaderRefreshListener {

		void onHeaderRefresh(AbPullToRefreshView view);
	}
}
