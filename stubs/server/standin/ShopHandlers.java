// Stand-in for the app's backend operations of the points/cash shop (test side), computed from the Store.
package standin;

import static standin.Store.map;
import static standin.Store.str;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import standin.StandInServer.Handler;

/** goods: type "1" cash / "2" points, type2 "1" sent by post / "2" a code; goods_logs: what users bought. */
final class ShopHandlers {
	private ShopHandlers() {
	}

	static void register(Map<String, Handler> por, Map<String, Handler> paths) {
		por.put("800", ShopHandlers::goodsList);
		por.put("801", ShopHandlers::goodsDetail);
		por.put("802", ShopHandlers::order);
		por.put("803", ShopHandlers::myCoupons);
		por.put("804", ShopHandlers::consignee);
		por.put("805", ShopHandlers::myGood);
		por.put("806", ShopHandlers::deleteLog);
		por.put("1202", ShopHandlers::prizeInfo);
	}

	/** por 800: one page (limit1 = page, limit2 = size) of the goods of a type, the user's points and sign-in days; code 1 past the end. */
	static Object goodsList(Map<String, String> p, Store s) {
		List<Map<String, Object>> rows = s.select("goods", "type", str(p.get("type")));
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : Store.page(rows, p, 8)) {
			list.add(Store.pick(row, "id", "goods_img", "goods_name", "type", "score"));
		}
		Map<String, Object> user = s.find("users", "id", str(p.get("userid")));
		Map<String, Object> out = list.isEmpty() ? map("code", 1, "message", "没有更多商品") : map("code", 0, "message", "");
		out.put("list", list);
		out.put("user_score", user == null ? "" : str(user.get("score")));
		out.put("continuous", user == null ? "" : user.get("signCount") == null ? "0" : str(user.get("signCount")));
		return out;
	}

	/** por 801: a goods of the given type. */
	static Object goodsDetail(Map<String, String> p, Store s) {
		Map<String, Object> goods = s.find("goods", "id", str(p.get("goods_id")), "type", str(p.get("type")));
		if (goods == null) return map("code", 1, "message", "商品不存在");
		return map("code", 0, "message", "", "list",
				Store.pick(goods, "goods_img", "goods_name", "goods_start", "goods_end", "conten", "type", "type2", "score"));
	}

	/** por 802: buys a goods: points are taken at once (code 3 = not enough), cash gives an unpaid order to pay. */
	static Object order(Map<String, String> p, Store s) {
		Map<String, Object> user = s.find("users", "id", str(p.get("userid")));
		if (user == null) return map("code", 2, "message", "请先登录");
		Map<String, Object> goods = s.find("goods", "id", str(p.get("goods_id")), "type", str(p.get("type")));
		if (goods == null) return map("code", 1, "message", "商品不存在");
		int price = Integer.parseInt(str(goods.get("score")));
		boolean points = "2".equals(goods.get("type"));
		int score = Integer.parseInt(str(user.get("score")));
		if (points && score < price) return map("code", 3, "message", "积分不足", "myscore", String.valueOf(score));
		if (points) user.put("score", String.valueOf(score -= price));
		boolean post = "1".equals(goods.get("type2"));
		String code = post ? "" : String.format("%08d", Math.floorMod((user.get("id") + ":" + System.nanoTime()).hashCode(), 100000000));
		Map<String, Object> log = s.insert("goods_logs", map("userid", user.get("id"), "goods_id", goods.get("id"),
				"type", goods.get("type"), "type2", goods.get("type2"), "paid", points ? "1" : "0", "goods_code", code,
				"goods_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "user_name", str(p.get("user_name")),
				"number", str(p.get("number")), "address", str(p.get("address")), "remark", str(p.get("remark")),
				"com_name", "", "postal_num", "", "company", ""));
		String orderInfor = points ? "" : "out_trade_no=\"" + log.get("id") + "\"&subject=\"" + goods.get("goods_name")
				+ "\"&body=\"" + goods.get("conten") + "\"&total_fee=\"" + price + "\"";
		return map("code", 0, "message", points ? "兑换成功" : "", "log_id", log.get("id"), "goods_code", code,
				"orderInfor", orderInfor, "myscore", String.valueOf(score));
	}

	/** por 803: the user's paid goods of a type (date_type "0" once expired) and the service number; code 2 for none. */
	static Object myCoupons(Map<String, String> p, Store s) {
		String user = str(p.get("userid"));
		if (s.find("users", "id", user) == null) return map("code", 1, "message", "请先登录");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> log : s.select("goods_logs", "userid", user, "type", str(p.get("type")), "paid", "1")) {
			Map<String, Object> goods = s.find("goods", "id", log.get("goods_id"));
			String end = str(goods.get("goods_end"));
			Map<String, Object> row = Store.pick(log, "goods_id", "goods_time", "type2");
			row.putAll(Store.pick(goods, "goods_img", "goods_name"));
			row.put("time_str", end);
			row.put("log_id", log.get("id"));
			row.put("date_type", end.compareTo(today) < 0 ? "0" : "1");
			list.add(row);
		}
		if (list.isEmpty()) return map("code", 2, "message", "暂无优惠券");
		return map("code", 0, "message", "", "number", str(s.table("shop_service").get(0).get("number")), "list", list);
	}

	/** por 804: the consignee and delivery of one of the user's goods. */
	static Object consignee(Map<String, String> p, Store s) {
		Map<String, Object> log = s.find("goods_logs", "id", str(p.get("log_id")), "userid", str(p.get("userid")));
		if (log == null) return map("code", 1, "message", "记录不存在");
		Map<String, Object> out = map("code", 0, "message", "");
		out.putAll(Store.pick(log, "user_name", "number", "address", "remark", "com_name", "postal_num", "company"));
		return out;
	}

	/** por 805: one of the user's bought goods with its code. */
	static Object myGood(Map<String, String> p, Store s) {
		Map<String, Object> log = s.find("goods_logs", "id", str(p.get("log_id")), "userid", str(p.get("userid")),
				"goods_id", str(p.get("goods_id")));
		if (log == null) return map("code", 1, "message", "记录不存在");
		Map<String, Object> goods = s.find("goods", "id", log.get("goods_id"));
		return map("code", 0, "message", "", "act_name", goods.get("goods_name"), "act_img", goods.get("goods_img"),
				"act_start", goods.get("goods_start"), "act_end", goods.get("goods_end"), "act_content", goods.get("conten"),
				"act_code", log.get("goods_code"));
	}

	/** por 806: deletes one of the user's goods records. */
	static Object deleteLog(Map<String, String> p, Store s) {
		Map<String, Object> log = s.find("goods_logs", "id", str(p.get("log_id")), "userid", str(p.get("userid")));
		if (log == null) return map("code", 1, "message", "删除失败");
		s.table("goods_logs").remove(log);
		return map("code", 0, "message", "删除成功");
	}

	/** por 1202: the delivery details of a prize the user won (table prizes_won); prize_state becomes "4" (submitted). */
	static Object prizeInfo(Map<String, String> p, Store s) {
		Map<String, Object> prize = s.find("prizes_won", "id", str(p.get("prizemessageid")), "userid", str(p.get("userid")));
		if (prize == null) return map("code", 1, "message", "奖品不存在");
		prize.put("yonghu", str(p.get("yonghu")));
		prize.put("mobile", str(p.get("mobile")));
		prize.put("adress", str(p.get("address")));
		prize.put("notice", str(p.get("notice")));
		prize.put("prize_state", "4");
		return map("code", 0, "message", "提交成功");
	}
}
