// Stand-in for the app's backend account operations (test side): login, register, passwords, profile, settings, feedback.
package standin;

import static standin.Store.map;
import static standin.Store.str;

import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import standin.StandInServer.Handler;

/** The account screens' operations; SMS codes "sent" are kept in the table sms_codes (username, type, code). */
final class VipHandlers {
	private VipHandlers() {
	}

	static void register(Map<String, Handler> por, Map<String, Handler> paths) {
		por.put("1000", VipHandlers::login);
		por.put("1005", VipHandlers::registCode);
		por.put("1002", VipHandlers::findPwdCode);
		por.put("1003", VipHandlers::validCode);
		por.put("1001", VipHandlers::regist);
		por.put("1004", VipHandlers::modifyPwd);
		por.put("1009", VipHandlers::changePwd);
		por.put("901", VipHandlers::userInfo);
		por.put("903", VipHandlers::saveUserInfo);
		por.put("904", VipHandlers::uploadImage);
		por.put("900", VipHandlers::shareSetting);
		por.put("905", VipHandlers::suggest);
		por.put("906", VipHandlers::advert);
		paths.put("/contact/api/", VipHandlers::portalContact);
	}

	/** por 1000: the account of username/pwd; code 1 unknown user, 2 wrong password. */
	static Object login(Map<String, String> p, Store s) {
		Map<String, Object> user = s.find("users", "username", str(p.get("username")));
		if (user == null) return map("code", 1, "message", "用户不存在");
		if (!str(user.get("pwd")).equals(str(p.get("pwd")))) return map("code", 2, "message", "密码错误");
		Map<String, Object> out = map("code", 0, "message", "登录成功");
		out.putAll(Store.pick(user, "id", "userCenterId", "username", "nickname", "score", "img", "sex", "signCount"));
		return out;
	}

	/** por 1005: "sends" a register code (type 2) to a phone not yet registered; code 1 if taken. */
	static Object registCode(Map<String, String> p, Store s) {
		if (s.find("users", "username", str(p.get("username"))) != null) return map("code", 1, "message", "该手机号已注册");
		return sendCode(s, str(p.get("username")), "2");
	}

	/** por 1002: "sends" a reset code (type 1) to a registered phone; code 1 for an unknown user. */
	static Object findPwdCode(Map<String, String> p, Store s) {
		if (s.find("users", "username", str(p.get("username"))) == null) return map("code", 1, "message", "用户不存在");
		return sendCode(s, str(p.get("username")), "1");
	}

	/** A new six-digit code for the phone and type, replacing the one sent before. */
	private static Object sendCode(Store s, String phone, String type) {
		s.table("sms_codes").removeAll(s.select("sms_codes", "username", phone, "type", type));
		String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
		s.insert("sms_codes", map("username", phone, "type", type, "code", code));
		return map("code", 0, "message", "验证码已发送");
	}

	/** por 1003: checks the code last sent to username for type; code 1 if it differs. */
	static Object validCode(Map<String, String> p, Store s) {
		if (s.find("sms_codes", "username", str(p.get("username")), "type", str(p.get("type")), "code", str(p.get("code"))) == null) {
			return map("code", 1, "message", "验证码错误");
		}
		return map("code", 0, "message", "");
	}

	/** por 1001: a new account (score 0); code 1 if the phone is taken. */
	static Object regist(Map<String, String> p, Store s) {
		String phone = str(p.get("username"));
		if (phone.isEmpty() || s.find("users", "username", phone) != null) return map("code", 1, "message", "该手机号已注册");
		Map<String, Object> user = s.insert("users", map("username", phone, "pwd", str(p.get("pwd")), "nickname",
				str(p.get("nickname")), "score", "0", "sex", "", "img", "", "status", "1"));
		user.put("userCenterId", String.valueOf(1000 + Integer.parseInt(str(user.get("id")))));
		Map<String, Object> out = map("code", 0, "message", "注册成功");
		out.putAll(Store.pick(user, "id", "username", "nickname", "score"));
		return out;
	}

	/** por 1004: sets a new password for username; code 1 for an unknown user. */
	static Object modifyPwd(Map<String, String> p, Store s) {
		Map<String, Object> user = s.find("users", "username", str(p.get("username")));
		if (user == null) return map("code", 1, "message", "用户不存在");
		user.put("pwd", str(p.get("pwd")));
		return map("code", 0, "message", "密码已重置");
	}

	/** por 1009: replaces old_pwd by pwd; code 1 unknown user, 2 wrong old password. */
	static Object changePwd(Map<String, String> p, Store s) {
		Map<String, Object> user = s.find("users", "username", str(p.get("username")));
		if (user == null) return map("code", 1, "message", "用户不存在");
		if (!str(user.get("pwd")).equals(str(p.get("old_pwd")))) return map("code", 2, "message", "原密码错误");
		user.put("pwd", str(p.get("pwd")));
		return map("code", 0, "message", "修改成功");
	}

	/** por 901: the user's profile; code 1 for an unknown user. */
	static Object userInfo(Map<String, String> p, Store s) {
		Map<String, Object> user = s.find("users", "id", str(p.get("userid")));
		if (user == null) return map("code", 1, "message", "用户不存在");
		Map<String, Object> out = map("code", 0, "message", "");
		out.putAll(Store.pick(user, "status", "nickname", "sex", "username", "email"));
		return out;
	}

	/** por 903: saves phone, nickname, sex (kept when not sent) and email; code 1 unknown user or phone of another. */
	static Object saveUserInfo(Map<String, String> p, Store s) {
		Map<String, Object> user = s.find("users", "id", str(p.get("userid")));
		if (user == null) return map("code", 1, "message", "用户不存在");
		String phone = str(p.get("username"));
		Map<String, Object> owner = s.find("users", "username", phone);
		if (owner != null && owner != user) return map("code", 1, "message", "该手机号已注册");
		if (!phone.isEmpty()) user.put("username", phone);
		if (!str(p.get("sex")).isEmpty()) user.put("sex", p.get("sex"));
		user.put("nickname", str(p.get("nickname")));
		user.put("email", str(p.get("email")));
		return map("code", 0, "message", "修改成功");
	}

	/** por 904: stores a Base64 avatar as the user's img; code 1 unknown user or bad image. */
	static Object uploadImage(Map<String, String> p, Store s) {
		Map<String, Object> user = s.find("users", "id", str(p.get("userid")));
		if (user == null) return map("code", 1, "message", "用户不存在");
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(str(p.get("img")));
		} catch (IllegalArgumentException e) {
			bytes = new byte[0];
		}
		if (bytes.length == 0) return map("code", 1, "message", "图片上传失败");
		Map<String, Object> row = s.insert("uploads", map("userid", user.get("id"), "size", bytes.length));
		String img = "/upload/avatar" + user.get("id") + "_" + row.get("id") + str(p.get("suffix"));
		user.put("img", img);
		return map("code", 0, "message", "上传成功", "img", img);
	}

	/** por 900: the user's sync flags "collect,comment,praise" (0 = on): val "" reads, else saves; code 1 not logged in or bad val. */
	static Object shareSetting(Map<String, String> p, Store s) {
		String user = str(p.get("userid")), val = str(p.get("val"));
		if (s.find("users", "id", user) == null) return map("code", 1, "message", "请先登录");
		Map<String, Object> row = s.find("share_settings", "userid", user);
		if (val.isEmpty()) return map("code", 0, "message", "", "val", row == null ? "0,0,0" : str(row.get("val")));
		if (!val.matches("[01],[01],[01]")) return map("code", 1, "message", "参数错误");
		if (row == null) row = s.insert("share_settings", map("userid", user));
		row.put("val", val);
		return map("code", 0, "message", "", "val", val);
	}

	/** por 905: keeps a feedback text (at most 100 characters) from username; code 1 when empty or too long. */
	static Object suggest(Map<String, String> p, Store s) {
		String text = str(p.get("contents")).trim();
		if (text.isEmpty() || text.length() > 100) return map("code", 1, "message", "请输入100字以内的意见");
		s.insert("suggestions", map("username", str(p.get("username")), "contents", text, "contact_way", str(p.get("contact_way"))));
		return map("code", 0, "message", "提交成功");
	}

	/** por 906: the current ad banner (the last row); code 1 when there is none. */
	static Object advert(Map<String, String> p, Store s) {
		List<Map<String, Object>> rows = s.table("adverts");
		if (rows.isEmpty()) return map("code", 1, "message", "");
		Map<String, Object> out = map("code", 0, "message", "");
		out.putAll(Store.pick(rows.get(rows.size() - 1), "ad_name", "ad_img", "ad_url"));
		return out;
	}

	/** /contact/api/?phone=: code "1" when the phone is in the portal's contacts, else "0". */
	static Object portalContact(Map<String, String> p, Store s) {
		return map("code", s.find("portal_contacts", "phone", str(p.get("phone"))) == null ? "0" : "1");
	}
}
