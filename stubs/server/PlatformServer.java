// Stand-in for the platform's sign-in and billing server (api.gamesdk.example, api.example, ws.example:9012), run in-process on this machine for tests and the example.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * 平台服务端替身：HTTPS 127.0.0.1:443（账号、配置、实名、订单、验证码），WebSocket 127.0.0.1:9012（防沉迷在线时长）。
 * 全部状态在内存中，reset() 清空。日期与时间按北京时间（Asia/Shanghai）。
 */
public class PlatformServer {

	static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	private static final Object LOCK = new Object();
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final String HEX = "0123456789abcdef";
	private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final Map<String, Object> SETTINGS = Collections.synchronizedMap(new LinkedHashMap<String, Object>());

	private static boolean started;
	private static long nextUuid = 10000001;
	private static long nextOrder = 1;
	private static String lastOrderId;
	private static final List<Account> accounts = new ArrayList<>();
	private static final Map<String, String> smsCodes = new HashMap<>();
	private static final Map<String, Order> orders = new LinkedHashMap<>();
	/** uid + "|" + date → seconds of closed connections that day */
	private static final Map<String, Long> onlineDone = new HashMap<>();
	private static final Map<WebSocket, WsSession> sessions = new HashMap<>();

	static {
		defaults();
	}

	static class Account {
		String uuid, token, device, mobile, wx, qq, user_name, name, idcard;
		LocalDate birth;
		int loginType;
		int idCardState;
		List<Integer> binds = new ArrayList<>();
	}

	static class Order {
		String id, uuid, gameOrderId, desc;
		int money;
		int status = 6;
	}

	static class WsSession {
		String uid;
		ZonedDateTime start = now();
	}

	/** 错误回复：{"error":error,"msg":msg,"data":{}} */
	static class Reply extends Exception {
		private static final long serialVersionUID = 1L;
		final int error;

		Reply(int error, String msg) {
			super(msg);
			this.error = error;
		}
	}

	// ---- 对外接口 ----

	public static synchronized void start() {
		if (started) {
			return;
		}
		final Throwable[] failure = new Throwable[1];
		Thread t = new Thread(() -> {
			try {
				startServers();
			} catch (Throwable e) {
				failure[0] = e;
			}
		}, "platform-server-start");
		t.setDaemon(true); // 由守护线程创建的服务线程（HTTP 分发、WebSocket）也是守护线程
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		if (failure[0] != null) {
			throw new IllegalStateException("platform server stand-in failed to start", failure[0]);
		}
		started = true;
	}

	public static Map<String, Object> settings() {
		return SETTINGS;
	}

	/** A test's own call: 0 paid, 1 closed (the stand-in never pays by itself; new orders are 6, unpaid). */
	public static void setOrderStatus(String orderId, int status) {
		synchronized (LOCK) {
			Order o = orders.get(orderId);
			if (o == null) {
				throw new IllegalArgumentException("unknown order " + orderId);
			}
			o.status = status;
		}
	}

	public static String lastOrderId() {
		synchronized (LOCK) {
			return lastOrderId;
		}
	}

	public static String lastSmsCode(String mobile) {
		synchronized (LOCK) {
			return smsCodes.get(mobile);
		}
	}

	public static void reset() {
		synchronized (LOCK) {
			accounts.clear();
			smsCodes.clear();
			orders.clear();
			onlineDone.clear();
			for (WsSession s : sessions.values()) {
				s.start = now();
			}
			lastOrderId = null;
			nextUuid = 10000001;
			nextOrder = 1;
			defaults();
		}
	}

	private static void defaults() {
		synchronized (SETTINGS) {
			SETTINGS.clear();
			SETTINGS.put("game_id", "1001");
			SETTINGS.put("game_key", "mkloginkey");
			SETTINGS.put("game_secret", "mkpaysecret");
			SETTINGS.put("fcm_enable", 1);
			SETTINGS.put("online_time_open", 1);
			SETTINGS.put("pay_fcm_enable", 1);
			SETTINGS.put("fcm_limit_time", 3600);
			SETTINGS.put("fcm_tips", "为了保护未成年用户的身心健康，仅限周五、周六、周日和法定节假日每日20时至21时游戏。");
			SETTINGS.put("qq_appid", "101000001");
			SETTINGS.put("weixin_appid", "wx0000000000000001");
			SETTINGS.put("jiguang_open", 1);
			SETTINGS.put("qq_open", 1);
			SETTINGS.put("weixin_open", 1);
			SETTINGS.put("user_policy", "https://api.gamesdk.example/policy.html");
			SETTINGS.put("user_policy_open", 0);
			// 未成年人可游戏时段：ISO 星期（1 周一 … 7 周日），小时区间 [起, 止)
			SETTINGS.put("play_days", "5,6,7");
			SETTINGS.put("play_hours", "20-21");
		}
	}

	// ---- 启动 ----

	private static void startServers() throws Exception {
		String ksPath = System.getProperty("test.tls.keystore");
		String ksPass = System.getProperty("test.tls.password", "");
		if (ksPath == null) {
			throw new IllegalStateException("System property test.tls.keystore is not set");
		}
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(ksPath)) {
			ks.load(in, ksPass.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, ksPass.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", PlatformServer::serve);
		ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "platform-server-http");
			t.setDaemon(true);
			return t;
		});
		https.setExecutor(pool);
		https.start();

		final CountDownLatch ready = new CountDownLatch(1);
		final Exception[] wsFailure = new Exception[1];
		WebSocketServer ws = new WebSocketServer(new InetSocketAddress("127.0.0.1", 9012)) {
			@Override
			public void onStart() {
				ready.countDown();
			}

			@Override
			public void onOpen(WebSocket conn, ClientHandshake handshake) {
				synchronized (LOCK) {
					sessions.put(conn, new WsSession());
				}
			}

			@Override
			public void onClose(WebSocket conn, int code, String reason, boolean remote) {
				wsClosed(conn);
			}

			@Override
			public void onMessage(WebSocket conn, String message) {
				String reply = wsMessage(conn, message);
				if (reply != null) {
					conn.send(reply);
				}
			}

			@Override
			public void onError(WebSocket conn, Exception e) {
				if (conn == null) {
					wsFailure[0] = e;
					ready.countDown();
				}
			}
		};
		ws.setReuseAddr(true);
		ws.setDaemon(true);
		ws.start();
		if (!ready.await(10, TimeUnit.SECONDS) || wsFailure[0] != null) {
			https.stop(0);
			pool.shutdown();
			throw new IllegalStateException("WebSocket on 127.0.0.1:9012 did not start", wsFailure[0]);
		}
		System.out.println("[server] listening on https://127.0.0.1:443 and ws://127.0.0.1:9012");
	}

	// ---- HTTP ----

	private static void serve(HttpExchange ex) {
		String path = ex.getRequestURI().getPath();
		boolean html = path.equals("/order/android/paypage") || path.equals("/order/android/resultpage");
		int error = 0;
		String body;
		try {
			Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
			p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			JSONObject reply = new JSONObject().put("error", 0).put("msg", "ok");
			try {
				synchronized (LOCK) {
					checkGame(p);
					if (html) {
						body = path.endsWith("paypage") ? payPage(p) : resultPage(p);
					} else {
						body = reply.put("data", route(path, p)).toString();
					}
				}
			} catch (Reply r) {
				error = r.error;
				body = html ? page("出错了", "<p id=\"error\">" + esc(r.getMessage()) + "</p>")
						: reply.put("error", r.error).put("msg", r.getMessage()).put("data", new JSONObject()).toString();
			}
			System.out.println("[server] " + path + " → error " + error);
			send(ex, error == 404 ? 404 : 200, html ? "text/html; charset=utf-8" : "application/json; charset=utf-8", body);
		} catch (Exception e) {
			System.out.println("[server] " + path + " → failed: " + e);
			ex.close();
		}
	}

	private static JSONObject route(String path, Map<String, String> p) throws Exception {
		switch (path) {
			case "/user/android/activate":
				return new JSONObject();
			case "/user/android/init":
				return init();
			case "/user/android/touristlogin":
				return touristLogin(p);
			case "/user/android/autologin": {
				Account a = auth(p);
				return login(a, a.loginType, false);
			}
			case "/user/android/threadlogin":
				return threadLogin(p);
			case "/user/android/mobilelogin":
				checkCode(mobile(p.get("mobile")), p.get("code"));
				return phoneLogin(p.get("mobile"), p.get("user_name"));
			case "/user/android/mobiletokenlogin":
				return phoneLogin(tokenMobile(p.get("verify_token")), null);
			case "/user/android/threadbind":
				return threadBind(p);
			case "/user/android/mobilebind": {
				Account a = auth(p);
				checkCode(mobile(p.get("mobile")), p.get("code"));
				return bind(a, 6, p.get("mobile"));
			}
			case "/user/android/mobiletokenbind": {
				Account a = auth(p);
				return bind(a, 6, tokenMobile(p.get("verify_token")));
			}
			case "/user/android/realnameverify":
				return realName(p);
			case "/user/android/sendcode":
				return sendCode(p);
			case "/order/android/payfcmcheck":
				payCheck(p);
				return new JSONObject();
			case "/order/android/recentstatus":
				return recentStatus(p);
			default:
				throw new Reply(404, "接口不存在");
		}
	}

	/** 游戏校验与签名校验 */
	private static void checkGame(Map<String, String> p) throws Reply {
		if (!str("game_id").equals(p.get("game_id"))) {
			throw new Reply(3, "游戏不存在");
		}
		String sign = p.get("sign");
		if (sign == null || !sign.equalsIgnoreCase(sign(p, str("game_secret")))) {
			throw new Reply(2, "签名错误");
		}
		if (!str("game_key").equals(p.get("game_key"))) {
			throw new Reply(4, "game_key错误");
		}
	}

	static String sign(Map<String, String> p, String secret) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
			if (e.getKey().equals("sign")) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return md5(sb.append(secret).toString());
	}

	// ---- 配置 ----

	private static JSONObject init() throws Exception {
		JSONObject cfg = new JSONObject();
		cfg.put("fcm_enable", num("fcm_enable"));
		cfg.put("online_time_open", num("online_time_open"));
		cfg.put("pay_fcm_enable", num("pay_fcm_enable"));
		cfg.put("fcm_limit_time", num("fcm_limit_time"));
		cfg.put("fcm_tips", str("fcm_tips"));
		JSONArray third = new JSONArray();
		third.put(new JSONObject().put("provider", "jiguang").put("open", num("jiguang_open")));
		third.put(new JSONObject().put("provider", "qq").put("open", num("qq_open")).put("appid", wrap(str("qq_appid"))));
		third.put(new JSONObject().put("provider", "weixin").put("open", num("weixin_open")).put("appid", wrap(str("weixin_appid"))));
		JSONObject other = new JSONObject();
		other.put("third_login", third);
		other.put("user_policy", str("user_policy"));
		other.put("user_policy_open", num("user_policy_open"));
		return new JSONObject().put("game_cfg", cfg).put("game_other_cfg", other);
	}

	/** Base64(6 个随机字符 + appid + 6 个随机字符)，MKCommplatformSDK.baseDecode 去掉两端各 6 个 */
	private static String wrap(String appid) {
		String s = random(ALNUM, 6) + appid + random(ALNUM, 6);
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	// ---- 账号 ----

	private static JSONObject touristLogin(Map<String, String> p) throws Exception {
		String device = p.get("device_id");
		if (device == null || device.isEmpty()) {
			throw new Reply(1, "设备号为空");
		}
		Account a = find("device", device);
		boolean isNew = a == null;
		if (isNew) {
			a = create();
			a.device = device;
		}
		return login(a, 0, isNew);
	}

	private static JSONObject threadLogin(Map<String, String> p) throws Exception {
		int type;
		String openid;
		if ("1".equals(p.get("type"))) {
			type = 4;
			openid = wxOpenId(p.get("code"));
		} else if ("2".equals(p.get("type"))) {
			type = 5;
			openid = p.get("open_id");
			String token = p.get("token");
			// This stub checks only the token's shape: it must start with the openid and a colon,
			// which is the format the Tencent stub hands back. A real QQ access token is checked
			// by asking QQ's server, not by its prefix.
			if (openid == null || openid.isEmpty() || token == null || !token.startsWith(openid + ":")) {
				throw new Reply(1, "QQ授权失败");
			}
		} else {
			throw new Reply(1, "登录类型错误");
		}
		Account a = find(type == 4 ? "wx" : "qq", openid);
		boolean isNew = a == null;
		if (isNew) {
			a = create();
			setBound(a, type, openid);
		}
		return login(a, type, isNew);
	}

	private static JSONObject phoneLogin(String mobile, String userName) throws Exception {
		Account a = find("mobile", mobile);
		boolean isNew = a == null;
		if (isNew) {
			a = create();
			setBound(a, 6, mobile);
			a.user_name = userName;
		}
		return login(a, 6, isNew);
	}

	private static JSONObject threadBind(Map<String, String> p) throws Exception {
		Account a = auth(p);
		if ("1".equals(p.get("type"))) {
			return bind(a, 4, wxOpenId(p.get("code")));
		}
		if ("2".equals(p.get("type"))) {
			String t = p.get("third_token");
			// The openid is taken as the text before the first colon of third_token, relying on
			// the Tencent stub's token format. No call to QQ is made, unlike a real QQ binding.
			int i = t == null ? -1 : t.indexOf(':');
			if (i <= 0) {
				throw new Reply(1, "QQ授权失败");
			}
			return bind(a, 5, t.substring(0, i));
		}
		throw new Reply(1, "绑定类型错误");
	}

	private static JSONObject bind(Account a, int type, String id) throws Exception {
		String label = type == 6 ? "手机号" : type == 4 ? "微信" : "QQ";
		Account owner = find(type == 6 ? "mobile" : type == 4 ? "wx" : "qq", id);
		if (owner != null && owner != a) {
			throw new Reply(11, "该" + label + "已绑定其他账号");
		}
		if (a.binds.contains(type)) {
			throw new Reply(10, "该账号已绑定" + label);
		}
		setBound(a, type, id);
		if (a.loginType == 0) {
			a.loginType = type;
		}
		return data(a, false);
	}

	private static JSONObject realName(Map<String, String> p) throws Exception {
		Account a = auth(p);
		String name = get(p, "name").trim();
		String id = get(p, "idcard").trim().toUpperCase();
		if (name.isEmpty()) {
			throw new Reply(1, "请输入真实姓名");
		}
		// Only the format and the birth date inside the number are tested here. The final check
		// digit is not verified, and no identity register is consulted. So any 18-character number
		// with a valid past date and a non-empty name passes, unlike a real-name check, which
		// confirms the name and number belong together.
		if (!id.matches("\\d{17}[\\dX]")) {
			throw new Reply(1, "身份证号格式错误");
		}
		LocalDate birth;
		try {
			birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
		} catch (Exception e) {
			throw new Reply(1, "身份证号码无效");
		}
		if (birth.isAfter(today()) || birth.getYear() < 1900) {
			throw new Reply(1, "身份证号码无效");
		}
		if (a.idCardState != 0) {
			throw new Reply(12, "该账号已完成实名认证");
		}
		a.name = name;
		a.idcard = id;
		a.birth = birth;
		a.idCardState = age(a) >= 18 ? 3 : 1;
		return data(a, false);
	}

	private static JSONObject sendCode(Map<String, String> p) throws Exception {
		String mobile = mobile(p.get("mobile"));
		String type = p.get("type");
		if (!"login".equals(type) && !"bind".equals(type)) {
			throw new Reply(1, "验证码类型错误");
		}
		// This stub does not send a text message. It stores the code and prints it, and tests read
		// it back with lastSmsCode. A real SMS-code endpoint delivers the code to the phone.
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		smsCodes.put(mobile, code);
		System.out.println("[SMS] " + mobile + " code " + code);
		return new JSONObject();
	}

	private static void checkCode(String mobile, String code) throws Reply {
		String expected = smsCodes.get(mobile);
		if (expected == null || !expected.equals(code)) {
			throw new Reply(1, "验证码错误");
		}
		smsCodes.remove(mobile);
	}

	private static String mobile(String m) throws Reply {
		if (m == null || !m.matches("1\\d{10}")) {
			throw new Reply(1, "手机号格式错误");
		}
		return m;
	}

	/** 一键登录 verify_token: "cm." + Base64(URL_SAFE|NO_WRAP, mobile) + "." + 8 位十六进制 */
	private static String tokenMobile(String token) throws Reply {
		// This stub reads the phone number straight out of the Base64 middle part of the token. In
		// carrier one-tap login, the number is instead obtained by the app's server sending the
		// token to the carrier's service.
		String[] parts = token == null ? new String[0] : token.split("\\.");
		if (parts.length == 3 && parts[0].equals("cm") && parts[2].matches("[0-9a-fA-F]{8}")) {
			try {
				return mobile(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
			} catch (IllegalArgumentException ignored) {
				// 落到下面的错误
			}
		}
		throw new Reply(1, "一键登录校验失败");
	}

	private static String wxOpenId(String code) throws Reply {
		if (code == null || code.isEmpty()) {
			throw new Reply(1, "微信授权失败");
		}
		// Any non-empty code is accepted here, and the openid is made from the code itself. In
		// WeChat's OAuth flow, a server instead exchanges the code with WeChat's API, using the
		// app's secret, to get the openid.
		return "wx_" + code;
	}

	private static Account create() {
		Account a = new Account();
		a.uuid = String.valueOf(nextUuid++);
		accounts.add(a);
		return a;
	}

	private static Account find(String field, String value) {
		for (Account a : accounts) {
			if (value.equals(field.equals("device") ? a.device : field.equals("mobile") ? a.mobile : field.equals("wx") ? a.wx : a.qq)) {
				return a;
			}
		}
		return null;
	}

	private static void setBound(Account a, int type, String id) {
		if (type == 6) {
			a.mobile = id;
		} else if (type == 4) {
			a.wx = id;
		} else {
			a.qq = id;
		}
		if (!a.binds.contains(type)) {
			a.binds.add(type);
		}
	}

	/** uuid + token 校验：未知账号或旧 token 均为登录失效 */
	private static Account auth(Map<String, String> p) throws Reply {
		String uuid = p.get("uuid");
		String token = p.get("token");
		for (Account a : accounts) {
			if (a.uuid.equals(uuid) && a.token != null && a.token.equals(token)) {
				return a;
			}
		}
		throw new Reply(5, "登录已失效，请重新登录");
	}

	/** 每次登录换新 token */
	private static JSONObject login(Account a, int type, boolean isNew) throws Exception {
		a.token = random(HEX, 32);
		a.loginType = type;
		return data(a, isNew);
	}

	private static JSONObject data(Account a, boolean isNew) throws Exception {
		JSONObject d = new JSONObject();
		d.put("uuid", a.uuid);
		d.put("token", a.token);
		d.put("showName", a.uuid);
		d.put("displayName", displayName(a));
		d.put("third_login_type", a.loginType);
		d.put("idCardState", a.idCardState);
		JSONArray binds = new JSONArray();
		for (int t : a.binds) {
			binds.put(t);
		}
		d.put("bind_third_login_type", binds);
		d.put("isNew", isNew ? 1 : 0);
		return d;
	}

	private static String displayName(Account a) {
		if (a.loginType == 6 && a.mobile != null) {
			return a.mobile.substring(0, 3) + "****" + a.mobile.substring(7);
		}
		if (a.loginType == 4 && a.wx != null) {
			return "微信用户" + a.wx.substring(Math.max(0, a.wx.length() - 4));
		}
		if (a.loginType == 5 && a.qq != null) {
			return "QQ用户" + a.qq.substring(Math.max(0, a.qq.length() - 4));
		}
		return "游客" + a.uuid;
	}

	private static int age(Account a) {
		return Period.between(a.birth, today()).getYears();
	}

	// ---- 支付 ----

	/** pay_money 单位为元（PayParams.getPrice() 的整数值） */
	private static void payCheck(Map<String, String> p) throws Reply {
		Account a = auth(p);
		int money = money(p.get("pay_money"));
		if (a.idCardState == 0) {
			throw new Reply(10001, "根据国家相关规定，您需要先完成实名认证才能充值");
		}
		if (a.idCardState == 3) {
			return;
		}
		int age = age(a);
		if (age < 8) {
			throw new Reply(10002, "根据国家相关规定，未满8周岁的用户不能使用充值服务");
		}
		if (age < 16 && money > 50) {
			throw new Reply(10003, "根据国家相关规定，8周岁以上未满16周岁的用户单次充值金额不得超过50元");
		}
		if (age < 18 && money > 100) {
			throw new Reply(10004, "根据国家相关规定，16周岁以上未满18周岁的用户单次充值金额不得超过100元");
		}
	}

	private static int money(String s) throws Reply {
		try {
			int m = Integer.parseInt(s);
			if (m > 0) {
				return m;
			}
		} catch (NumberFormatException ignored) {
			// 落到下面的错误
		}
		throw new Reply(1, "充值金额错误");
	}

	/** 收银台：按签名后的订单参数建单（状态 6 未支付），页面脚本回传订单号 */
	private static String payPage(Map<String, String> p) throws Reply {
		Account a = auth(p);
		Order o = new Order();
		o.money = money(p.get("pay_money"));
		o.id = String.format("MK%s%04d", ZonedDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")), nextOrder++);
		o.uuid = a.uuid;
		o.gameOrderId = p.get("game_order_id");
		o.desc = get(p, "desc");
		orders.put(o.id, o);
		lastOrderId = o.id;
		// The Alipay string built here is plain and unsigned, whereas Alipay app payment takes an
		// order string signed by the merchant.
		String ali = "order_id=" + o.id + "&total_amount=" + o.money + ".00&subject=" + o.desc;
		JSONObject wx = new JSONObject();
		try {
			// The WeChat Pay fields are built locally in this stub: partnerid is fixed, prepayid
			// is derived from the order id, and sign is an MD5 of order id plus game secret. Real
			// WeChat Pay gets the prepayid from WeChat's order API and signs the sorted fields
			// with the merchant key.
			wx.put("appid", str("weixin_appid")).put("partnerid", "1000000001").put("prepayid", "wx_prepay_" + o.id)
					.put("noncestr", random(HEX, 16)).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
					.put("package", "Sign=WXPay").put("sign", md5(o.id + str("game_secret")).toUpperCase());
		} catch (Exception e) {
			throw new Reply(1, e.toString());
		}
		String body = "<p>订单号：<span id=\"order_id\">" + o.id + "</span></p>"
				+ "<p>商品：" + esc(o.desc) + "</p><p>金额：" + o.money + " 元</p>"
				+ "<button id=\"alipay\" onclick=\"MDGameSdkApp.aliPayOnclick('" + js(ali) + "')\">支付宝支付</button>"
				+ "<button id=\"wxpay\" onclick=\"MDGameSdkApp.weixinPayOnclick('" + js(wx.toString()) + "')\">微信支付</button>"
				+ "<button id=\"close\" onclick=\"MDGameSdkApp.closeWindow(0)\">返回游戏</button>"
				+ "<script>MDGameSdkApp.setOrderId('" + js(o.id) + "');</script>";
		return page("收银台", body);
	}

	/** 支付结果页：只展示，不改变订单状态 */
	private static String resultPage(Map<String, String> p) {
		String title = get(p, "msg_title");
		String body = "<h3 id=\"title\">" + esc(title) + "</h3><p id=\"msg\">" + esc(get(p, "msg")) + "</p>"
				+ "<p>订单号：" + esc(get(p, "order_id")) + "</p>"
				+ "<button id=\"close\" onclick=\"MDGameSdkApp.closeWindow(0)\">返回游戏</button>";
		return page(title, body);
	}

	private static JSONObject recentStatus(Map<String, String> p) throws Exception {
		Account a = auth(p);
		Order o = orders.get(p.get("order_id"));
		if (o == null || !o.uuid.equals(a.uuid)) {
			throw new Reply(20, "订单不存在");
		}
		return new JSONObject().put("status", o.status);
	}

	// ---- 防沉迷 WebSocket ----

	private static String wsMessage(WebSocket conn, String message) {
		synchronized (LOCK) {
			WsSession s = sessions.get(conn);
			if (s == null) {
				return null;
			}
			String uid = null;
			try {
				uid = new JSONObject(message).optString("uid", null);
			} catch (Exception ignored) {
				// 非 json：沿用已知 uid
			}
			if (uid != null && !uid.isEmpty()) {
				s.uid = uid;
			}
			ZonedDateTime now = now();
			long online = 0;
			if (s.uid != null) {
				Long done = onlineDone.get(s.uid + "|" + now.toLocalDate());
				online = done == null ? 0 : done;
				for (WsSession o : sessions.values()) {
					if (s.uid.equals(o.uid)) {
						online += secondsToday(o.start, now);
					}
				}
			}
			int playtime = inPlayWindow(now) ? 4 : 0;
			String reply = "{\"onlinetime\":" + online + ",\"playtime\":" + playtime + "}";
			System.out.println("[server] ws uid " + s.uid + " → " + reply);
			return reply;
		}
	}

	private static void wsClosed(WebSocket conn) {
		synchronized (LOCK) {
			WsSession s = sessions.remove(conn);
			if (s != null && s.uid != null) {
				ZonedDateTime now = now();
				String key = s.uid + "|" + now.toLocalDate();
				Long done = onlineDone.get(key);
				onlineDone.put(key, (done == null ? 0 : done) + secondsToday(s.start, now));
			}
		}
	}

	private static long secondsToday(ZonedDateTime start, ZonedDateTime now) {
		ZonedDateTime midnight = now.toLocalDate().atStartOfDay(ZONE);
		ZonedDateTime from = start.isBefore(midnight) ? midnight : start;
		return Math.max(0, Duration.between(from, now).getSeconds());
	}

	/** play_days 如 "5,6,7"（ISO 星期），play_hours 如 "20-21"（可多段，逗号分隔，[起, 止) 小时） */
	static boolean inPlayWindow(ZonedDateTime now) {
		if (!Arrays.asList(str("play_days").replace(" ", "").split(",")).contains(String.valueOf(now.getDayOfWeek().getValue()))) {
			return false;
		}
		for (String range : str("play_hours").replace(" ", "").split(",")) {
			String[] h = range.split("-");
			if (h.length == 2 && h[0].matches("\\d+") && h[1].matches("\\d+")
					&& now.getHour() >= Integer.parseInt(h[0]) && now.getHour() < Integer.parseInt(h[1])) {
				return true;
			}
		}
		return false;
	}

	// ---- 工具 ----

	private static ZonedDateTime now() {
		return ZonedDateTime.now(ZONE);
	}

	private static LocalDate today() {
		return LocalDate.now(ZONE);
	}

	private static String get(Map<String, String> p, String key) {
		return p.get(key) == null ? "" : p.get(key);
	}

	private static String str(String key) {
		Object v = SETTINGS.get(key);
		return v == null ? "" : String.valueOf(v);
	}

	private static int num(String key) {
		Object v = SETTINGS.get(key);
		if (v instanceof Number) {
			return ((Number) v).intValue();
		}
		try {
			return Integer.parseInt(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Map<String, String> parse(String s) throws Exception {
		Map<String, String> m = new HashMap<>();
		if (s == null || s.isEmpty()) {
			return m;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
		return m;
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws Exception {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/** 单引号 JS 字符串内容（也可放在 HTML 属性里） */
	private static String js(String s) {
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\x22").replace("&", "\\x26")
				.replace("<", "\\x3c").replace(">", "\\x3e");
	}

	static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String random(String abc, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(abc.charAt(RANDOM.nextInt(abc.length())));
		}
		return sb.toString();
	}
}
