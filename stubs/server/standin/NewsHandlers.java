// Stand-in for the app's backend operations of news and programmes (test side): por 101-106 and 200-204, computed from the Store.
package standin;

import static standin.Store.map;
import static standin.Store.pick;
import static standin.Store.str;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import standin.StandInServer.Handler;

/** News sections, lists, details and comments; TV channels, programmes, their past episodes, bills and radio. */
final class NewsHandlers {
	private NewsHandlers() {
	}

	static void register(Map<String, Handler> por, Map<String, Handler> paths) {
		por.put("101", NewsHandlers::newsSections);
		por.put("102", NewsHandlers::newsList);
		por.put("103", NewsHandlers::newsDetail);
		por.put("105", NewsHandlers::comments);
		por.put("106", NewsHandlers::addComment);
		por.put("200", NewsHandlers::channels);
		por.put("201", NewsHandlers::programmeVideos);
		por.put("202", NewsHandlers::playBill);
		por.put("203", NewsHandlers::radio);
		por.put("204", NewsHandlers::programme);
	}

	/** por 101: the news sections (tabs). */
	static Object newsSections(Map<String, String> p, Store s) {
		List<Map<String, Object>> cates = new ArrayList<>();
		for (Map<String, Object> row : s.table("news_cate")) cates.add(pick(row, "id", "class_name"));
		return map("code", 0, "message", "", "news_cate", cates);
	}

	/** por 102: one page of a section's news, newest first, with its newest pictures (at most 3) as wheels. */
	static Object newsList(Map<String, String> p, Store s) {
		String classid = str(p.get("classid"));
		if (s.find("news_cate", "id", classid) == null) return map("code", 1, "message", "栏目不存在");
		List<Map<String, Object>> news = newest(s.select("news", "classid", classid), "create_time");
		List<Map<String, Object>> list = new ArrayList<>(), wheels = new ArrayList<>();
		for (Map<String, Object> row : Store.page(news, p, 20)) list.add(pick(row, "id", "img_url", "title", "intro", "create_time"));
		for (Map<String, Object> row : news) {
			if (wheels.size() < 3 && !str(row.get("img_url")).isEmpty()) {
				wheels.add(pick(row, "id", "img_url", "title"));
			}
		}
		return map("code", 0, "message", "", "list", list, "wheels", wheels);
	}

	/** por 103: a news page (its HTML, with the "img" and "comments" elements the app hooks), video and share link; collect "1" if the user collected it. */
	static Object newsDetail(Map<String, String> p, Store s) {
		Map<String, Object> news = s.find("news", "id", str(p.get("id")));
		if (news == null) return map("code", 1, "message", "新闻不存在");
		String img = str(news.get("img_url")).isEmpty() ? "" : "<img id=\"img\" src=\"http://mobile.example" + news.get("img_url") + "\"/>";
		String html = "<html><head><meta charset=\"utf-8\"/></head><body><h3>" + news.get("title") + "</h3><p>" + news.get("create_time")
				+ "</p>" + img + "<p>" + news.get("content") + "</p><a id=\"comments\" href=\"#\">查看评论</a></body></html>";
		boolean collected = s.find("collections", "userid", str(p.get("userid")), "type", "3", "item_id", news.get("id")) != null;
		return map("code", 0, "message", "", "html", html, "video_url", str(news.get("video_url")), "collect", collected ? "1" : "0",
				"shareurl", "http://mobile.example/app/share/news/" + news.get("id"), "share_content", news.get("title"));
	}

	/** por 105: one page of the comments on a news item (type 1) or programme (type 2), newest first; code 2 when the page is empty. */
	static Object comments(Map<String, String> p, Store s) {
		List<Map<String, Object>> list = new ArrayList<>();
		List<Map<String, Object>> rows = newest(s.select("comments", "type", str(p.get("type")), "target_id", str(p.get("id"))), "create_time");
		for (Map<String, Object> row : Store.page(rows, p, 10)) list.add(pick(row, "id", "nickname", "content", "create_time"));
		return list.isEmpty() ? map("code", 2, "message", "暂无更多评论") : map("code", 0, "message", "", "list", list);
	}

	/** por 106: a signed-in user's comment on a news item (type 1), programme (2) or shop (3), under the user's nickname. */
	static Object addComment(Map<String, String> p, Store s) {
		Map<String, Object> user = s.find("users", "id", str(p.get("userid")));
		String type = str(p.get("type")), id = str(p.get("id")), content = str(p.get("content")).trim();
		if (user == null) return map("code", 2, "message", "请先登录");
		if (content.isEmpty()) return map("code", 1, "message", "评论内容不能为空");
		boolean known = "1".equals(type) ? s.find("news", "id", id) != null
				: "2".equals(type) ? s.find("lanmu", "lanmuid", id) != null : "3".equals(type) && s.find("shops", "id", id) != null;
		if (!known) return map("code", 1, "message", "评论对象不存在");
		String nickname = str(user.get("nickname")).isEmpty() ? str(p.get("nickname")) : str(user.get("nickname"));
		s.insert("comments", map("type", type, "target_id", id, "userid", user.get("id"), "nickname", nickname, "content", content,
				"star", str(p.get("star")), "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
		return map("code", 0, "message", "评论成功");
	}

	/** por 200: the TV channels, each with its programmes. */
	static Object channels(Map<String, String> p, Store s) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> channel : s.table("channels")) {
			List<Map<String, Object>> lanmu = new ArrayList<>();
			for (Map<String, Object> row : s.select("lanmu", "channel_id", channel.get("id"))) {
				lanmu.add(pick(row, "lanmuid", "lanmuname", "lanmuimage", "hot", "bochu", "fenxiang"));
			}
			list.add(map("program", channel.get("program"), "lanmu", lanmu));
		}
		return map("code", 0, "message", "", "list", list);
	}

	/** por 201: one page of a programme's past episodes, newest first; code 2 when the page is empty. */
	static Object programmeVideos(Map<String, String> p, Store s) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : Store.page(newest(s.select("lanmu_videos", "lanmuid", str(p.get("programId"))), "id"), p, 10)) {
			list.add(pick(row, "name", "video_url"));
		}
		return list.isEmpty() ? map("code", 2, "message", "暂无节目") : map("code", 0, "message", "", "list", list);
	}

	/** por 202: the programme bill of one TV channel (1..5). */
	static Object playBill(Map<String, String> p, Store s) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : s.select("playbill", "channel", str(p.get("channel")))) {
			list.add(pick(row, "date", "time", "jiemuname", "type"));
		}
		return map("code", 0, "message", "", "list", list);
	}

	/** por 203: the radio channels with their stream addresses and bills. */
	static Object radio(Map<String, String> p, Store s) {
		List<Map<String, Object>> channels = new ArrayList<>();
		for (Map<String, Object> row : s.table("radio_channels")) {
			Map<String, Object> channel = pick(row, "channel_name", "channel_id", "radio_url", "nx_radio_url", "radio_hz", "fengxiang");
			List<Map<String, Object>> bill = new ArrayList<>();
			for (Map<String, Object> b : s.select("radio_bill", "channel_id", row.get("channel_id"))) bill.add(pick(b, "time", "jiemuname", "type"));
			channel.put("list", bill);
			channels.add(channel);
		}
		return map("code", 0, "message", "", "channel_list", channels);
	}

	/** por 204: a programme's details; shoucang 2 if the user collected it, else 1. */
	static Object programme(Map<String, String> p, Store s) {
		Map<String, Object> lanmu = s.find("lanmu", "lanmuid", str(p.get("classid")));
		if (lanmu == null) return map("code", 1, "message", "栏目不存在");
		Map<String, Object> out = map("code", 0, "message", "");
		out.putAll(pick(lanmu, "lanmuid", "lanmuname", "lanmuimage", "hot", "bochu", "host", "time_str", "content", "fenxiang"));
		boolean collected = s.find("collections", "userid", str(p.get("userid")), "type", "4", "item_id", lanmu.get("lanmuid")) != null;
		out.put("shoucang", collected ? 2 : 1);
		return out;
	}

	/** The rows sorted on a column, largest first (numbers as numbers), later rows first on ties. */
	private static List<Map<String, Object>> newest(List<Map<String, Object>> rows, String column) {
		List<Map<String, Object>> out = new ArrayList<>(rows);
		Collections.reverse(out);
		Comparator<Map<String, Object>> key = "id".equals(column) ? Comparator.comparingLong(r -> int0(r.get("id")))
				: Comparator.comparing(r -> str(r.get(column)));
		out.sort(key.reversed());
		return out;
	}


	private static int int0(Object o) {
		try {
			return Integer.parseInt(str(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
