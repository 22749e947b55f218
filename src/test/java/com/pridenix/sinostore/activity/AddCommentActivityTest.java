/*
 * Robolectric tests of the order review screen, opened with the extras that the order list's 评价
 * passes. A review with text sends one request, stores the message and moves the order's status,
 * and the screen finishes with RESULT_OK after a delay. An empty or over-long review is never
 * sent.
 */
package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.pridenix.sinostore.R;
import java.util.Map;
import org.junit.Test;
import standin.StandInServer;

public class AddCommentActivityTest extends MallTestSupport {

	/** The review of order 3 as OrderAdapter's "评价" opens it. */
	private static AddCommentActivity openReview() {
		return open(AddCommentActivity.class, new Intent().putExtra("id", "2").putExtra("type", "1")
				.putExtra("imgUrl", "http://img.example/upload/goods2.jpg").putExtra("name", "盐池滩羊肉二斤装")
				.putExtra("ordernum", "20240503000003").putExtra("cash", "0").putExtra("price", "800"));
	}

	@Test
	public void sendsTheReviewAndReturnsOk() {
		AddCommentActivity activity = openReview();
		// cash 0 and price 800 display as a price in points only.
		assertEquals("单价：800积分", text(activity, R.id.shop_goodsPrice));
		((EditText) activity.findViewById(R.id.shop_etComment)).setText("肉质鲜嫩，送货及时。");
		activity.findViewById(R.id.shop_base_but_right).performClick();
		waitFor(() -> "评价已发送，感谢您的参与~".equals(toast()));

		// The last logged request is the review: por 105, with the nickname that
		// SinoStore.initData set as nike_name.
		StandInServer.Request request = StandInServer.requests().get(StandInServer.requests().size() - 1);
		assertEquals("105", request.por);
		assertEquals("宁夏用户", request.params.get("nike_name"));
		Map<String, Object> review = StandInServer.store().table("mall_reviews").get(0);
		assertEquals("肉质鲜嫩，送货及时。", review.get("message"));
		assertEquals("5", StandInServer.store().find("mall_orders", "order_num", "20240503000003").get("status"));

		// The screen closes on a delay, so the main looper is moved two seconds ahead before the
		// result is checked.
		later(2);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void anEmptyOrTooLongReviewIsNotSent() {
		AddCommentActivity activity = openReview();
		activity.findViewById(R.id.shop_base_but_right).performClick();
		assertEquals("亲，您还没有输入评论内容哦", toast());
		assertTrue(StandInServer.requests().stream().noneMatch(r -> "105".equals(r.por)));

		((EditText) activity.findViewById(R.id.shop_etComment)).setText(new String(new char[51]).replace('\0', '好'));
		assertEquals("-1", text(activity, R.id.shop_tvWordNum));
		assertFalse(activity.findViewById(R.id.shop_base_but_right).isClickable());
	}
}
