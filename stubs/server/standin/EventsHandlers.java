// Stand-in for the app's backend operations of the events and collection screens (test side), computed from the Store.
package standin;

import static standin.Store.map;
import static standin.Store.str;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import standin.StandInServer.Handler;

/** Events list, my events, collections (table "collections": userid, type, item_id, col_time). */
final class EventsHandlers {
	/** The table and id column of what a collection of type 1..5 points at: 1 ent and 2 food shops, 3 news, 4 columns, 5 houses. */
	private static final String[][] ITEMS = {{"shops", "id"}, {"shops", "id"}, {"news", "id"}, {"lanmu", "lanmuid"},
			{"houses", "id"}};

	private EventsHandlers() {
	}

	static void register(Map<String, Handler> por, Map<String, Handler> paths) {
		por.put("300", EventsHandlers::eventList);
		por.put("303", EventsHandlers::myEvents);
		por.put("304", EventsHandlers::deleteMyEvents);
		por.put("501", EventsHandlers::collect);
		por.put("502", EventsHandlers::collections);
	}

	/** por 300: the event types and one page (limit1 = page, limit2 = size) of the events of a type ("" or "0" = all), newest first. */
	static Object eventList(Map<String, String> p, Store s) {
		String type = str(p.get("type"));
		List<Map<String, Object>> events = new ArrayList<>();
		for (Map<String, Object> e : s.table("events")) {
			if (type.isEmpty() || "0".equals(type) || type.equals(str(e.get("type")))) events.add(e);
		}
		events.sort(Comparator.comparing((Map<String, Object> e) -> str(e.get("act_start"))).reversed());
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> e : Store.page(events, p, 10)) {
			list.add(map("id", str(e.get("id")), "act_list_img", str(e.get("act_img")), "act_name", str(e.get("act_name"))));
		}
		return map("code", 0, "message", "", "typelist", s.table("event_types"), "act_list", list);
	}

	/** por 303: the events this user holds a code for, latest first; is_late "0" once the event has ended. */
	static Object myEvents(Map<String, String> p, Store s) {
		String user = str(p.get("userid"));
		if (s.find("users", "id", user) == null) return map("code", 2, "message", "请先登录");
		List<Map<String, Object>> codes = s.select("event_codes", "userid", user);
		codes.sort(Comparator.comparing((Map<String, Object> c) -> str(c.get("col_time"))).reversed());
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> c : codes) {
			Map<String, Object> e = s.find("events", "id", c.get("act_id"));
			if (e == null) continue;
			String end = str(e.get("act_end"));
			list.add(map("id", str(e.get("id")), "act_list_img", str(e.get("act_img")), "act_name", str(e.get("act_name")),
					"is_late", end.substring(0, 10).compareTo(LocalDate.now().toString()) < 0 ? "0" : "1",
					"col_time", str(c.get("col_time")), "act_start", dateTime(str(e.get("act_start"))), "act_end", dateTime(end)));
		}
		return map("code", 0, "message", "", "list", list);
	}

	/** por 304: drops one event (id) or, with id "", all events from this user's list. */
	static Object deleteMyEvents(Map<String, String> p, Store s) {
		String user = str(p.get("userid")), id = str(p.get("id"));
		if (s.find("users", "id", user) == null) return map("code", 2, "message", "请先登录");
		List<Map<String, Object>> rows = id.isEmpty() ? s.select("event_codes", "userid", user)
				: s.select("event_codes", "userid", user, "act_id", id);
		if (rows.isEmpty()) return map("code", 1, "message", id.isEmpty() ? "没有可清空的活动" : "活动不存在");
		s.table("event_codes").removeAll(rows);
		return map("code", 0, "message", id.isEmpty() ? "清空成功" : "删除成功");
	}

	/** por 501: action 1 collects, 2 uncollects an item (id) of a type 1..5; counts = the user's collections of that type after it. */
	static Object collect(Map<String, String> p, Store s) {
		String user = str(p.get("userid")), type = str(p.get("type")), action = str(p.get("action")), id = str(p.get("id"));
		if (s.find("users", "id", user) == null) return map("code", 2, "message", "请先登录");
		if (!type.matches("[1-5]") || !action.matches("[12]") || id.isEmpty()) return map("code", 1, "message", "参数错误");
		List<Map<String, Object>> mine = s.select("collections", "userid", user, "type", type, "item_id", id);
		String message;
		if ("1".equals(action)) {
			if (item(s, type, id) == null) return map("code", 1, "message", "内容不存在");
			if (mine.isEmpty()) {
				s.insert("collections", map("userid", user, "type", type, "item_id", id,
						"col_time", LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
			}
			message = "收藏成功";
		} else {
			s.table("collections").removeAll(mine);
			message = "删除成功";
		}
		return map("code", 0, "message", message, "counts", String.valueOf(mine(s, user, type).size()));
	}

	/** por 502: one page (limit1 = page, limit2 = size) of the user's collections of a type, newest first, with the counts of all five types. */
	static Object collections(Map<String, String> p, Store s) {
		String user = str(p.get("userid")), type = str(p.get("type"));
		if (s.find("users", "id", user) == null) return map("code", 2, "message", "请先登录");
		if (!type.matches("[1-5]")) return map("code", 1, "message", "参数错误");
		List<Map<String, Object>> nums = new ArrayList<>();
		for (int t = 1; t <= 5; t++) nums.add(map("nums", String.valueOf(mine(s, user, String.valueOf(t)).size())));
		List<Map<String, Object>> rows = mine(s, user, type);
		rows.sort(Comparator.comparing((Map<String, Object> c) -> str(c.get("col_time"))).reversed());
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> c : Store.page(rows, p, 10)) {
			Map<String, Object> it = item(s, type, str(c.get("item_id")));
			Map<String, Object> row = map("id", str(c.get("item_id")), "classid", str(c.get("item_id")), "col_time", str(c.get("col_time")));
			if ("4".equals(type)) {
				row.putAll(map("name", str(it.get("lanmuname")), "host", str(it.get("host")), "play_time", str(it.get("time_str")),
						"img_url", str(it.get("lanmuimage"))));
			} else {
				row.putAll(Store.pick(it, "shop_name", "shop_tel", "shop_intro", "shop_img", "title", "intro", "img_url",
						"house_name", "house_address", "house_price", "house_img"));
			}
			list.add(row);
		}
		return map("code", 0, "message", "", "col_num", String.valueOf(rows.size()), "type_nums", nums, "list", list);
	}

	/** The user's collections of a type whose item still exists. */
	private static List<Map<String, Object>> mine(Store s, String user, String type) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> c : s.select("collections", "userid", user, "type", type)) {
			if (item(s, type, str(c.get("item_id"))) != null) out.add(c);
		}
		return out;
	}

	private static Map<String, Object> item(Store s, String type, String id) {
		String[] table = ITEMS[Integer.parseInt(type) - 1];
		return s.find(table[0], table[1], id);
	}


	/** A date as a date and time ("2024-06-01" -> "2024-06-01 00:00:00"). */
	private static String dateTime(String date) {
		return date.contains(" ") ? date : date + " 00:00:00";
	}
}
