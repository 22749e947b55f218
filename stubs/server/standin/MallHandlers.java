// Stand-in for the mall module's backend (test side): its por codes on the mall hosts, computed from the Store's mall_* tables (and its addresses, which ShakeHandlers' por 5001 lists).
package standin;

import static standin.Store.map;
import static standin.Store.pick;
import static standin.Store.str;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import standin.StandInServer.Handler;

/** The mall's users are users.userCenterId (its "user_id"); goods state "0" = off the shelf; seckill goods have is_ms "1". */
final class MallHandlers {
	private MallHandlers() {
	}

	/** The hosts the mall module writes; each has por codes of its own. */
	private static final String[] HOSTS = {"mall.shop.example", "mall.store.example", "shop.example"};
	/** Where the goods pictures are served (order rows carry whole addresses). */
	private static final String PIC_HOST = "http://img.example";
	/** How many delivery addresses one user may keep in one store. */
	private static final int MAX_ADDRESSES = 5;
	/** A courier order's consignee and address, as 5001 lists and 5002 keeps them. */
	private static final String[] CONSIGNEE = {"area", "address", "connect_name", "connect_tel"};
	private static final String[] LIST_FIELDS = {"id", "name", "img_url", "cash", "price", "nums", "is_ms", "ms_price", "type"};
	private static final String[] DETAIL_FIELDS = {"id", "name", "img_url", "cash", "price", "nums", "is_ms", "ms_price", "type",
			"restriction", "is_self", "self_addr", "freight", "shop_id", "shop_name", "shop_tel"};

	static void register(Map<String, Handler> por, Map<String, Handler> paths) {
		for (String host : HOSTS) {
			por.put(host + " 101", MallHandlers::goodsList);
			por.put(host + " 102", MallHandlers::goodsDetail);
			por.put(host + " 103", MallHandlers::goodsDescription);
			por.put(host + " 105", MallHandlers::review);
			por.put(host + " 201", MallHandlers::orders);
			por.put(host + " 202", MallHandlers::submitOrder);
			por.put(host + " 203", MallHandlers::cancelOrder);
			por.put(host + " 204", MallHandlers::deleteOrder);
			por.put(host + " 205", MallHandlers::confirmReceipt);
			por.put(host + " 208", MallHandlers::hotline);
			por.put(host + " 505", MallHandlers::addFavourite);
			por.put(host + " 506", MallHandlers::favourites);
			por.put(host + " 507", MallHandlers::removeFavourite);
			por.put(host + " 601", MallHandlers::seckillList);
			por.put(host + " 604", MallHandlers::seckillBuy);
			por.put(host + " 5001", ShakeHandlers::addresses);
			por.put(host + " 5002", MallHandlers::addAddress);
		}
	}

	/** por 101: goods on the shelf, of one type_id if given; sort 0 = newest, 1 = best selling, 2 = cheapest (cash, then points). */
	static Object goodsList(Map<String, String> p, Store s) {
		String type = str(p.get("type_id"));
		List<Map<String, Object>> goods = new ArrayList<>();
		for (Map<String, Object> row : s.select("mall_goods", "state", "1")) {
			if (type.isEmpty() || type.equals(str(row.get("type_id")))) goods.add(row);
		}
		Comparator<Map<String, Object>> order;
		if ("1".equals(p.get("sort"))) {
			order = Comparator.comparing((Map<String, Object> r) -> num(r.get("sales"))).reversed();
		} else if ("2".equals(p.get("sort"))) {
			order = Comparator.comparing((Map<String, Object> r) -> num(r.get("cash"))).thenComparing(r -> num(r.get("price")));
		} else {
			order = Comparator.comparing((Map<String, Object> r) -> num(r.get("id"))).reversed();
		}
		goods.sort(order);
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : goods) list.add(goodsVo(row, LIST_FIELDS));
		return map("code", "0", "message", "", "result", list);
	}

	/** por 102: one goods item with this user's favourite mark and how many more the user may buy; code 5 when off the shelf. */
	static Object goodsDetail(Map<String, String> p, Store s) {
		Map<String, Object> goods = s.find("mall_goods", "id", str(p.get("id")));
		if (goods == null) return map("code", "1", "message", "商品不存在");
		if (!"1".equals(goods.get("state"))) return map("code", "5", "message", "商品已下架", "id", goods.get("id"), "shop_id", goods.get("shop_id"));
		String user = str(p.get("user_id"));
		Map<String, Object> out = goodsVo(goods, DETAIL_FIELDS);
		out.put("code", "0");
		out.put("message", "");
		out.put("is_collected", s.find("mall_favourites", "user_id", user, "obj_id", goods.get("id")) == null ? 0 : 1);
		int limit = num(goods.get("restriction")).intValue();
		out.put("available", String.valueOf(limit == 0 ? num(goods.get("nums")).intValue() : Math.max(0, limit - bought(s, user, goods))));
		return out;
	}

	/** por 103: the goods description (HTML); code 1 with a message when it has none. */
	static Object goodsDescription(Map<String, String> p, Store s) {
		Map<String, Object> goods = s.find("mall_goods", "id", str(p.get("id")));
		if (goods == null || str(goods.get("details")).isEmpty()) return map("code", "1", "message", "暂无图文详情");
		return map("code", "0", "message", "", "details", goods.get("details"));
	}

	/** por 105: a review of an order of this user that waits for one (status 4); the order is then complete (5). */
	static Object review(Map<String, String> p, Store s) {
		String user = str(p.get("user_id")), text = str(p.get("message")).trim();
		Map<String, Object> order = s.find("mall_orders", "user_id", user, "order_num", str(p.get("order_num")));
		if (text.isEmpty() || text.length() > 50) return map("code", "1", "message", "评价内容为1到50个字");
		if (order == null) return map("code", "1", "message", "订单不存在");
		if (!"4".equals(order.get("status"))) return map("code", "1", "message", "该订单不能评价");
		s.insert("mall_reviews", map("user_id", user, "goods_id", str(p.get("id")), "order_num", order.get("order_num"),
				"type", str(p.get("type")), "nick_name", str(p.get("nike_name")), "message", text, "create_time", now()));
		order.put("status", "5");
		return map("code", "0", "message", "评价成功");
	}

	/** por 201: this user's orders, newest first. */
	static Object orders(Map<String, String> p, Store s) {
		String user = str(p.get("user_id"));
		if (s.find("users", "userCenterId", user) == null) return map("code", "1", "message", "请先登录");
		List<Map<String, Object>> rows = new ArrayList<>(s.select("mall_orders", "user_id", user));
		rows.sort(Comparator.comparing((Map<String, Object> r) -> str(r.get("create_time"))).reversed());
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : rows) {
			Map<String, Object> vo = new LinkedHashMap<>(row);
			vo.remove("user_id");
			vo.remove("id");
			list.add(vo);
		}
		return map("code", "0", "message", "", "pageNum", "1", "result", list);
	}

	/** por 202: an unpaid order (status 1) for goods on the shelf, in stock and within the user's limit; a seckill order needs the signs 604 gave; a courier order (draw_type 2) its consignee and address. */
	static Object submitOrder(Map<String, String> p, Store s) {
		String user = str(p.get("user_id"));
		if (s.find("users", "userCenterId", user) == null) return map("code", "1", "message", "请先登录");
		Map<String, Object> goods = s.find("mall_goods", "id", str(p.get("goods_id")));
		if (goods == null || !"1".equals(goods.get("state"))) return map("code", "5", "message", "商品已下架");
		int nums = num(p.get("nums")).intValue();
		String drawType = str(p.get("draw_type"));
		if (nums < 1 || !"1".equals(drawType) && !"2".equals(drawType)) return map("code", "1", "message", "参数错误");
		for (String field : CONSIGNEE) {
			if ("2".equals(drawType) && str(p.get(field)).trim().isEmpty()) return map("code", "1", "message", "请添加收货地址");
		}
		boolean seckill = "1".equals(goods.get("is_ms"));
		Map<String, Object> grant = null;
		if (seckill) {
			grant = s.find("mall_seckill_grants", "user_id", user, "goods_id", goods.get("id"), "ms_sign", str(p.get("ms_sign")),
					"my_sign", str(p.get("my_sign")), "used", "0");
			if (grant == null) return map("code", "1", "message", "请先参加秒杀");
			nums = 1;
		} else {
			int limit = num(goods.get("restriction")).intValue();
			if (num(goods.get("nums")).intValue() < nums) return map("code", "100", "message", "商品已卖完");
			if (limit > 0 && bought(s, user, goods) + nums > limit) return map("code", "103", "message", "超出限购数量");
			goods.put("nums", String.valueOf(num(goods.get("nums")).intValue() - nums));
			goods.put("sales", String.valueOf(num(goods.get("sales")).intValue() + nums));
		}
		if (grant != null) grant.put("used", "1");
		String cash = seckill ? str(goods.get("ms_price")) : str(goods.get("cash"));
		String points = seckill ? "0" : str(goods.get("price"));
		String freight = "2".equals(drawType) ? str(goods.get("freight")) : "0";
		Map<String, Object> order = s.insert("mall_orders", map("user_id", user, "order_num", "", "goods_id", goods.get("id"), "goods_name", goods.get("name"),
				"img_url", PIC_HOST + str(goods.get("img_url")), "goods_nums", String.valueOf(nums), "type", goods.get("type"),
				"draw_type", drawType, "freight", freight, "status", "1", "cash_pay", cash, "price_pay", points,
				"cash_pay_total", times(cash, nums), "spending_total", times(points, nums), "create_time", now(),
				"invite", "", "end_receipt", "", "use_start_time", "", "use_end_time", ""));
		String orderNum = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", num(order.get("id")).intValue());
		order.put("order_num", orderNum);
		for (String field : CONSIGNEE) order.put(field, str(p.get(field)));
		return map("code", "0", "message", "下单成功", "order_num", orderNum, "spending", times(points, nums),
				"sign", UUID.randomUUID().toString().replace("-", ""));
	}

	/** por 203: cancels this user's unpaid order (1 -> 6) and puts the goods back. */
	static Object cancelOrder(Map<String, String> p, Store s) {
		Map<String, Object> order = ownOrder(p, s);
		if (order == null || !"1".equals(order.get("status"))) return map("code", "1", "message", "订单不能取消");
		order.put("status", "6");
		Map<String, Object> goods = s.find("mall_goods", "id", order.get("goods_id"));
		if (goods != null) goods.put("nums", String.valueOf(num(goods.get("nums")).intValue() + num(order.get("goods_nums")).intValue()));
		return map("code", "0", "message", "订单已取消");
	}

	/** por 204: deletes this user's finished, cancelled, expired or closed order (5-8). */
	static Object deleteOrder(Map<String, String> p, Store s) {
		Map<String, Object> order = ownOrder(p, s);
		int status = order == null ? 0 : num(order.get("status")).intValue();
		if (status < 5 || status > 8) return map("code", "1", "message", "订单不能删除");
		s.table("mall_orders").remove(order);
		return map("code", "0", "message", "订单已删除");
	}

	/** por 205: this user confirms a shipped order (3 -> 4, to be reviewed). */
	static Object confirmReceipt(Map<String, String> p, Store s) {
		Map<String, Object> order = ownOrder(p, s);
		if (order == null || !"3".equals(order.get("status"))) return map("code", "1", "message", "订单不能确认收货");
		order.put("status", "4");
		return map("code", "0", "message", "已确认收货");
	}

	/** por 208: the service hotline. */
	static Object hotline(Map<String, String> p, Store s) {
		List<Map<String, Object>> rows = s.table("mall_service");
		return rows.isEmpty() ? map("code", "1", "message", "") : map("code", "0", "message", "", "phone", rows.get(0).get("phone"));
	}

	/** por 505: adds goods to a known user's favourites; code 9 when already there. */
	static Object addFavourite(Map<String, String> p, Store s) {
		String user = str(p.get("user_id")), goods = str(p.get("obj_id"));
		if (s.find("users", "userCenterId", user) == null) return map("code", "1", "message", "请先登录");
		if (s.find("mall_goods", "id", goods) == null) return map("code", "1", "message", "商品不存在");
		if (s.find("mall_favourites", "user_id", user, "obj_id", goods) != null) return map("code", "9", "message", "已收藏");
		s.table("mall_favourites").add(map("user_id", user, "obj_id", goods));
		return map("code", "0", "message", "收藏成功");
	}

	/** por 506: a known user's favourite goods, newest first. */
	static Object favourites(Map<String, String> p, Store s) {
		String user = str(p.get("user_id"));
		if (s.find("users", "userCenterId", user) == null) return map("code", "1", "message", "请先登录");
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : s.select("mall_favourites", "user_id", user)) {
			Map<String, Object> goods = s.find("mall_goods", "id", row.get("obj_id"));
			if (goods != null) list.add(0, goodsVo(goods, LIST_FIELDS));
		}
		return map("code", "0", "message", "", "result", list);
	}

	/** por 507: removes goods from the user's favourites. */
	static Object removeFavourite(Map<String, String> p, Store s) {
		Map<String, Object> row = s.find("mall_favourites", "user_id", str(p.get("user_id")), "obj_id", str(p.get("obj_id")));
		if (row == null) return map("code", "1", "message", "未收藏该商品");
		s.table("mall_favourites").remove(row);
		return map("code", "0", "message", "已取消收藏");
	}

	/** por 601: the goods of one seckill round (id = ms_id) on the shelf; status "4" when sold out, else "1". */
	static Object seckillList(Map<String, String> p, Store s) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : s.select("mall_goods", "is_ms", "1", "ms_id", str(p.get("id")), "state", "1")) {
			Map<String, Object> vo = goodsVo(row, "id", "img_url", "name", "ms_price", "price", "cash");
			vo.put("status", num(row.get("nums")).intValue() > 0 ? "1" : "4");
			list.add(vo);
		}
		return map("code", "0", "message", "", "result", list);
	}

	/** por 604: a known user grabs one seckill item: code 100 sold out, 103 over the user's limit; else the stock goes down and the signs for 202 are given. */
	static Object seckillBuy(Map<String, String> p, Store s) {
		String user = str(p.get("user_id"));
		if (s.find("users", "userCenterId", user) == null) return map("code", "1", "message", "请先登录");
		Map<String, Object> goods = s.find("mall_goods", "id", str(p.get("goods_id")), "is_ms", "1");
		if (goods == null || !"1".equals(goods.get("state"))) return map("code", "1", "message", "秒杀已结束");
		int limit = num(goods.get("restriction")).intValue();
		if (num(goods.get("nums")).intValue() < 1) return map("code", "100", "message", "已抢光");
		if (limit > 0 && bought(s, user, goods) >= limit) return map("code", "103", "message", "超出限购");
		goods.put("nums", String.valueOf(num(goods.get("nums")).intValue() - 1));
		goods.put("sales", String.valueOf(num(goods.get("sales")).intValue() + 1));
		Map<String, Object> grant = s.insert("mall_seckill_grants", map("user_id", user, "goods_id", goods.get("id"),
				"ms_sign", UUID.randomUUID().toString().replace("-", ""), "my_sign", UUID.randomUUID().toString().replace("-", ""),
				"used", "0", "order_time", str(p.get("order_time"))));
		return map("code", "0", "message", "", "pay_time", 15, "ms_sign", grant.get("ms_sign"), "my_sign", grant.get("my_sign"));
	}

	/** por 5002: a known user's new delivery address in this store (the first one is the default); code 11 when the user has the most allowed. */
	static Object addAddress(Map<String, String> p, Store s) {
		String user = str(p.get("user_id")), store = str(p.get("proIden"));
		if (s.find("users", "userCenterId", user) == null) return map("code", "1", "message", "请先登录");
		Map<String, Object> row = map("user_id", user, "proIden", store);
		for (String field : CONSIGNEE) {
			if (str(p.get(field)).trim().isEmpty()) return map("code", "1", "message", "参数错误");
			row.put(field, str(p.get(field)).trim());
		}
		int held = s.select("addresses", "user_id", user, "proIden", store).size();
		if (held >= MAX_ADDRESSES) return map("code", "11", "message", "收货地址已达上限");
		row.put("is_default", held == 0 ? "1" : "0");
		s.insert("addresses", row);
		return map("code", "0", "message", "添加成功");
	}

	/** The order named by order_num when it is the requesting user's. */
	private static Map<String, Object> ownOrder(Map<String, String> p, Store s) {
		return s.find("mall_orders", "user_id", str(p.get("user_id")), "order_num", str(p.get("order_num")));
	}

	/** How many of these goods the user holds: seckill grabs, or the items of orders not cancelled. */
	private static int bought(Store s, String user, Map<String, Object> goods) {
		if ("1".equals(goods.get("is_ms"))) return s.select("mall_seckill_grants", "user_id", user, "goods_id", goods.get("id")).size();
		int n = 0;
		for (Map<String, Object> order : s.select("mall_orders", "user_id", user, "goods_id", goods.get("id"))) {
			if (!"6".equals(order.get("status"))) n += num(order.get("goods_nums")).intValue();
		}
		return n;
	}

	/** The named columns of a goods row, is_ms as a number (the app reads it as an int). */
	private static Map<String, Object> goodsVo(Map<String, Object> row, String... fields) {
		Map<String, Object> vo = pick(row, fields);
		if (vo.containsKey("is_ms")) vo.put("is_ms", num(row.get("is_ms")).intValue());
		return vo;
	}

	private static BigDecimal num(Object o) {
		try {
			return new BigDecimal(str(o));
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	/** amount x n as plain text ("9.9" x 2 = "19.8", "0" x 3 = "0"). */
	private static String times(String amount, int n) {
		BigDecimal v = num(amount).multiply(BigDecimal.valueOf(n));
		return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
