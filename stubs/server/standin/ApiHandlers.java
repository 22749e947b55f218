// Stand-in for the newer version's backend (test side): http://api.newsapp.example/api/mobile/ and the hosts that alias it
// (news-app, media-portal, app.broadcast, app.example): the method is named in the path, its parameters follow as Base64 JSON
// (or come as a form), and the answer is {"errcode","errdesc","data"} computed from the Store.
package standin;

import static standin.Store.map;
import static standin.Store.number;
import static standin.Store.pick;
import static standin.Store.str;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import standin.StandInServer.Handler;

/**
 * News, videos, comments, likes, favourites and accounts of the newer version (tables api_*), its web pages, and the
 * itravel form API (MyAsyncHttp). Only errcode "0" is success; "9999" asks the app to log in again.
 */
final class ApiHandlers {
	static final String SITE = "http://api.newsapp.example/api/mobile/", NEWS_PAGE = "http://news-app.example/api/mobile/view_newsHtml/";
	private static final Map<String, Handler> METHODS = new HashMap<>();

	private ApiHandlers() {
	}

	static void register(Map<String, Handler> por, Map<String, Handler> paths) {
		paths.put("/api/mobile/*", ApiHandlers::dispatch);
		METHODS.put("category_list", ApiHandlers::newsCategories);
		METHODS.put("Carousel_figure", ApiHandlers::banners);
		METHODS.put("news_list", ApiHandlers::newsList);
		METHODS.put("news_search", ApiHandlers::newsSearch);
		METHODS.put("list_oneCategory", ApiHandlers::videoCategories);
		METHODS.put("list_twoCategory", ApiHandlers::videoList);
		METHODS.put("list_items", ApiHandlers::episodes);
		METHODS.put("search_video", ApiHandlers::videoSearch);
		METHODS.put("list_comment", ApiHandlers::comments);
		METHODS.put("listHot_comment", ApiHandlers::hotComments);
		METHODS.put("add_comment", ApiHandlers::addComment);
		METHODS.put("dianzan", ApiHandlers::like);
		METHODS.put("is_favorites", ApiHandlers::isFavorite);
		METHODS.put("add_favorites", ApiHandlers::addFavorite);
		METHODS.put("list_favorytiesNew", ApiHandlers::favoriteNews);
		METHODS.put("list_favorytiesVideo", ApiHandlers::favoriteVideos);
		METHODS.put("del_userFavorites", ApiHandlers::deleteFavorite);
		METHODS.put("list_myComments", ApiHandlers::myComments);
		METHODS.put("del_userComment", ApiHandlers::deleteMyComment);
		METHODS.put("view_newsHtmlApi", ApiHandlers::newsShare);
		METHODS.put("submit_suggest", ApiHandlers::suggest);
		METHODS.put("modify_userinfo", ApiHandlers::modifyUserInfo);
		METHODS.put("upload_portrait", ApiHandlers::uploadPortrait);
		METHODS.put("send_roundstr20190525", ApiHandlers::sendCode);
		METHODS.put("register20190525", ApiHandlers::register);
		METHODS.put("reset_password20190528", ApiHandlers::resetPassword);
		METHODS.put("login20190525", ApiHandlers::login);
		METHODS.put("modify_password20190525", ApiHandlers::modifyPassword);
		METHODS.put("list_broadcastCategory", (p, s) -> ok("", "http://app.broadcast.example/api/mobile/broadcastHtml"));
		METHODS.put("view_newsHtml", ApiHandlers::newsPage);
		METHODS.put("baseItemsHtml", ApiHandlers::servicePage);
		METHODS.put("show_fiveCityMap", ApiHandlers::fiveCityPage);
		METHODS.put("broadcastHtml", ApiHandlers::broadcastPage);
		// the itravel form API (MyAsyncHttp, http://app.example/api/mobile/)
		METHODS.put("commentcontrol/app_list_comments", ApiHandlers::dynamicComments);
		METHODS.put("commentcontrol/app_user_comment", ApiHandlers::addDynamicComment);
		METHODS.put("groupcontrol/app_get_group_detail", ApiHandlers::groupDetail);
		METHODS.put("groupcontrol/app_list_group_members", ApiHandlers::groupMembers);
		METHODS.put("groupcontrol/app_list_user_groups", ApiHandlers::userGroups);
		METHODS.put("parcel/get_my_pushParcel", ApiHandlers::myParcels);
		METHODS.put("common/getMyCollect", ApiHandlers::myParcels);
		METHODS.put("parcel/grand_parcel", ApiHandlers::groundParcel);
		METHODS.put("login/relate_mobile", ApiHandlers::relateMobile);
		METHODS.put("register/regist_user", ApiHandlers::registUser);
		METHODS.put("register/send_roundstr", (p, s) -> {
			Object sent = sendCode(p, s);
			return "0".equals(((Map<?, ?>) sent).get("errcode")) ? ok("验证码已发送", s.find("api_codes", "mobile", str(p.get("mobile"))).get("roundstr")) : sent;
		});
		METHODS.put("register/update_userinfo", (p, s) -> s.find("api_users", "id", str(p.get("user_id"))) == null ? fail("1", "用户不存在") : ok("保存成功", ""));
		METHODS.put("register/uploadheadpic", ApiHandlers::uploadPortrait);
		METHODS.put("common/uploadUser_devicecode", ApiHandlers::deviceCode);
	}

	/** The longest method named at the start of the path; what follows it is its Base64 JSON parameters (joined to the
	 * request's, so the request list shows them) or, for a page, its id. */
	static Object dispatch(Map<String, String> p, Store s) throws Exception {
		String rest = str(p.get("path")), method = "";
		for (String name : METHODS.keySet()) {
			if ((rest.equals(name) || rest.startsWith(name + "/")) && name.length() > method.length()) method = name;
		}
		if (method.isEmpty()) return fail("1", "接口不存在");
		String arg = rest.substring(method.length()).replaceFirst("^/", "");
		p.put("path", arg);
		p.putAll(decode(arg));
		return METHODS.get(method).handle(p, s);
	}

	/** Base64 JSON as the app builds it: '/' sent as '-' (or URL-safe '-' '_'), line breaks and padding optional. */
	static Map<String, String> decode(String arg) {
		Map<String, String> out = new LinkedHashMap<>();
		String text = arg.replaceAll("\\s", "");
		for (String minus : text.contains("_") ? new String[] {"+", "/"} : new String[] {"/", "+"}) {
			try {
				String json = new String(Base64.getMimeDecoder().decode(text.replace("-", minus).replace('_', '/')), StandardCharsets.UTF_8);
				JSONObject object = json.trim().startsWith("{") ? JSON.parseObject(json) : null;
				if (object == null) continue;
				object.forEach((k, v) -> out.put(k, str(v)));
				return out;
			} catch (RuntimeException ignored) {
			}
		}
		return out;
	}

	static Map<String, Object> ok(String desc, Object data) {
		return map("errcode", "0", "errdesc", desc, "data", data);
	}

	static Map<String, Object> fail(String code, String desc) {
		return map("errcode", code, "errdesc", desc);
	}

	private static Map<String, Object> relogin() {
		return fail("9999", "登录已失效，请重新登录");
	}

	/** The account that holds the request's token, or null. */
	private static Map<String, Object> user(Map<String, String> p, Store s) {
		String token = str(p.get("token"));
		return token.isEmpty() ? null : s.find("api_users", "token", token);
	}

	/** Page "page" (1-based, 1 when absent) of the rows, size rows a page. */
	static <T> List<T> page(List<T> rows, Map<String, String> p, int size) {
		int from = (Math.max(1, number(p.get("page"))) - 1) * size;
		return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + size));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The rows, later rows (higher ids) first. */
	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
		List<Map<String, Object>> out = new ArrayList<>(rows);
		out.sort(Comparator.comparingInt((Map<String, Object> r) -> number(r.get("id"))).reversed());
		return out;
	}

	static int commentCount(Store s, String type, Object id) {
		return s.select("api_comments", "obj_type", type, "obj_id", id).size();
	}

	// ---- news

	/** category_list: the news channels (parent_id "0"; the cities under channel "4" are not channels). */
	static Object newsCategories(Map<String, String> p, Store s) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : s.select("api_news_categories", "parent_id", "0")) list.add(pick(row, "id", "title", "parent_id"));
		return ok("", list);
	}

	/** Carousel_figure/{category_id}: the channel's banners; id is the news item a banner opens, web_url an outside page. */
	static Object banners(Map<String, String> p, Store s) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : s.select("api_banners", "category_id", str(p.get("category_id")))) {
			Map<String, Object> banner = pick(row, "id", "title", "file_url", "web_url");
			banner.put("commentCount", String.valueOf(commentCount(s, "news", row.get("id"))));
			list.add(banner);
		}
		return ok("", list);
	}

	/** news_list/{category_id,page}: a channel's or city's news (channel "1" 推荐: all news), top ones first, then newest. */
	static Object newsList(Map<String, String> p, Store s) {
		String category = str(p.get("category_id"));
		if (s.find("api_news_categories", "id", category) == null) return fail("1", "栏目不存在");
		return ok("", newsRows(s, p, "1".equals(category) ? s.table("api_news") : s.select("api_news", "category_id", category)));
	}

	/** news_search/{keyword,page}: news whose title holds the keyword. */
	static Object newsSearch(Map<String, String> p, Store s) {
		String keyword = str(p.get("keyword")).trim();
		if (keyword.isEmpty()) return fail("1", "请输入搜索内容");
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> row : s.table("api_news")) if (str(row.get("title")).contains(keyword)) found.add(row);
		return ok("", newsRows(s, p, found));
	}

	private static List<Map<String, Object>> newsRows(Store s, Map<String, String> p, List<Map<String, Object>> rows) {
		List<Map<String, Object>> sorted = new ArrayList<>(rows), list = new ArrayList<>();
		sorted.sort(Comparator.comparing((Map<String, Object> r) -> !"y".equals(r.get("is_top")))
				.thenComparing(r -> str(r.get("stattime")), Comparator.reverseOrder()));
		for (Map<String, Object> row : page(sorted, p, 10)) list.add(newsRow(s, row));
		return list;
	}

	/** A news item as HomeNewsBean reads it (file_urls always a list of {file_url}). */
	static Map<String, Object> newsRow(Store s, Map<String, Object> row) {
		Map<String, Object> out = pick(row, "id", "title", "web_url", "video_url", "video_pic", "is_hengfutu", "file_url", "origin",
				"view_count", "stattime", "is_top");
		out.put("file_urls", row.get("file_urls") == null ? new ArrayList<>() : row.get("file_urls"));
		out.put("commentCount", String.valueOf(commentCount(s, "news", row.get("id"))));
		return out;
	}

	/** view_newsHtmlApi/{id}: what sharing a news item sends (html is the item's page). */
	static Object newsShare(Map<String, String> p, Store s) {
		Map<String, Object> news = s.find("api_news", "id", str(p.get("id")));
		if (news == null) return fail("1", "新闻不存在");
		String body = str(news.get("body"));
		return ok("", map("shareimg", str(news.get("file_url")), "html", NEWS_PAGE + news.get("id"), "sharetitle", news.get("title"),
				"shareintro", body.substring(0, Math.min(30, body.length()))));
	}

	// ---- videos

	/** list_oneCategory: the video channels; type "recommend" lists single videos, others programmes. */
	static Object videoCategories(Map<String, String> p, Store s) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : s.table("api_video_categories")) list.add(pick(row, "id", "title", "type"));
		return ok("", list);
	}

	/** list_twoCategory/{parent_id,page}: a channel's videos, as VideoRecommendBean for a recommend channel, else as
	 * programmes (VideoSecondBean). */
	static Object videoList(Map<String, String> p, Store s) {
		Map<String, Object> category = s.find("api_video_categories", "id", str(p.get("parent_id")));
		if (category == null) return fail("1", "栏目不存在");
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : page(s.select("api_videos", "parent_id", category.get("id")), p, 10)) {
			list.add("recommend".equals(category.get("type")) ? videoRow(s, row)
					: pick(row, "id", "title", "presenter", "body", "video_url", "file_url", "play_time"));
		}
		return ok("", list);
	}

	/** A video as VideoRecommendBean reads it. */
	static Map<String, Object> videoRow(Store s, Map<String, Object> row) {
		Map<String, Object> out = pick(row, "id", "title", "video_url", "file_url", "intro", "period", "view_count");
		Map<String, Object> category = s.find("api_video_categories", "id", row.get("parent_id"));
		out.put("category_name", category == null ? "" : category.get("title"));
		out.put("video_category_id", str(row.get("parent_id")));
		out.put("commentCount", String.valueOf(commentCount(s, "video", row.get("id"))));
		return out;
	}

	/** list_items/{category_id,page}: a programme's episodes, newest period first. */
	static Object episodes(Map<String, String> p, Store s) {
		if (s.find("api_videos", "id", str(p.get("category_id"))) == null) return fail("1", "节目不存在");
		List<Map<String, Object>> rows = new ArrayList<>(s.select("api_episodes", "category_id", str(p.get("category_id")))), list = new ArrayList<>();
		rows.sort(Comparator.comparing((Map<String, Object> r) -> str(r.get("period"))).reversed());
		for (Map<String, Object> row : page(rows, p, 10)) list.add(pick(row, "id", "period", "title", "video_url", "file_url"));
		return ok("", list);
	}

	/** search_video/{keyword,page}: videos whose title holds the keyword. */
	static Object videoSearch(Map<String, String> p, Store s) {
		String keyword = str(p.get("keyword")).trim();
		if (keyword.isEmpty()) return fail("1", "请输入搜索内容");
		List<Map<String, Object>> found = new ArrayList<>(), list = new ArrayList<>();
		for (Map<String, Object> row : s.table("api_videos")) if (str(row.get("title")).contains(keyword)) found.add(row);
		for (Map<String, Object> row : page(found, p, 10)) list.add(videoRow(s, row));
		return ok("", list);
	}

	// ---- comments and likes (obj_type news, video or livevideo)

	/** The news item, video or live an obj_type and obj_id name, or null. */
	static Map<String, Object> target(Store s, String type, String id) {
		String table = "news".equals(type) ? "api_news" : "video".equals(type) ? "api_videos" : "livevideo".equals(type) ? "lives" : "";
		return table.isEmpty() ? null : s.find(table, "id", id);
	}

	/** list_comment/{page,obj_type,obj_id}: newest first. */
	static Object comments(Map<String, String> p, Store s) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : page(newestFirst(s.select("api_comments", "obj_type", str(p.get("obj_type")), "obj_id", str(p.get("obj_id")))), p, 10)) {
			list.add(commentRow(s, row));
		}
		return ok("", list);
	}

	/** listHot_comment/{obj_type,obj_id}: the ten most liked. */
	static Object hotComments(Map<String, String> p, Store s) {
		List<Map<String, Object>> rows = newestFirst(s.select("api_comments", "obj_type", str(p.get("obj_type")), "obj_id", str(p.get("obj_id"))));
		rows.sort(Comparator.comparingInt((Map<String, Object> r) -> number(r.get("hit_count"))).reversed());
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : rows.subList(0, Math.min(10, rows.size()))) list.add(commentRow(s, row));
		return ok("", list);
	}

	/** A comment as CommentBean reads it, with its writer's name and portrait. */
	static Map<String, Object> commentRow(Store s, Map<String, Object> row) {
		Map<String, Object> user = s.find("api_users", "id", row.get("user_id"));
		Map<String, Object> out = pick(row, "id", "content", "hit_count", "created_at", "address", "device");
		out.put("user_name", user == null ? "" : str(user.get("nickname")));
		out.put("user_portrait_file", user == null ? "" : str(user.get("portrait_file")));
		return out;
	}

	/** add_comment/{token,obj_type,obj_id,content,device,address,reply_to_user_id}: data is the new comment's id. */
	static Object addComment(Map<String, String> p, Store s) {
		Map<String, Object> user = user(p, s);
		if (user == null) return relogin();
		String content = str(p.get("content")).trim();
		if (content.isEmpty()) return fail("1", "评论内容不能为空");
		if (target(s, str(p.get("obj_type")), str(p.get("obj_id"))) == null) return fail("1", "评论对象不存在");
		Map<String, Object> row = s.insert("api_comments", map("obj_type", str(p.get("obj_type")), "obj_id", str(p.get("obj_id")),
				"user_id", user.get("id"), "content", content, "hit_count", "0", "created_at", now(), "address", str(p.get("address")),
				"device", str(p.get("device")), "reply_to_user_id", str(p.get("reply_to_user_id"))));
		return ok("评论成功", row.get("id"));
	}

	/** dianzan/{token,id}: one like per user and comment; data is the comment's new like count. */
	static Object like(Map<String, String> p, Store s) {
		Map<String, Object> user = user(p, s);
		if (user == null) return relogin();
		Map<String, Object> comment = s.find("api_comments", "id", str(p.get("id")));
		if (comment == null) return fail("1", "评论不存在");
		if (s.find("api_likes", "user_id", user.get("id"), "comment_id", comment.get("id")) != null) return fail("1", "您已经赞过了");
		s.insert("api_likes", map("user_id", user.get("id"), "comment_id", comment.get("id")));
		comment.put("hit_count", String.valueOf(number(comment.get("hit_count")) + 1));
		return ok("点赞成功", comment.get("hit_count"));
	}

	// ---- favourites

	/** is_favorites/{token,obj_type,obj_id}: "1" when the user keeps it, else "0". */
	static Object isFavorite(Map<String, String> p, Store s) {
		Map<String, Object> user = user(p, s);
		if (user == null) return relogin();
		boolean kept = s.find("api_favorites", "user_id", user.get("id"), "obj_type", str(p.get("obj_type")), "obj_id", str(p.get("obj_id"))) != null;
		return ok("", kept ? "1" : "0");
	}

	/** add_favorites/{token,obj_type,obj_id}: errcode 1 when already kept. */
	static Object addFavorite(Map<String, String> p, Store s) {
		Map<String, Object> user = user(p, s);
		if (user == null) return relogin();
		String type = str(p.get("obj_type")), id = str(p.get("obj_id"));
		if (target(s, type, id) == null) return fail("1", "收藏对象不存在");
		if (s.find("api_favorites", "user_id", user.get("id"), "obj_type", type, "obj_id", id) != null) return fail("1", "您已收藏过了");
		return ok("收藏成功", s.insert("api_favorites", map("user_id", user.get("id"), "obj_type", type, "obj_id", id)).get("id"));
	}

	/** list_favorytiesNew/{token,page}: the user's news favourites, newest first, with favoryties_id. */
	static Object favoriteNews(Map<String, String> p, Store s) {
		return favorites(p, s, "news");
	}

	/** list_favorytiesVideo/{token,page}: the user's video favourites, newest first, with favoryties_id. */
	static Object favoriteVideos(Map<String, String> p, Store s) {
		return favorites(p, s, "video");
	}

	private static Object favorites(Map<String, String> p, Store s, String type) {
		Map<String, Object> user = user(p, s);
		if (user == null) return relogin();
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> fav : page(newestFirst(s.select("api_favorites", "user_id", user.get("id"), "obj_type", type)), p, 10)) {
			Map<String, Object> item = target(s, type, str(fav.get("obj_id")));
			if (item == null) continue;
			Map<String, Object> row = "news".equals(type) ? newsRow(s, item) : videoRow(s, item);
			row.put("favoryties_id", fav.get("id"));
			list.add(row);
		}
		return ok("", list);
	}

	/** del_userFavorites/{token,favorites_id}: only the user's own. */
	static Object deleteFavorite(Map<String, String> p, Store s) {
		return deleteOwn(p, s, "api_favorites", p.get("favorites_id"), "收藏不存在");
	}

	/** Removes the user's row of the table with that id; errcode 1 when the user has none. */
	private static Object deleteOwn(Map<String, String> p, Store s, String table, String id, String missing) {
		Map<String, Object> user = user(p, s);
		if (user == null) return relogin();
		Map<String, Object> row = s.find(table, "id", str(id), "user_id", user.get("id"));
		if (row == null) return fail("1", missing);
		s.table(table).remove(row);
		return ok("删除成功", "");
	}

	// ---- my comments

	/** list_myComments/{token,page}: the user's comments, newest first, each with what it was written on (MyCommentBean;
	 * obj_type news, video_hot for a recommended video, video_two for a programme, livevideo). */
	static Object myComments(Map<String, String> p, Store s) {
		Map<String, Object> user = user(p, s);
		if (user == null) return relogin();
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> c : page(newestFirst(s.select("api_comments", "user_id", user.get("id"))), p, 10)) {
			String type = str(c.get("obj_type"));
			Map<String, Object> item = target(s, type, str(c.get("obj_id")));
			if (item == null) continue;
			Map<String, Object> row = new LinkedHashMap<>("news".equals(type) ? newsRow(s, item) : "video".equals(type) ? videoRow(s, item)
					: pick(item, "id", "title"));
			if ("video".equals(type)) {
				Map<String, Object> category = s.find("api_video_categories", "id", item.get("parent_id"));
				type = category != null && "recommend".equals(category.get("type")) ? "video_hot" : "video_two";
				row.putAll(pick(item, "presenter", "play_time"));
				row.put("category_id", str(item.get("parent_id")));
			}
			row.putIfAbsent("file_urls", new ArrayList<>());
			row.putAll(map("comment_id", c.get("id"), "obj_type", type, "content", c.get("content"), "address", str(c.get("address")),
					"device", str(c.get("device")), "commentTimeDesc", str(c.get("created_at")), "user_nickname", str(user.get("nickname")),
					"user_portrait_file", str(user.get("portrait_file"))));
			list.add(row);
		}
		return ok("", list);
	}

	/** del_userComment/{token,comment_id}: only the user's own. */
	static Object deleteMyComment(Map<String, String> p, Store s) {
		return deleteOwn(p, s, "api_comments", p.get("comment_id"), "评论不存在");
	}

	// ---- account (passwords arrive encoded by the client: kept and compared as they come)

	/** submit_suggest/{token,body,contact_way}. */
	static Object suggest(Map<String, String> p, Store s) {
		Map<String, Object> user = user(p, s);
		if (user == null) return relogin();
		String body = str(p.get("body")).trim();
		if (body.isEmpty()) return fail("1", "请输入反馈内容");
		s.insert("api_suggestions", map("user_id", user.get("id"), "body", body, "contact_way", str(p.get("contact_way")), "created_at", now()));
		return ok("提交成功，感谢您的反馈", "");
	}

	/** modify_userinfo/{token,key,value}: key sex, birthday, nickname (not empty) or name. */
	static Object modifyUserInfo(Map<String, String> p, Store s) {
		Map<String, Object> user = user(p, s);
		if (user == null) return relogin();
		String key = str(p.get("key")), value = str(p.get("value")).trim();
		if (!key.matches("sex|birthday|nickname|name")) return fail("1", "参数错误");
		if ("nickname".equals(key) && value.isEmpty()) return fail("1", "昵称不能为空");
		user.put(key, value);
		return ok("修改成功", "");
	}

	/** upload_portrait (and register/uploadheadpic), multipart {token, dirname, uploadfile}: data is the new portrait's URL,
	 * which this server then answers with an image. */
	static Object uploadPortrait(Map<String, String> p, Store s) {
		Map<String, Object> user = user(p, s);
		if (user == null) return relogin();
		if (number(p.get("uploadfile.size")) <= 0) return fail("1", "请选择图片");
		String name = str(p.get("uploadfile")).toLowerCase(), dir = str(p.get("dirname")).matches("\\w+") ? str(p.get("dirname")) : "users";
		Object n = s.insert("api_uploads", map("user_id", user.get("id"), "name", name, "size", p.get("uploadfile.size"))).get("id");
		String url = "http://api.newsapp.example/upload/" + dir + "/portrait" + user.get("id") + "_" + n
				+ (name.matches(".*\\.(png|jpe?g|gif)") ? name.substring(name.lastIndexOf('.')) : ".png");
		user.put("portrait_file", url);
		return ok("上传成功", url);
	}

	/** send_roundstr20190525/{mobile}: makes a six-digit code for the phone (replacing the last) and, as the app checks it
	 * itself, answers it. */
	static Object sendCode(Map<String, String> p, Store s) {
		String mobile = str(p.get("mobile"));
		if (!mobile.matches("1\\d{10}")) return fail("1", "请输入正确的手机号");
		s.table("api_codes").removeAll(s.select("api_codes", "mobile", mobile));
		String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
		s.insert("api_codes", map("mobile", mobile, "roundstr", code));
		return ok("验证码已发送", map("roundstr", code, "mobile", mobile));
	}

	/** The code last sent to the phone, used up when it matches. */
	private static boolean takeCode(Store s, String mobile, String code) {
		Map<String, Object> row = s.find("api_codes", "mobile", mobile, "roundstr", code);
		if (row != null) s.table("api_codes").remove(row);
		return row != null && !code.isEmpty();
	}

	/** register20190525/{mobile,password,roundstr}: a new account; data {mobile, token}. */
	static Object register(Map<String, String> p, Store s) {
		String mobile = str(p.get("mobile")), password = str(p.get("password"));
		if (mobile.isEmpty() || s.find("api_users", "mobile", mobile) != null) return fail("1", "该手机号已注册");
		if (password.isEmpty()) return fail("1", "请输入密码");
		if (!takeCode(s, mobile, str(p.get("roundstr")))) return fail("1", "验证码错误");
		Map<String, Object> user = newUser(s, mobile, password);
		return ok("注册成功", pick(user, "mobile", "token"));
	}

	/** A new account of the phone, with a token and IM name. */
	private static Map<String, Object> newUser(Store s, String mobile, String password) {
		return s.insert("api_users", map("mobile", mobile, "password", password, "token", newToken(), "nickname",
				"用户" + mobile.substring(mobile.length() - 4), "portrait_file", "", "birthday", "", "sex", "", "im_user_name", "nx" + mobile));
	}

	private static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** reset_password20190528/{mobile,roundstr,newpassword1,newpassword2}. */
	static Object resetPassword(Map<String, String> p, Store s) {
		Map<String, Object> user = s.find("api_users", "mobile", str(p.get("mobile")));
		if (user == null) return fail("1", "该手机号未注册");
		String password = str(p.get("newpassword1"));
		if (password.isEmpty() || !password.equals(str(p.get("newpassword2")))) return fail("1", "两次输入的密码不一致");
		if (!takeCode(s, str(user.get("mobile")), str(p.get("roundstr")))) return fail("1", "验证码错误");
		user.put("password", password);
		return ok("密码已重置，请重新登录", "");
	}

	/** login20190525/{mobile,password}: data is the account (User). */
	static Object login(Map<String, String> p, Store s) {
		Map<String, Object> user = s.find("api_users", "mobile", str(p.get("mobile")));
		if (user == null) return fail("1", "该手机号未注册");
		if (!str(user.get("password")).equals(str(p.get("password")))) return fail("2", "密码错误");
		if (str(user.get("token")).isEmpty()) user.put("token", newToken());
		return ok("登录成功", pick(user, "id", "token", "mobile", "nickname", "portrait_file", "birthday", "sex"));
	}

	/** modify_password20190525/{token,oldpassword,newpassword1,newpassword2}. */
	static Object modifyPassword(Map<String, String> p, Store s) {
		Map<String, Object> user = user(p, s);
		if (user == null) return relogin();
		if (!str(user.get("password")).equals(str(p.get("oldpassword")))) return fail("1", "原密码错误");
		String password = str(p.get("newpassword1"));
		if (password.isEmpty() || !password.equals(str(p.get("newpassword2")))) return fail("1", "两次输入的密码不一致");
		user.put("password", password);
		return ok("密码修改成功", "");
	}

	// ---- web pages

	private static String html(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"/><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
	}

	/** view_newsHtml/{id}: the news item's page, with links to others of its channel. */
	static Object newsPage(Map<String, String> p, Store s) {
		Map<String, Object> news = s.find("api_news", "id", str(p.get("path")));
		if (news == null) return html("新闻不存在", "");
		StringBuilder b = new StringBuilder("<p>" + news.get("origin") + " " + news.get("stattime") + "</p>");
		if (!str(news.get("video_url")).isEmpty()) b.append("<video src=\"").append(news.get("video_url")).append("\" controls></video>");
		if (!str(news.get("file_url")).isEmpty()) b.append("<img src=\"").append(news.get("file_url")).append("\"/>");
		b.append("<p>").append(news.get("body")).append("</p><ul>");
		for (Map<String, Object> other : s.select("api_news", "category_id", news.get("category_id"))) {
			if (other != news) b.append("<li><a href=\"").append(NEWS_PAGE).append(other.get("id")).append("\">").append(other.get("title")).append("</a></li>");
		}
		return html(str(news.get("title")), b.append("</ul>").toString());
	}

	/** baseItemsHtml/{obj_type}: the terms (service_term) or privacy (privacy_policy) page. */
	static Object servicePage(Map<String, String> p, Store s) {
		Map<String, Object> page = s.find("api_pages", "obj_type", str(p.get("obj_type")));
		return page == null ? html("页面不存在", "") : html(str(page.get("title")), "<p>" + page.get("body") + "</p>");
	}

	/** show_fiveCityMap/: the five cities (channel 4's cities) with their newest news; a city links to ?city_id=. */
	static Object fiveCityPage(Map<String, String> p, Store s) {
		StringBuilder b = new StringBuilder("<ul>");
		for (Map<String, Object> city : s.select("api_news_categories", "parent_id", "4")) {
			List<Map<String, Object>> news = s.select("api_news", "category_id", city.get("id"));
			b.append("<li><a href=\"").append(SITE).append("show_fiveCityMap/?city_id=").append(city.get("id")).append("\">")
					.append(city.get("title")).append("</a> ").append(news.isEmpty() ? "" : news.get(news.size() - 1).get("title")).append("</li>");
		}
		return html("五城安全", b.append("</ul>").toString());
	}

	/** broadcastHtml (the URL list_broadcastCategory gives): the TV channels (lives of type tv) with their streams. */
	static Object broadcastPage(Map<String, String> p, Store s) {
		StringBuilder b = new StringBuilder();
		for (Map<String, Object> live : s.select("lives", "type", "tv")) {
			b.append("<p>").append(live.get("title")).append("</p><video src=\"").append(live.get("url")).append("\" controls></video>");
		}
		return html("电视直播", b.toString());
	}

	// ---- the itravel form API (MyAsyncHttp POST forms)

	/** commentcontrol/app_list_comments {obj_id,obj_type,page,pagesize}: newest first. */
	static Object dynamicComments(Map<String, String> p, Store s) {
		List<Map<String, Object>> list = new ArrayList<>();
		List<Map<String, Object>> rows = newestFirst(s.select("api_comments", "obj_type", str(p.get("obj_type")), "obj_id", str(p.get("obj_id"))));
		for (Map<String, Object> row : page(rows, p, number(p.get("pagesize")) > 0 ? number(p.get("pagesize")) : 10)) list.add(commentRow(s, row));
		return ok("", list);
	}

	/** commentcontrol/app_user_comment {user_id,content,lever,obj_type,obj_id,reply_user_id}. */
	static Object addDynamicComment(Map<String, String> p, Store s) {
		Map<String, Object> user = s.find("api_users", "id", str(p.get("user_id")));
		if (user == null) return fail("1", "用户不存在");
		String content = str(p.get("content")).trim();
		if (content.isEmpty()) return fail("1", "评论内容不能为空");
		s.insert("api_comments", map("obj_type", str(p.get("obj_type")), "obj_id", str(p.get("obj_id")), "user_id", user.get("id"),
				"content", content, "hit_count", "0", "created_at", now(), "address", "", "device", "android",
				"reply_to_user_id", str(p.get("reply_user_id"))));
		return ok("评论成功", "");
	}

	/** groupcontrol/app_get_group_detail {group_id (the IM group id)}: GroupInfo with its owner. */
	static Object groupDetail(Map<String, String> p, Store s) {
		Map<String, Object> group = s.find("api_groups", "hx_group_id", str(p.get("group_id")));
		if (group == null) return fail("1", "群组不存在");
		Map<String, Object> out = pick(group, "hx_group_id", "group_name", "group_desc", "group_type", "create_time");
		Map<String, Object> owner = s.find("api_users", "id", group.get("owner_id"));
		out.put("ownerInfo", owner == null ? null : map("headpic", str(owner.get("portrait_file")), "nick_name", str(owner.get("nickname"))));
		return ok("", out);
	}

	/** groupcontrol/app_list_group_members/ {hx_group_id}: GroupUser rows. */
	static Object groupMembers(Map<String, String> p, Store s) {
		if (s.find("api_groups", "hx_group_id", str(p.get("hx_group_id"))) == null) return fail("1", "群组不存在");
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> m : s.select("api_group_members", "hx_group_id", str(p.get("hx_group_id")))) {
			Map<String, Object> user = s.find("api_users", "id", m.get("user_id"));
			if (user != null) list.add(map("user_id", user.get("id"), "headpic", str(user.get("portrait_file")),
					"nick_name", str(user.get("nickname")), "im_user_name", str(user.get("im_user_name"))));
		}
		return ok("", list);
	}

	/** groupcontrol/app_list_user_groups {im_user_name}: the groups the IM user is in. */
	static Object userGroups(Map<String, String> p, Store s) {
		Map<String, Object> user = s.find("api_users", "im_user_name", str(p.get("im_user_name")));
		if (user == null) return fail("1", "用户不存在");
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> m : s.select("api_group_members", "user_id", user.get("id"))) {
			Map<String, Object> group = s.find("api_groups", "hx_group_id", m.get("hx_group_id"));
			if (group != null) list.add(pick(group, "hx_group_id", "group_name", "group_desc"));
		}
		return ok("", list);
	}

	/** parcel/get_my_pushParcel, common/getMyCollect {user_id,page,number}: the user's parcels. */
	static Object myParcels(Map<String, String> p, Store s) {
		int size = number(p.get("number")) > 0 ? number(p.get("number")) : 10;
		return ok("", page(newestFirst(s.select("api_parcels", "user_id", str(p.get("user_id")))), p, size));
	}

	/** parcel/grand_parcel {user_id,parcel_id,is_ground}: the user's own parcel only. */
	static Object groundParcel(Map<String, String> p, Store s) {
		Map<String, Object> parcel = s.find("api_parcels", "id", str(p.get("parcel_id")), "user_id", str(p.get("user_id")));
		if (parcel == null) return fail("1", "包裹不存在");
		parcel.put("is_ground", str(p.get("is_ground")));
		return ok("操作成功", "");
	}

	/** login/relate_mobile/ {ym_id,mobile,password,mobile_code}: binds the outside id to the phone's account (made when new). */
	static Object relateMobile(Map<String, String> p, Store s) {
		String mobile = str(p.get("mobile")), password = str(p.get("password"));
		if (!mobile.matches("1\\d{10}") || password.isEmpty()) return fail("1", "请输入手机号和密码");
		Map<String, Object> user = s.find("api_users", "mobile", mobile);
		if (user != null && !str(user.get("password")).equals(password)) return fail("2", "密码错误");
		if (user == null) user = newUser(s, mobile, password);
		user.put("ym_id", str(p.get("ym_id")));
		return ok("绑定成功", pick(user, "id", "token", "mobile", "nickname", "portrait_file", "birthday", "sex"));
	}

	/** register/regist_user/ {mobile,password,mobile_code}: data {mobile, im_id, id}. */
	static Object registUser(Map<String, String> p, Store s) {
		String mobile = str(p.get("mobile")), password = str(p.get("password"));
		if (!mobile.matches("1\\d{10}") || password.isEmpty()) return fail("1", "请输入手机号和密码");
		if (s.find("api_users", "mobile", mobile) != null) return fail("1", "该手机号已注册");
		Map<String, Object> user = newUser(s, mobile, password);
		return ok("注册成功", map("mobile", mobile, "im_id", user.get("im_user_name"), "id", user.get("id")));
	}

	/** common/uploadUser_devicecode {user_id,devicecode}: the push device code ("" on log out). */
	static Object deviceCode(Map<String, String> p, Store s) {
		Map<String, Object> user = s.find("api_users", "id", str(p.get("user_id")));
		if (user == null) return fail("1", "用户不存在");
		user.put("devicecode", str(p.get("devicecode")));
		return ok("", "");
	}
}
