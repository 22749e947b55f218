package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.NewsItemAdapter;
import com.pridenix.ningxia.frame.FlyApplication;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CityNewsActivityTest extends AppTestSupport {

	private static CityNewsActivity open(String cityId) {
		Intent intent = new Intent(FlyApplication.context, CityNewsActivity.class).putExtra("city_id", cityId);
		return Robolectric.buildActivity(CityNewsActivity.class, intent).setup().get();
	}

	private static NewsItemAdapter rows(CityNewsActivity activity) {
		JXListView list = (JXListView) activity.findViewById(R.id.mJXListView);
		waitFor(() -> list.getAdapter() != null);
		return (NewsItemAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void eachCityShowsItsNameBannersAndNews() {
		String[][] cities = {{"12", "银川市", "银川市新增三处口袋公园"}, {"13", "石嘴山市", "石嘴山开展安全生产检查"}, {"14", "吴忠市", null},
				{"15", "中卫市", null}, {"16", "固原市", null}};
		for (String[] city : cities) {
			CityNewsActivity activity = open(city[0]);
			assertEquals(city[1], ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
			NewsItemAdapter adapter = rows(activity);
			assertEquals(city[2] == null ? 1 : 2, adapter.getCount()); // the banner row, then the city's news
			if (city[2] != null) assertEquals(city[2], adapter.getItem(1).getTitle());
		}
		assertEquals("银川市新增三处口袋公园", rows(open("12")).getItem(0).getBanner().get(0).getTitle());
	}
}
