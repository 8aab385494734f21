// Stand-in for the app's server (服务器替身), for tests and the start command; see the class comment.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's server, written for tests and the start command.
 * 服务器替身：代替应用所连的服务器，为测试和启动命令而写。
 * 只监听 127.0.0.1，按路径回答应用发出的全部请求（节目列表、筛选、搜索、详情、checkMerge、登录、收藏、
 * 直播频道与节目单、升级检查、图片、点播/直播/回放/下载媒体、APK）；数据来自 classpath 上的 /standin-data.json，
 * 收藏只存在内存里。返回的每个地址都指向本服务器自己（getBaseUrl()）。
 */
public class StandInServer {

	// 16x16 灰色 PNG，所有图片路径都回答它
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFElEQVR42mOYSSJgGNUwqmH4agAABEHLEG6tpQQAAAAASUVORK5CYII=");
	private static final byte[] MP4 = new byte[64 * 1024];
	private static final byte[] TS = new byte[348 * 188];
	private static final byte[] APK = new byte[64 * 1024];
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d{1,18})-(\\d{0,18})");

	static {
		// MP4：一个 ftyp 盒子，后面一个 free 盒子占满其余字节
		byte[] ftyp = { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1' };
		System.arraycopy(ftyp, 0, MP4, 0, 24);
		int free = MP4.length - 24;
		byte[] head = { (byte) (free >>> 24), (byte) (free >>> 16), (byte) (free >>> 8), (byte) free, 'f', 'r', 'e', 'e' };
		System.arraycopy(head, 0, MP4, 24, 8);
		// TS：空包（PID 0x1FFF）
		Arrays.fill(TS, (byte) 0xFF);
		for (int i = 0; i < TS.length; i += 188) {
			TS[i] = 0x47;
			TS[i + 1] = 0x1F;
			TS[i + 3] = 0x10;
		}
		// APK：结尾是空 zip 的目录结束记录
		byte[] eocd = { 'P', 'K', 5, 6 };
		System.arraycopy(eocd, 0, APK, APK.length - 22, 4);
	}

	private final HttpServer server;
	private final ExecutorService pool;
	private final String base;
	private final JSONObject data;
	private final List<JSONObject> items = new ArrayList<JSONObject>();
	private final Map<String, JSONObject> byId = new HashMap<String, JSONObject>();
	private final Map<String, JSONArray> vods = new HashMap<String, JSONArray>();
	// 收藏：键为 type + "/" + username
	private final Map<String, Set<String>> favourites = new HashMap<String, Set<String>>();
	private volatile String version;
	private volatile int scheduleGroups = 1;

	private StandInServer(HttpServer server, ExecutorService pool) throws IOException, JSONException {
		this.server = server;
		this.pool = pool;
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		try (InputStream in = StandInServer.class.getResourceAsStream("/standin-data.json")) {
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		version = data.getString("version");
		JSONArray people = data.getJSONArray("people"), years = data.getJSONArray("years"), cats = data.getJSONArray("categories");
		for (int c = 0; c < cats.length(); c++) {
			JSONObject cat = cats.getJSONObject(c);
			JSONArray names = cat.getJSONArray("names"), regions = cat.getJSONArray("regions"), genres = cat.getJSONArray("genres");
			JSONArray eps = cat.getJSONArray("episodes");
			for (int i = 0; i < names.length(); i++) {
				String id = String.valueOf(cat.getInt("firstId") + i), name = names.getString(i);
				String region = pick(regions, i), genre = pick(genres, i), year = pick(years, i / 3 + c);
				int n = eps.getInt(i % eps.length());
				JSONObject it = new JSONObject();
				it.put("id", id).put("nodeid", cat.getString("nodeid")).put("name", name).put("nodeType", cat.getString("node"));
				it.put("newsArgs1", base + "/media/img/" + id + ".png").put("newsPic", base + "/media/img/" + id + "_s.png");
				it.put("preTitle", String.format(pick(cat.getJSONArray("preTitle"), i), n));
				it.put("newsAbstract", String.format(cat.getString("abstract"), name, region, genre));
				it.put("clickCount", String.valueOf(Integer.parseInt(id) * 7919 % 100000)).put("commnetNum", String.valueOf(i * 3));
				it.put("engname", "").put("isBigPic", "0").put("newsArgs0", "").put("newsArgs2", region);
				it.put("newsArgs3", genre + "@" + pick(genres, i + 2)).put("newsArgs4", pick(people, i + c));
				it.put("newsArgs5", pick(people, i + c + 3) + " " + pick(people, i + c + 5));
				it.put("newsAttr", "").put("newsOwner", "").put("newsSource", "").put("newsurl", "");
				it.put("pubtime", String.format("%s-%02d-%02d 20:00:00", year, i % 12 + 1, i + 1)).put("subTitle", year);
				it.put("atlasList", new JSONArray());
				items.add(it);
				byId.put(id, it);
				vods.put(id, vodList(id, n, cat.getString("episode")));
			}
		}
	}

	/** 在 127.0.0.1 上启动；port 为 0 时取一个空闲端口。 */
	public static StandInServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "standin");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		StandInServer s;
		try {
			s = new StandInServer(http, pool);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		http.createContext("/", s::handle);
		// 分发线程继承启动它的线程的 daemon 属性，所以在 daemon 线程里启动
		Thread t = new Thread(http::start);
		t.setDaemon(true);
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return s;
	}

	public String getBaseUrl() {
		return base;
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	/** 升级检查（ApkServlet）报告的版本号。 */
	public void setVersion(String version) {
		this.version = version;
	}

	/** 节目单按时间先后分成几组（外层数组里几个数组）回答；0 为空数组，即这天没有节目。默认 1。 */
	public void setScheduleGroups(int groups) {
		scheduleGroups = groups;
	}

	public static void main(String[] args) throws Exception {
		StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(s.getBaseUrl());
		Thread.currentThread().join();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI u = ex.getRequestURI();
			// "//mobile_app/..." 会被 URI 当成 authority，这里拼回路径并合并重复的 /
			String path = (u.getScheme() == null && u.getRawAuthority() != null ? "/" + u.getRawAuthority() : "") + u.getPath();
			path = path.replaceAll("/+", "/");
			Map<String, String> p = params(u.getRawQuery());
			if (path.endsWith("/sitenodeNewsservice")) {
				p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				json(ex, news(p));
			} else if (path.endsWith("/channelservice")) {
				json(ex, channel(p));
			} else if (path.endsWith("/ApkServlet")) {
				p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				String type = URLEncoder.encode(p.getOrDefault("type", "phone"), "UTF-8");
				json(ex, new JSONObject().put("version", version).put("description", data.getString("description"))
						.put("url", base + "/media/apk/xkyy-" + type + ".apk").toString());
			} else if (path.endsWith("/downloadResourceService") || path.matches(".*\\.(png|jpe?g|gif)")) {
				send(ex, "image/png", PNG);
			} else if (path.endsWith(".m3u8")) {
				send(ex, "application/vnd.apple.mpegurl", playlist(path).getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith(".apk")) {
				send(ex, "application/vnd.android.package-archive", APK);
			} else if (path.endsWith(".ts")) {
				send(ex, "video/mp2t", TS);
			} else if (path.startsWith("/media/")) {
				send(ex, "video/mp4", MP4);
			} else {
				json(ex, "[]");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (ex.getResponseCode() == -1) {
				json(ex, "[]");
			}
		} finally {
			ex.close();
		}
	}

	private String news(Map<String, String> p) throws JSONException {
		String f = p.getOrDefault("functionName", ""), id = p.getOrDefault("newsId", "");
		switch (f) {
		case "getNodeRelatedNews": {
			JSONArray ids = data.getJSONObject("related").optJSONArray(p.getOrDefault("nodeAttr", ""));
			JSONArray out = new JSONArray();
			for (int k = 0; ids != null && k < ids.length(); k++) {
				if (byId.containsKey(ids.getString(k))) {
					out.put(byId.get(ids.getString(k)));
				}
			}
			return out.toString();
		}
		case "getNodeSearched":
			return search(p);
		case "getCurrentNews": {
			JSONObject it = byId.get(id);
			JSONObject d = it != null ? new JSONObject(it.toString())
					: new JSONObject().put("id", id).put("name", data.getString("missing")).put("newsArgs1", base + "/media/img/" + id + ".png")
							.put("newsPic", base + "/media/img/" + id + "_s.png").put("newsAbstract", "").put("atlasList", new JSONArray());
			d.put("formUrl", "").put("cotent", d.getString("newsAbstract")).put("newsAuthor", d.optString("newsArgs4")).put("researchUrl", "")
					.put("voteUr", "");
			return d.put("vodList", it != null ? vods.get(id) : vodList(id, 1, data.getString("missing"))).toString();
		}
		case "checkMerge": {
			boolean can = contains(data.getJSONArray("merge"), id);
			return new JSONObject().put("success", byId.containsKey(id) ? 1 : 0).put("message", can ? "可以合并" : "不能合并")
					.put("can", can ? "1" : "0").toString();
		}
		case "getToolLogin": {
			String type = p.getOrDefault("type", ""), user = p.getOrDefault("username", "");
			boolean ok = false;
			if ("zhuanqu".equals(type)) {
				JSONArray acc = data.getJSONArray("accounts");
				for (int k = 0; k < acc.length(); k++) {
					JSONObject a = acc.getJSONObject(k);
					ok |= a.getString("username").equals(user) && a.getString("password").equals(p.get("zonepwd"));
				}
			} else {
				ok = ("qq".equals(type) || "weixin".equals(type)) && !user.isEmpty();
			}
			return status(ok ? 1 : 0, ok ? "登录成功" : "用户名或密码错误");
		}
		case "getToolCollectList":
		case "getToolCollect":
		case "getToolCollectDel":
			return favourite(f, p.getOrDefault("type", "") + "/" + p.getOrDefault("username", ""), id);
		default:
			return "[]";
		}
	}

	/** 分类列表（curPage/pageSize 分页）、筛选（node/type/area/time）和关键字搜索共用。 */
	private String search(Map<String, String> p) {
		String node = p.getOrDefault("node", ""), kw = p.getOrDefault("keyword", "").toLowerCase();
		String type = tag(p.get("type")), area = tag(p.get("area")), time = tag(p.get("time"));
		List<JSONObject> hits = new ArrayList<JSONObject>();
		for (JSONObject it : items) {
			if ((node.isEmpty() || node.equals(it.optString("nodeType"))) && it.optString("name").toLowerCase().contains(kw)
					&& has(it, type) && has(it, area) && (time.isEmpty() || time.equals(it.optString("subTitle")))) {
				hits.add(it);
			}
		}
		if (p.containsKey("curPage")) {
			int size = Math.max(1, toInt(p.get("pageSize"), 15)), from = (Math.max(1, toInt(p.get("curPage"), 1)) - 1) * size;
			hits = hits.subList(Math.min(from, hits.size()), Math.min(from + size, hits.size()));
		}
		return new JSONArray(hits).toString();
	}

	// 去掉应用附加的“片”；空值和“全部”都表示不筛选
	private static String tag(String v) {
		v = v == null ? "" : v.endsWith("片") ? v.substring(0, v.length() - 1) : v;
		return "全部".equals(v) ? "" : v;
	}

	// 电影把地区和类型的参数对调了，所以值与地区或类型之一相符即可
	private static boolean has(JSONObject it, String v) {
		return v.isEmpty() || v.equals(it.optString("newsArgs2")) || Arrays.asList(it.optString("newsArgs3").split("@")).contains(v);
	}

	private synchronized String favourite(String f, String key, String id) throws JSONException {
		Set<String> set = favourites.computeIfAbsent(key, k -> new LinkedHashSet<String>());
		if (f.equals("getToolCollectList")) {
			JSONArray out = new JSONArray();
			for (String s : set) {
				out.put(byId.get(s));
			}
			return out.toString();
		}
		if (f.equals("getToolCollect")) {
			if (!byId.containsKey(id)) {
				return status(0, "节目不存在");
			}
			return set.add(id) ? status(1, "收藏成功") : status(0, "已收藏过该节目");
		}
		if (id.equals("-1")) {
			set.clear();
			return status(1, "删除成功");
		}
		return set.remove(id) ? status(1, "删除成功") : status(0, "没有收藏该节目");
	}

	private String channel(Map<String, String> p) throws JSONException {
		if ("getAllChannelGroup".equals(p.get("functionName"))) {
			JSONArray gs = data.getJSONArray("channelGroups"), groups = new JSONArray();
			for (int g = 0; g < gs.length(); g++) {
				JSONObject src = gs.getJSONObject(g);
				JSONArray list = src.getJSONArray("channels"), chs = new JSONArray();
				for (int k = 0; k < list.length(); k++) {
					String id = list.getJSONArray(k).getString(0), live = base + "/media/live/" + id;
					chs.put(new JSONObject().put("Id", id).put("name", list.getJSONArray(k).getString(1)).put("addressRTMPURL", live + "/live.flv")
							.put("addressHTTPURL", live + "/live.ts").put("addressHLSURL", live + "/index.m3u8").put("channelPic", "logo/" + id + ".png")
							.put("type", g + 1));
				}
				groups.put(new JSONObject().put("Id", src.getString("Id")).put("name", src.getString("name")).put("channels", chs));
			}
			return new JSONArray().put(groups).toString();
		}
		if (!"getCurrentChannel".equals(p.get("functionName"))) {
			return "[]";
		}
		// 节目单：今天的按当前时间分成回放/正在播放/未开始，以前的日子全是回放
		LocalDate today = LocalDate.now(), day = day(p.get("curdate"), today);
		LocalTime now = LocalTime.now();
		JSONArray slots = data.getJSONArray("slots"), names = data.getJSONArray("programmes"), rows = new JSONArray();
		for (int k = 0; k < slots.length(); k++) {
			String start = slots.getString(k) + ":00", end = k + 1 < slots.length() ? slots.getString(k + 1) + ":00" : "23:59:59";
			boolean vod = day.isBefore(today) || day.equals(today) && !LocalTime.parse(end).isAfter(now);
			String type = vod ? "vod" : day.equals(today) && !LocalTime.parse(start).isAfter(now) ? "live" : "";
			String m3u8 = vod ? base + "/media/replay/" + p.getOrDefault("channelId", "") + "/" + day.format(DateTimeFormatter.BASIC_ISO_DATE)
					+ "_" + slots.getString(k).replace(":", "") + ".m3u8" : "";
			rows.put(new JSONObject().put("id", String.valueOf(k + 1)).put("name", names.getString(k)).put("startTime", start)
					.put("endTime", end).put("type", type).put("M3U8", m3u8));
		}
		JSONArray groups = new JSONArray();
		for (int g = 0, n = scheduleGroups; g < n; g++) {
			JSONArray group = new JSONArray();
			for (int k = rows.length() * g / n; k < rows.length() * (g + 1) / n; k++) {
				group.put(rows.get(k));
			}
			groups.put(group);
		}
		return groups.toString();
	}

	// "MM-dd"（今年里不晚于今天的那一天）或 "yyyy-M-d"；其他值当作今天
	private static LocalDate day(String s, LocalDate today) {
		String[] f = (s == null ? "" : s).split("-");
		try {
			if (f.length == 3) {
				return LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
			}
			if (f.length == 2) {
				LocalDate d = LocalDate.of(today.getYear(), Integer.parseInt(f[0]), Integer.parseInt(f[1]));
				return d.isAfter(today) ? d.minusYears(1) : d;
			}
		} catch (RuntimeException e) {
			// 落到今天
		}
		return today;
	}

	private String playlist(String path) {
		boolean live = path.contains("/live/");
		long seq = live ? System.currentTimeMillis() / 10000 : 0;
		StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:" + seq + "\n");
		for (long k = seq; k < seq + 3; k++) {
			sb.append("#EXTINF:10.0,\n").append(base).append(path, 0, path.length() - 5).append('_').append(k).append(".ts\n");
		}
		return live ? sb.toString() : sb.append("#EXT-X-ENDLIST\n").toString();
	}

	private JSONArray vodList(String id, int n, String title) throws JSONException {
		JSONArray list = new JSONArray();
		for (int k = 1; k <= n; k++) {
			list.put(new JSONObject().put("type", "mp4").put("title", String.format(title, k)).put("url", base + "/media/vod/" + id + "_" + k + ".mp4")
					.put("downloadUrl", base + "/media/dl/" + id + "_" + k + ".mp4"));
		}
		return list;
	}

	private static String status(int success, String message) throws JSONException {
		return new JSONObject().put("success", success).put("message", message).toString();
	}

	private static String pick(JSONArray a, int i) {
		return a.optString(i % a.length());
	}

	private static boolean contains(JSONArray a, String v) {
		for (int k = 0; k < a.length(); k++) {
			if (a.optString(k).equals(v)) {
				return true;
			}
		}
		return false;
	}

	private static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static Map<String, String> params(String query) {
		Map<String, String> p = new HashMap<String, String>();
		for (String kv : (query == null ? "" : query).split("&")) {
			if (kv.isEmpty()) {
				continue;
			}
			int eq = kv.indexOf('=');
			String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
			try {
				p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				p.put(k, v);
			}
		}
		return p;
	}

	private static void json(HttpExchange ex, String body) throws IOException {
		send(ex, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
	}

	// 支持 Range（拖动和断点续传）；HEAD 只回答头
	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = ex.getRequestHeaders().getFirst("Range");
		Matcher m = RANGE.matcher(range == null ? "" : range);
		long from = 0, to = body.length - 1;
		if (m.matches()) {
			from = Long.parseLong(m.group(1));
			to = m.group(2).isEmpty() ? to : Math.min(to, Long.parseLong(m.group(2)));
		}
		int code = 200;
		if (from > 0 || to < body.length - 1) {
			code = from > to ? 416 : 206;
			ex.getResponseHeaders().set("Content-Range", from > to ? "bytes */" + body.length : "bytes " + from + "-" + to + "/" + body.length);
		}
		int len = code == 416 ? 0 : (int) (to - from + 1);
		boolean head = "HEAD".equals(ex.getRequestMethod());
		if (head) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
		}
		ex.sendResponseHeaders(code, head || len == 0 ? -1 : len);
		if (!head && len > 0) {
			ex.getResponseBody().write(body, (int) from, len);
		}
	}
}
