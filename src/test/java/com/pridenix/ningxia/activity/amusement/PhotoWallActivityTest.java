package com.pridenix.ningxia.activity.amusement;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.FlyApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import standin.StandInServer;

public class PhotoWallActivityTest extends AppTestSupport {

	@Test
	public void showsTheShopsPhotos() {
		// nothing in the code opens it: from the host, with the extra it reads
		Intent intent = new Intent(FlyApplication.context, PhotoWallActivity.class).putExtra("shopId", "1");
		PhotoWallActivity activity = Robolectric.buildActivity(PhotoWallActivity.class, intent).setup().get();
		// photo_list is a container whose child at index 1 is the grid, so the cast depends on
		// that child order.
		GridView grid = (GridView) ((ViewGroup) activity.findViewById(R.id.photo_list)).getChildAt(1);
		waitFor(() -> grid.getAdapter().getCount() == 3);
		View second = grid.getAdapter().getView(1, null, grid);
		assertEquals("招牌手抓羊肉", ((TextView) second.findViewById(R.id.photo_item_disc)).getText().toString());
		// Reading get(0) ties this check to the photo request being the first one the screen
		// sends.
		assertEquals("8", StandInServer.requests().get(0).params.get("limit2"));
	}
}
