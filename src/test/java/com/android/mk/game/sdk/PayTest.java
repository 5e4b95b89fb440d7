package com.android.mk.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.mk.game.sdk.api.OnMKWXPayStatusListener;
import com.android.mk.game.sdk.http.web.MKJsWrapperApp;
import com.android.mk.game.sdk.ui.MKFCMOneTipActivity;
import com.android.mk.game.sdk.ui.MKFCMTwoTipActivity;
import com.android.mk.game.sdk.ui.MKPayWeb;
import com.android.mk.game.sdk.ui.MKUserRealNameActivity;
import com.u8.sdk.MKSDK;
import com.u8.sdk.PayParams;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

public class PayTest extends SdkTest {

	private MKPayWeb page;
	private WebView web;
	private MKJsWrapperApp js;

	/** The game pays; waits for the screen the SDK starts. */
	private void pay(int price) {
		PayParams p = new PayParams();
		p.setOrderID("g1");
		p.setProductDesc("钻石");
		p.setPrice(price);
		p.setExtension("ext");
		MKSDK.getInstance().pay(p);
		waitFor(() -> peekStarted() != null);
	}

	/** Opens the pay page; fetches its URL as the web view would (the server makes the order), and the page's script hands the order id over. */
	private String openPage() throws Exception {
		page = open(MKPayWeb.class);
		web = page.findViewById(R.id.mk_wv);
		String url = shadowOf(web).getLastLoadedUrl();
		new URL(url).openStream().close();
		js = (MKJsWrapperApp) shadowOf(web).getJavascriptInterface("MDGameSdkApp");
		js.setOrderId(PlatformServer.lastOrderId());
		return url;
	}

	/** The page's close button: back → order status → the game's result. */
	private void back(String result) {
		host.clear();
		js.closeWindow(0);
		waitFor(() -> hostGot(result));
	}

	/** The Alipay client's answer, as MKPayWeb.aliPay hands it to the page's handler (the real PayTask needs the Alipay app or its servers). */
	private void alipay(String status) throws Exception {
		Field f = MKPayWeb.class.getDeclaredField("mHandler");
		f.setAccessible(true);
		HashMap<String, String> r = new HashMap<>();
		r.put("resultStatus", status);
		((Handler) f.get(page)).obtainMessage(1, r).sendToTarget();
		idle();
	}

	@Test
	public void payOpensTheSignedOrderPageAndReportsThePaidOrder() throws Exception {
		loginVerified();
		pay(6);
		String url = openPage();
		assertTrue(url, url.startsWith("https://api.example/order/android/paypage?") && url.contains("&game_order_id=g1&")
				&& url.contains("&pay_money=6&") && url.contains("&sign="));
		PlatformServer.setOrderStatus(PlatformServer.lastOrderId(), 0);
		back("result 10 ext");
		assertTrue(page.isFinishing());
	}

	@Test
	public void payCheckAsksForRealNameThenResumesAndLimitsMinors() throws Exception {
		loginTourist();
		open(MKUserRealNameActivity.class); // the login's form, left: the game pays unverified
		pay(200);
		click(open(MKFCMTwoTipActivity.class), R.id.mk_fcm_verify_btn);
		verify(MINOR_ID);
		waitFor(() -> peekStarted() != null);
		Activity tip = open(MKFCMOneTipActivity.class);
		String msg = ((TextView) tip.findViewById(R.id.mk_fcm_tip_tv)).getText().toString();
		assertTrue(msg, msg.contains("单次充值金额不得超过"));
		assertTrue(host.toString(), hostGot("login"));
		pay(1);
		open(MKPayWeb.class);
	}

	@Test
	public void pageResultsMapToTheGamesResult() throws Exception {
		loginVerified();
		String[][] cases = {{"9000", "result 10"}, {"8000", "result 11"}, {"6001", "result 33"}, {"5000", "result 11"}}; // 5000: any other status
		for (String[] c : cases) {
			pay(6);
			openPage();
			alipay(c[0]);
			assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://api.gamesdk.example/order/android/resultpage?"));
			back(c[1]);
		}
		String[][] statuses = {{"1", "result 33"}, {"2", "result 11"}}; // the server's order status alone: closed, any other
		for (String[] c : statuses) {
			pay(6);
			openPage();
			PlatformServer.setOrderStatus(PlatformServer.lastOrderId(), Integer.parseInt(c[0]));
			back(c[1]);
		}
		// the app's answer belongs to its own order: after a paid one, the next closed unpaid is not paid
		pay(6);
		openPage();
		alipay("9000");
		PlatformServer.setOrderStatus(PlatformServer.lastOrderId(), 0);
		back("result 10");
		pay(6);
		openPage();
		back("result 11");
		pay(6);
		String url = openPage();
		alipay("4000");
		assertEquals("您还没有安装支付宝客户端，请先安装支付宝!", lastToast());
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		js.weixinPayOnclick("{\"appid\":\"wx1\"}");
		assertEquals("您还没有安装微信客户端，请先安装微信!", lastToast());
		OnMKWXPayStatusListener wx = MKCommplatformSDK.getInstance().getOnMKWXPayStatusListener();
		wx.onWXPaySuccess();
		shadowOf(web).pushEntryToHistory(url); // the history the web view keeps: pay page, result page
		shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
		shadowOf(web).setCanGoBack(true); // navigation is asynchronous: canGoBack holds until the page has gone back
		Thread bridge = new Thread(js::goFirstPage); // the page's script calls in on the JavaBridge thread
		bridge.setDaemon(true);
		bridge.start();
		bridge.join(2000);
		assertFalse(bridge.isAlive());
		assertEquals(0, shadowOf(web).getGoBackInvocations()); // the WebView is touched on the main thread only
		idle();
		assertEquals(1, shadowOf(web).getGoBackInvocations()); // result page → pay page, in one step
		back("result 10");
		wx.onWXPayCancel();
		back("result 33");
		host.clear();
		js.setOrderId("MK0");
		js.closeWindow(0);
		waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(host.toString(), hostGot("result"));
	}
}
