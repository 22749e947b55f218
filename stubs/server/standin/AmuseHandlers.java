// Stand-in for the app's backend operations of the amusement/food and housing listings (test side), computed from the Store.
package standin;

import static standin.Store.map;
import static standin.Store.str;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import standin.StandInServer.Handler;

/** Shops (type 1 entertainment, 2 food), their photos and comments (type "3"), houses (type 3) and the areas. */
final class AmuseHandlers {
	private AmuseHandlers() {
	}

	static void register(Map<String, Handler> por, Map<String, Handler> paths) {
		por.put("400", AmuseHandlers::areas);
		por.put("401", AmuseHandlers::shopList);
		por.put("402", AmuseHandlers::search);
		por.put("403", AmuseHandlers::shopDetail);
		por.put("404", AmuseHandlers::shopComments);
		por.put("405", AmuseHandlers::photoWall);
		por.put("406", AmuseHandlers::mapList);
		por.put("407", AmuseHandlers::houseList);
		por.put("408", AmuseHandlers::houseDetail);
	}

	/** por 400: the districts (of the city, when one is given) with their sub-areas, and the classes of the type. */
	static Object areas(Map<String, String> p, Store s) {
		String city = str(p.get("city"));
		List<Map<String, Object>> zones = new ArrayList<>();
		for (Map<String, Object> row : s.select("amuse_zones", "parent", "")) {
			if (!city.isEmpty() && !city.equals(str(row.get("city")))) continue;
			List<Map<String, Object>> subs = new ArrayList<>();
			for (Map<String, Object> sub : s.select("amuse_zones", "parent", row.get("classid"))) {
				subs.add(Store.pick(sub, "classid", "zone_name"));
			}
			Map<String, Object> zone = Store.pick(row, "classid", "zone_name");
			zone.put("quyu", subs);
			zones.add(zone);
		}
		List<Map<String, Object>> types = new ArrayList<>();
		for (Map<String, Object> row : s.select("amuse_classes", "type", str(p.get("type")))) {
			types.add(Store.pick(row, "classid", "zone_name"));
		}
		return map("code", 0, "message", "", "quyulist", zones, "typelist", types);
	}

	/**
	 * por 401: the shops of a type in a sub-area (quyu) and class, with their distance from the request's position;
	 * juli "2" nearest first, "1" farthest first; star "2" best rated first, "1" lowest first; else by id.
	 */
	static Object shopList(Map<String, String> p, Store s) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> row : s.select("shops", "type", str(p.get("type")))) {
			if (matches(row, "quyu", p) && matches(row, "classid", p)) rows.add(row);
		}
		Comparator<Map<String, Object>> order = null;
		if ("1".equals(p.get("juli")) || "2".equals(p.get("juli"))) {
			order = Comparator.comparingDouble(r -> meters(p, r));
			if ("1".equals(p.get("juli"))) order = order.reversed();
		} else if ("1".equals(p.get("star")) || "2".equals(p.get("star"))) {
			order = Comparator.comparingDouble(r -> number(r.get("shop_star")));
			if ("2".equals(p.get("star"))) order = order.reversed();
		}
		if (order != null) rows.sort(order);
		return map("code", 0, "message", "", "list", shops(Store.page(rows, p, 10), p));
	}

	/** por 402: shops of the type (houses for type 3) whose name holds the text. */
	static Object search(Map<String, String> p, Store s) {
		String text = str(p.get("content")).trim();
		if (text.isEmpty()) return map("code", 1, "message", "搜索内容不能为空");
		boolean houses = "3".equals(p.get("type"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> row : houses ? s.table("houses") : s.select("shops", "type", str(p.get("type")))) {
			if (str(row.get(houses ? "house_name" : "shop_name")).contains(text)) rows.add(row);
		}
		return map("code", 0, "message", "", "list", houses ? houses(Store.page(rows, p, 10)) : shops(Store.page(rows, p, 10), p));
	}

	/** por 403: a shop with its first five photos, its event and whether this user collected it. */
	static Object shopDetail(Map<String, String> p, Store s) {
		Map<String, Object> shop = s.find("shops", "id", str(p.get("shopid")));
		if (shop == null) return map("code", 1, "message", "商家不存在");
		List<String> images = new ArrayList<>();
		for (Map<String, Object> photo : s.select("shop_photos", "shop_id", shop.get("id"))) {
			if (images.size() < 5) images.add(str(photo.get("img")));
		}
		Map<String, Object> event = s.find("events", "id", str(shop.get("act_id")));
		Map<String, Object> out = map("code", 0, "message", "");
		out.putAll(Store.pick(shop, "share_content", "shop_tel", "shop_open", "shop_address", "shop_img", "shop_star"));
		out.put("is_collection", collected(s, p.get("userid"), str(p.get("typeid")), shop.get("id")));
		out.put("imglist", images);
		out.put("act_id", event == null ? "" : str(event.get("id")));
		out.put("act_img", event == null ? "" : str(event.get("act_img")));
		out.put("act_content", event == null ? "" : str(event.get("act_content")));
		return out;
	}

	/** por 404: a shop's comments (type "3"), newest first, a page of limit2. */
	static Object shopComments(Map<String, String> p, Store s) {
		if (s.find("shops", "id", str(p.get("id"))) == null) return map("code", 1, "message", "商家不存在");
		List<Map<String, Object>> rows = new ArrayList<>(s.select("comments", "type", "3", "target_id", str(p.get("id"))));
		rows.sort((a, b) -> str(b.get("create_time")).compareTo(str(a.get("create_time"))));
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : Store.page(rows, p, 10)) {
			list.add(map("id", str(row.get("id")), "nickname", str(row.get("nickname")), "content", str(row.get("content")),
					"create_time", str(row.get("create_time")), "comment_star", str(row.get("star")), "user_id", str(row.get("userid"))));
		}
		return map("code", 0, "message", "", "list", list);
	}

	/** por 405: a page of a shop's photos. */
	static Object photoWall(Map<String, String> p, Store s) {
		if (s.find("shops", "id", str(p.get("shopid"))) == null) return map("code", 1, "message", "商家不存在");
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : Store.page(s.select("shop_photos", "shop_id", str(p.get("shopid"))), p, 10)) {
			list.add(Store.pick(row, "content", "img"));
		}
		return map("code", 0, "message", "", "list", list);
	}

	/** por 406: the shops of a type (houses for type 3) nearest the request's position first, with their coordinates. */
	static Object mapList(Map<String, String> p, Store s) {
		boolean houses = "3".equals(p.get("type"));
		List<Map<String, Object>> rows = new ArrayList<>(houses ? s.table("houses") : s.select("shops", "type", str(p.get("type"))));
		rows.sort(Comparator.comparingDouble(r -> meters(p, r)));
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : Store.page(rows, p, 10)) {
			list.add(houses ? Store.pick(row, "id", "latitude", "longitude", "house_name", "house_address", "house_tel")
					: Store.pick(row, "id", "latitude", "longitude", "shop_name", "shop_address", "shop_tel"));
		}
		return map("code", 0, "message", "", "list", list);
	}

	/** por 407: the houses of a sub-area (quyu); price "1" dearest first, else by id. */
	static Object houseList(Map<String, String> p, Store s) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> row : s.table("houses")) {
			if (matches(row, "quyu", p)) rows.add(row);
		}
		if ("1".equals(p.get("price"))) rows.sort(Comparator.comparingDouble(r -> -number(r.get("house_price"))));
		return map("code", 0, "message", "", "list", houses(Store.page(rows, p, 10)));
	}

	/** por 408: a house with its pictures and whether this user collected it (collection type 5). */
	static Object houseDetail(Map<String, String> p, Store s) {
		Map<String, Object> house = s.find("houses", "id", str(p.get("houseid")));
		if (house == null) return map("code", 1, "message", "房源不存在");
		List<Map<String, Object>> images = new ArrayList<>();
		for (Map<String, Object> row : s.select("house_images", "house_id", house.get("id"))) {
			images.add(Store.pick(row, "img_url"));
		}
		Map<String, Object> out = map("code", 0, "message", "");
		out.putAll(Store.pick(house, "id", "house_img", "house_name", "house_type", "house_price", "house_tel", "house_address",
				"share_content"));
		out.put("imglist", images);
		out.put("is_collection", collected(s, p.get("userid"), "5", house.get("id")));
		return out;
	}

	/** "1" when the user holds the item in the collection of that type, else "2". */
	private static String collected(Store s, Object user, String type, Object id) {
		return !str(user).isEmpty() && s.find("collections", "userid", user, "type", type, "item_id", id) != null ? "1" : "2";
	}

	/** An empty or absent filter matches every row. */
	private static boolean matches(Map<String, Object> row, String key, Map<String, String> p) {
		String want = str(p.get(key));
		return want.isEmpty() || want.equals(str(row.get(key)));
	}


	private static List<Map<String, Object>> shops(List<Map<String, Object>> rows, Map<String, String> p) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : rows) {
			Map<String, Object> shop = Store.pick(row, "id", "shop_name", "shop_img", "shop_tel");
			double m = meters(p, row);
			shop.put("shop_juli", Double.isInfinite(m) ? "" : m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000));
			list.add(shop);
		}
		return list;
	}

	private static List<Map<String, Object>> houses(List<Map<String, Object>> rows) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : rows) list.add(Store.pick(row, "id", "house_name", "house_img", "house_address", "house_price"));
		return list;
	}

	/** Great-circle distance from the request's latitude/longitude to the row's; infinite when either is unknown. */
	private static double meters(Map<String, String> p, Map<String, Object> row) {
		double lat1 = number(p.get("latitude")), lon1 = number(p.get("longitude"));
		double lat2 = number(row.get("latitude")), lon2 = number(row.get("longitude"));
		if (Double.isNaN(lat1 + lon1 + lat2 + lon2)) return Double.POSITIVE_INFINITY;
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	private static double number(Object o) {
		try {
			return Double.parseDouble(str(o).trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}
}
