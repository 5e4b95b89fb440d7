package com.android.mk.game.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.android.mk.game.sdk.api.OnInitListener;
import com.android.mk.game.sdk.api.OnLoginStateListener;
import com.android.mk.game.sdk.api.OnMKPayStateListener;
import com.android.mk.game.sdk.api.OnMKQQLoginSuccessListener;
import com.android.mk.game.sdk.api.OnMKWXLoginSuccessListener;
import com.android.mk.game.sdk.api.OnMKWXPayStatusListener;
import com.android.mk.game.sdk.api.OnRefreshBindAccountUIListener;
import com.android.mk.game.sdk.api.OnRefreshUserCenterUIListener;
import com.android.mk.game.sdk.entity.MKOrderInfo;
import com.android.mk.game.sdk.http.MKAsyncHttpResponseHandler;
import com.android.mk.game.sdk.http.MKLoadingHandler;
import com.android.mk.game.sdk.http.api.MKActivateMethod;
import com.android.mk.game.sdk.http.api.MKAutoLoginMethod;
import com.android.mk.game.sdk.http.api.MKCheckOrderMethod;
import com.android.mk.game.sdk.http.api.MKInitMethod;
import com.android.mk.game.sdk.http.api.MKMobileBindMethod;
import com.android.mk.game.sdk.http.api.MKMobileLoginMethod;
import com.android.mk.game.sdk.http.api.MKMobileTokenBindMethod;
import com.android.mk.game.sdk.http.api.MKMobileTokenLoginMethod;
import com.android.mk.game.sdk.http.api.MKPayFcmCheckMethod;
import com.android.mk.game.sdk.http.api.MKRealNameVerifyMethod;
import com.android.mk.game.sdk.http.api.MKThreadBindMethod;
import com.android.mk.game.sdk.http.api.MKThreadLoginMethod;
import com.android.mk.game.sdk.http.api.MKTouristLoginMethod;
import com.android.mk.game.sdk.ui.MKBindAccountActivity;
import com.android.mk.game.sdk.ui.MKBindAccountPhoneActivity;
import com.android.mk.game.sdk.ui.MKFCMOneTipActivity;
import com.android.mk.game.sdk.ui.MKFCMTwoTipActivity;
import com.android.mk.game.sdk.ui.MKLoginInvalidActivity;
import com.android.mk.game.sdk.ui.MKOneKeyLoginLoadingActivity;
import com.android.mk.game.sdk.ui.MKPayWeb;
import com.android.mk.game.sdk.ui.MKPrivacyActivity;
import com.android.mk.game.sdk.ui.MKPrivacyTipActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountPhoneActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountTipActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountTouristTipActivity;
import com.android.mk.game.sdk.ui.MKUserCenterActivity;
import com.android.mk.game.sdk.ui.MKUserCenterPrivacyActivity;
import com.android.mk.game.sdk.ui.MKUserRealNameActivity;
import com.android.mk.game.sdk.util.MKActivityManager;
import com.android.mk.game.sdk.util.MKHttpUtil;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKMobileUtil;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;
import com.android.mk.game.sdk.util.WebSocketUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MK SDK操作主接口，该类是一个单例类，通过getInstance()静态方法获取到该类对象。详细参见下面各个方法定义。
 **/
public class MKCommplatformSDK {


    /**
     * 用户登录成功的回调码
     */
    public final static int CODE_LOGIN_SUCCESS = 6000;

    /**
     * 用户登录失败的回调码
     */
    public final static int CODE_LOGIN_FAILED = 6001;

    /**
     * 用户取消登录的回调码
     */
    public final static int CODE_LOGIN_CANCELD = 6002;

    /**
     * 全局静态实例
     */
    private static MKCommplatformSDK instance;
    /**
     * Shared Activity used for every preference read and write, screen launch and toast in this
     * class. It is null until initMKSDK runs, goLogin and goDJLogin overwrite it, and because it
     * is static every caller of getInstance sees the same value.
     */
    private static Activity context;
    /**
     * Host parameters passed to initMKSDK. This class reads the game_secret entry when it builds
     * the pay-page query and the game_id entry when it opens the websocket. Before initMKSDK it is
     * an empty map, so both lookups yield null.
     */
    private static HashMap<String, String> paramsMap = new HashMap<>();
    /**
     * Chooses the websocket address in runWebsocket: 1 picks the test address, and any other
     * value, including this default 0, picks the production one. Only setIs_test changes it.
     */
    private int is_test = 0;
    private static String TAG = "MKSDK";
    //=======初始化相关=====================
    private String android_id;
    private Application application;
    private int screenOrientation = 0;
    /**
     * Open state of the "jiguang" entry in the config's third_login array. Like the qq and weixin
     * states below it defaults to 2 and keeps that value when the config has no matching provider.
     */
    private int phoneOpenState = 2;
    /**
     * The qq and weixin open states decide the icons in both one-key dialogs: both icons appear
     * only when both states are 1; otherwise one centered icon is shown, weixin when its state is
     * 1 and qq in every other case.
     */
    private int qqOpenState = 2;
    private int weixinOpenState = 2;
    /**
     * Bind flags rebuilt by jxBindThirdData from each login or bind reply. 0 means not bound; a
     * bound phone, weixin or qq is recorded as 1, 2 and 3 respectively, so callers should test for
     * non-zero rather than for 1.
     */
    private int bindPhone = 0;
    private int bindWeixin = 0;
    private int bindQQ = 0;
    /**
     * App ids taken from the config reply after baseDecode has removed their wrapping;
     * weixinAppKey, unlike these, is only set through its setter.
     */
    private String qqAppID;
    private String weixinAppID;
    private String weixinAppKey;
    /**
     * Set from outside through setLoginInvaildIn. In the three third-party login handlers it
     * selects the fresh-login path (close every SDK screen, welcome toast, loginSuccess) over the
     * in-game account-switch path, and it also disables the same-account shortcut.
     */
    private Boolean isLoginInvaildIn = false;
    /**
     * Records which success path ran last: switchLoginSuccess sets it to true and loginSuccess
     * sets it to false. goRealNameVerify and refreshSsid read it to finish a verified login
     * through the same kind of callback that started it.
     */
    private Boolean isSwitchLogin = false;
    /**
     * Account id sent as user_name by phone login, phone binding, one-key binding and the pay
     * check. goAutoLogin and goDJLogin store it: goLogin ends up storing android_id only when it
     * takes the auto-login path, and goDJLogin stores the host value.
     */
    private String account;
    /**
     * Becomes true after a successful login reply; onResume reconnects the websocket only when
     * this is true and fcm_uid is non-empty.
     */
    private Boolean isLogin = false;
    private String order_money;
    private ArrayList<String> loginTypeSetting = new ArrayList<>();
    //===分段游戏相关===
    //是否提示过防沉迷
    private Boolean needFcmTip = true;
    /**
     * Tip flags that onResume re-arms: the two tour flags when idCardState is 0, and
     * need22_8FcmTip when idCardState is neither 0 nor 3.
     */
    private Boolean need22_8FcmTip = true;
    private Boolean tourNeedFcmTip = true;
    private Boolean tour2NeedFcmTip = true;
    //===分段游戏相关===
    //是否开启在线时间弹窗
    private int fcmOnlineTimeOpen = 2;
    //===分段游戏相关===
    //是否开启防沉迷
    private int fcmOpen = 2;
    /**
     * Config switches that all default to 2 and are replaced only when their config key is
     * non-empty. fcmOpen at 2 disables both the pay check and the online-time tips, fcmPayOpen at
     * 2 disables only the pay check, and fcmOnlineTimeOpen at 2 disables only the online-time
     * tips.
     */
    private int fcmPayOpen = 2;
    //===========服务器请求相关======
    private Boolean isRealNameVerify = false;
    /**
     * Raised when the pay check answers 10001 and tip screen two is shown; a later successful
     * goRealNameVerify clears it and replays pay with the saved order and listener. Every call to
     * pay clears it first, so only the most recent blocked pay is replayed.
     */
    private Boolean isPayRealNameVerify = false;
    private Boolean isFCMRealNameVerify = false;
    /**
     * Message shown by the online-time tips in runOnMainThead; the config's fcm_tips value
     * replaces this default when present.
     */
    private String fcmMsg = "为了保护未成年用户的身心健康，仅限周五、周六、周日和法定节假日每日20时至21时游戏。";
    /**
     * Threshold for the online-time tip: runOnMainThead compares it against total_online_time plus
     * the pushed onlinetime. Default 3600, replaced by the config's fcm_limit_time.
     */
    private int fcmTime = 3600;
    private int total_online_time;
    /**
     * Real-name state from the latest login or verification reply. 0 makes loginSuccess and
     * switchLoginSuccess open the real-name form instead of notifying the host; 3 bypasses the pay
     * check and the online-time tips.
     */
    private int idCardState;
    /**
     * Order of the latest pay call; it is reused when a blocked pay is replayed after verification
     * and it is the order passed to every pay-state callback.
     */
    private MKOrderInfo mkOrderInfo;
    /**
     * Pay result set from outside. checkOrder consults it only for server status 6 and empties it
     * after each reply that carries data.
     */
    private String payStatus;
    /**
     * uuid of the logged-in account, sent as uid when the websocket opens; onResume requires it to
     * be non-empty before reconnecting.
     */
    private String fcm_uid;
    /**
     * Privacy value from game_other_cfg; it is also saved in preferences under user_policy and
     * passed to the privacy screen as pri_url.
     */
    private String user_policy;

    /**
     * True once the verification library answers code 7000 from init or preLogin.
     * oneKeyLoginActivity and oneKeyBindActivity open the one-key page only when it is set and
     * otherwise fall back to the phone-number input screens. It is written from library callbacks,
     * including one started from a background thread.
     */
    private Boolean isGetPhoneNumber = false;

    /**
     * Package-private, so code outside this package obtains the object through getInstance.
     */
    MKCommplatformSDK() {

    }

    /**
     * 获取SDK全局静态实例
     *
     * @return SDK实例
     */
    public static MKCommplatformSDK getInstance() {
        // Created on first call without any locking, so make the first call before other threads
        // start using the SDK.
        if (instance == null) {
            instance = new MKCommplatformSDK();
        }
        return instance;
    }

    /**
     * @param context
     * @param paramsMap
     * @param screenOrientation
     * @param onInitListener
     * @param onLoginStateListener
     */
    public void initMKSDK(final Activity context, HashMap<String, String> paramsMap, int screenOrientation, OnInitListener onInitListener, OnLoginStateListener onLoginStateListener) {
        // Context and params are stored first because activate, the config handler and the one-key
        // init all read them through the static fields.
        MKCommplatformSDK.context = context;
        MKCommplatformSDK.paramsMap = paramsMap;
        this.onInitListener = onInitListener;
        this.screenOrientation = screenOrientation;
        this.onLoginStateListener = onLoginStateListener;
        // activate always ends in initSettingParams, whose reply ends in initSuccess or initFail
        // on the listener stored just above; one-key init starts right after without waiting for
        // that reply.
        activate();
        //进行一键登录初始化操作
        initOneKeyInit();
        // preLogin runs on a separate thread after a 500 ms pause following the init call; an
        // interrupted sleep is only printed and the check still runs.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //preLogin一次，用于获取各运营商SDK
                initOneKeyLoginInfo();
            }
        }.start();

    }

    private void initOneKeyInit() {
        // Debug mode is switched on before init. Only code 7000 in the init callback sets
        // isGetPhoneNumber; any other code leaves it as it was.
        JVerificationInterface.setDebugMode(true);
        JVerificationInterface.init(context, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String result) {
                MKLogger.e(TAG, "onResult: code=" + code);
                if (code == 7000) {
                    isGetPhoneNumber = true;
                }
            }
        });
    }

    /**
     * 初始化一键登陆的调取接口
     */
    private void initOneKeyLoginInfo() {
        // When the device cannot use the verification service the flag is cleared at once.
        // Otherwise preLogin runs with a 5000 timeout, sets the flag on code 7000 and leaves it
        // unchanged for any other code.
        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(context);
        if (!verifyEnable) {
            isGetPhoneNumber = false;
        } else {
            JVerificationInterface.preLogin(context, 5000, new PreLoginListener() {
                @Override
                public void onResult(int code, String content) {
                    MKLogger.e(TAG, "onResult: code=" + code);
                    if (code == 7000) {
                        isGetPhoneNumber = true;
                    }
                }
            });
        }
    }


    private void activate() {
        MKLogger.i(TAG, "activate");
        // The MKSDKActivate preference survives restarts, so the activation request is sent on
        // each launch until one reply with error 0 arrives; a rejected or failed activation is
        // retried next launch. initSettingParams runs on success, on failure and when already
        // activated, so init never depends on activation succeeding.
        Boolean isMKSDKActivate = (Boolean) MKSharedPreferencesUtil.getParam(context, "MKSDKActivate", false);
        if (!isMKSDKActivate) {
            MKActivateMethod m = new MKActivateMethod();
            m.post(new MKAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    initSettingParams();
                    JSONObject jo = null;
                    // A parse error leaves jo null, which skips setting the flag, while
                    // initSettingParams has already been started above.
                    try {
                        jo = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jo != null && jo.optInt("error") == 0) {
                        MKSharedPreferencesUtil.setParam(context, "MKSDKActivate", true);
                    }

                }

                @Override
                public void onFailure(Throwable error) {
                    initSettingParams();
                }
            });
        } else {
            initSettingParams();
        }
    }

    private void initSettingParams() {
        // Fetches the game config and turns it into switches. Error not 0, no data, no game_cfg,
        // no game_other_cfg or a JSON exception all end in initFail; a network failure calls
        // initFail and also shows the network-error toast.
        MKInitMethod method = new MKInitMethod();
        method.post(new MKAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(TAG, "initSettingParams:" + content);
                try {
                    JSONObject jo = new JSONObject(content);
                    JSONObject joData;
                    if (jo != null) {
                        if (jo.optInt("error") != 0) {
                            initFail();
                        } else {
                            joData = jo.optJSONObject("data");
                            if (joData == null) {
                                initFail();
                            } else {
                                JSONObject game_other_cfg = joData.optJSONObject("game_other_cfg");
                                JSONObject game_cfg = joData.optJSONObject("game_cfg");
                                if (game_cfg == null) {
                                    initFail();
                                } else if (game_other_cfg == null) {
                                    initFail();
                                } else {

                                    //防沉迷开关
                                    if (game_cfg.optString("fcm_enable") != null && game_cfg.optString("fcm_enable").length() > 0) {
                                        fcmOpen = game_cfg.optInt("fcm_enable");
                                    }
                                    //在线时间弹窗提示
                                    if (game_cfg.optString("online_time_open") != null && game_cfg.optString("online_time_open").length() > 0) {
                                        fcmOnlineTimeOpen = game_cfg.optInt("online_time_open");
                                    }
                                    //支付打开防沉迷
                                    if (game_cfg.optString("pay_fcm_enable") != null && game_cfg.optString("pay_fcm_enable").length() > 0) {
                                        fcmPayOpen = game_cfg.optInt("pay_fcm_enable");
                                    }

                                    //防沉迷时间
                                    if (game_cfg.optString("fcm_limit_time") != null && game_cfg.optString("fcm_limit_time").length() > 0) {
                                        fcmTime = game_cfg.optInt("fcm_limit_time");
                                    }
                                    //防沉迷文案
                                    if (game_cfg.optString("fcm_tips") != null && game_cfg.optString("fcm_tips").length() > 0) {
                                        fcmMsg = game_cfg.optString("fcm_tips");
                                    }

                                    // Each third_login entry is matched on its provider string;
                                    // entries with other providers are ignored, and when a
                                    // provider appears twice the later entry overwrites the
                                    // earlier one.
                                    JSONArray loginTypeArray = game_other_cfg.optJSONArray("third_login");
                                    String loginType;
                                    for (int i = 0; i < loginTypeArray.length(); i++) {
                                        loginType = ((JSONObject) loginTypeArray.get(i)).optString("provider");

                                        if ("jiguang".equals(loginType)) {
                                            phoneOpenState = ((JSONObject) loginTypeArray.get(i)).optInt("open");
                                        } else if ("qq".equals(loginType)) {
                                            // The appid arrives wrapped and is stored only after
                                            // baseDecode has unwrapped it.
                                            qqAppID = ((JSONObject) loginTypeArray.get(i)).optString("appid");
                                            qqAppID = baseDecode(qqAppID);
                                            qqOpenState = ((JSONObject) loginTypeArray.get(i)).optInt("open");
                                            MKLogger.d(TAG, "=qqAppID=" + qqAppID);
                                        } else if ("weixin".equals(loginType)) {
                                            weixinAppID = ((JSONObject) loginTypeArray.get(i)).optString("appid");
                                            weixinAppID = baseDecode(weixinAppID);
                                            MKLogger.d(TAG, "=weixinAppID=" + weixinAppID);
                                            weixinOpenState = ((JSONObject) loginTypeArray.get(i)).optInt("open");
                                        }
                                    }
                                    user_policy = game_other_cfg.optString("user_policy");
                                    MKSharedPreferencesUtil.setParam(context, "user_policy", user_policy);
                                    int user_policy_open = game_other_cfg.optInt("user_policy_open");

                                    // With user_policy_open 1 the privacy screen is shown only if
                                    // it was not accepted before, and showPrivacyActivity
                                    // otherwise reports initSuccess itself. With any other value
                                    // acceptance is recorded now and init succeeds at once, so a
                                    // later switch to 1 shows no screen on this device.
                                    if (user_policy_open == 1) {
                                        showPrivacyActivity(user_policy);
                                    } else {
                                        MKSharedPreferencesUtil.setParam(context, "UserPolicyActivate", true);
                                        initSuccess();
                                    }
                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    initFail();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                initFail();
                // Network failures report initFail and then show the localized network-error text.
                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error"))).show();
            }
        });
    }

    /**
     * 开启SDK登录
     */
    public void goLogin(Activity activity) {
        // Replaces the shared context with this activity, so screens and toasts opened later
        // attach to it.
        context = activity;
        String uuid = (String) MKSharedPreferencesUtil.getParam(activity, "uuid", "");
        MKLogger.i(TAG, "uuid=" + uuid);

        // android_id is read from MKMobileUtil only once and then cached in preferences, so later
        // launches send the same device id.
        android_id = (String) MKSharedPreferencesUtil.getParam(activity, "android_id", "");
        if (android_id == null || android_id.length() == 0) {
            android_id = MKMobileUtil.getAndroidId();
            MKSharedPreferencesUtil.setParam(activity, "android_id", android_id);
        }
        MKLogger.i(TAG, "android_id:" + android_id);
        MKLogger.i(TAG, "save_androidid:" + MKSharedPreferencesUtil.getParam(activity, "android_id", ""));
        // uuid is only written by successful replies, so a stored value lets the saved uuid and
        // token be tried first; without one a tourist account is requested for the device id.
        if (!TextUtils.isEmpty(uuid) && uuid.length() >= 1) {

            goAutoLogin(android_id);

        } else {
            goTouristLogin(activity, android_id);
        }
    }


    /**
     * Same choice as goLogin, but the host-supplied account replaces android_id, both as the
     * tourist device_id and as the stored account.
     */
    public void goDJLogin(Activity activity, String account) {
        context = activity;
        this.account = account;
        String uuid = (String) MKSharedPreferencesUtil.getParam(activity, "uuid", "");
        MKLogger.i(TAG, "uuid=" + uuid);
        if (!TextUtils.isEmpty(uuid) && uuid.length() >= 1) {

            goAutoLogin(account);

        } else {
            goTouristLogin(activity, account);
        }
    }


    public void goTouristLogin(Activity mContext, String account) {
        MKTouristLoginMethod method = new MKTouristLoginMethod();
        method.device_id = account;
        // On error not 0, missing data, a null object or bad JSON the host gets loginFail; on
        // success the session is written to preferences before any in-memory state or callback.
        method.post(new MKLoadingHandler(mContext) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(TAG, "goTouristLogin=content:" + content);
                JSONObject jo = null;
                JSONObject joData;
                try {
                    jo = new JSONObject(content);
                    if (jo != null) {
                        if (jo.optInt("error") != 0) {
                            loginFail();
                        } else {
                            joData = jo.optJSONObject("data");
                            if (joData == null) {
                                loginFail();
                            } else {
                                MKSharedPreferencesUtil.setParam(context, "uuid", joData.optString("uuid"));
                                MKSharedPreferencesUtil.setParam(context, "token", joData.optString("token"));
                                MKSharedPreferencesUtil.setParam(context, "showName", joData.optString("showName"));
                                MKSharedPreferencesUtil.setParam(context, "displayName", joData.optString("displayName"));
                                MKSharedPreferencesUtil.setParam(context, "third_login_type", joData.optInt("third_login_type"));
                                idCardState = joData.optInt("idCardState");

                                // Bind flags are rebuilt before loginSuccess, so code reacting to
                                // the callback reads this account's bindings rather than the
                                // previous account's.
                                JSONArray thirdBindTypeArray = joData.optJSONArray("bind_third_login_type");
                                fcm_uid = joData.optString("uuid");
                                isLogin = true;
                                jxBindThirdData(thirdBindTypeArray);

                                Boolean isVisitor = false;
                                // third_login_type 0 is reported to the host as a visitor login.
                                if (joData.optInt("third_login_type") == 0) {
                                    isVisitor = true;
                                }

                                // loginSuccess may open the real-name form instead of the callback
                                // when idCardState is 0; the welcome toast and the websocket start
                                // either way.
                                loginSuccess(joData.optString("showName"), isVisitor);
                                showWelcome(joData.optString("displayName"));
                                runWebsocket(fcm_uid);

                            }
                        }
                    } else {
                        loginFail();
                    }

                } catch (JSONException e) {
                    loginFail();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                loginFail();
                MKLogger.i(TAG, "onFailure:" + error.toString());
            }
        });

    }

    /**
     * 接口自动登录
     */
    public void goAutoLogin(String account) {
        // Sends the stored uuid and token. On an error reply a stored third_login_type of 0 falls
        // back to a new tourist login with the same account id; any other type opens the
        // login-invalid screen.
        this.account = account;
        MKAutoLoginMethod method = new MKAutoLoginMethod();
        method.uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
        method.token = (String) MKSharedPreferencesUtil.getParam(context, "token", "");

        method.post(new MKLoadingHandler(context) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(TAG, "goAutoLogin:" + content);
                JSONObject jo = null;
                JSONObject joData;
                Boolean isVisitor;
                try {
                    jo = new JSONObject(content);
                    if (jo != null) {
                        if (jo.optInt("error") != 0) {
                            int loginType = (int) MKSharedPreferencesUtil.getParam(context, "third_login_type", 0);
                            if (loginType == 0) {
                                goTouristLogin(context, account);
                            } else {
                                showLoginInvalidActivity(account);
                            }

                        } else {
                            joData = jo.optJSONObject("data");
                            if (joData == null) {
                                // Missing data, a null object and bad JSON all go to
                                // showLoginInvalidActivity, which itself repeats the tourist
                                // fallback for type 0.
                                showLoginInvalidActivity(account);

                            } else {

                                MKSharedPreferencesUtil.setParam(context, "uuid", joData.optString("uuid"));
                                MKSharedPreferencesUtil.setParam(context, "token", joData.optString("token"));
                                MKSharedPreferencesUtil.setParam(context, "showName", joData.optString("showName"));
                                MKSharedPreferencesUtil.setParam(context, "displayName", joData.optString("displayName"));
                                idCardState = joData.optInt("idCardState");
                                fcm_uid = joData.optString("uuid");
                                isLogin = true;
                                isVisitor = false;

                                if (joData.optInt("third_login_type") == 0) {
                                    isVisitor = true;
                                }
                                loginSuccess(joData.optString("showName"), isVisitor);

                                // Here third_login_type is saved after loginSuccess has already
                                // fired, while the bind flags are rebuilt afterwards as well.
                                MKSharedPreferencesUtil.setParam(context, "third_login_type", joData.optInt("third_login_type"));
                                JSONArray thirdBindTypeArray = joData.optJSONArray("bind_third_login_type");
                                jxBindThirdData(thirdBindTypeArray);

                                showWelcome(joData.optString("displayName"));
                                runWebsocket(fcm_uid);

                            }
                        }
                    } else {
                        showLoginInvalidActivity(account);
                    }

                } catch (JSONException e) {
                    showLoginInvalidActivity(account);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure reports loginFail and shows the network-error toast; unlike an
                // error reply it does not retry as a tourist.
                loginFail();
                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error"))).show();
            }
        });

    }


    /***
     * type 第三方信息
     * @param mContext
     * @param open_id   open_id
     * @param token    token
     * @param code     授权码
     * @param type     登录类型 type  1 微信 2 qq
     */
    public void goThreadLogin(final Activity mContext, String open_id, String token, String code, int type) {
        // type is sent as a string. The reply handler compares the returned uuid with the stored
        // one to tell a re-login into the current account from a switch into another.
        MKThreadLoginMethod method = new MKThreadLoginMethod();
        method.open_id = open_id;
        method.token = token;
        method.code = code;
        method.type = type + "";
        method.post(new MKLoadingHandler(mContext) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(TAG, "==goThreadLogin==" + content);

                JSONObject jo = null;
                JSONObject joData;
                try {
                    jo = new JSONObject(content);
                    if (jo != null) {
                        if (jo.optInt("error") != 0) {
                            // An error reply passes the server msg to switchLoginFail; missing
                            // data or bad JSON pass an empty message, which makes switchLoginFail
                            // build its text from the switch_type preference.
                            switchLoginFail(jo.optString("msg"));
                        } else {
                            joData = jo.optJSONObject("data");
                            if (joData == null) {
                                switchLoginFail("");
                            } else {

                                String uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
                                // Same account while not in the login-invalid flow: the top SDK
                                // screen closes, tip variant 0 opens, the stored session and user
                                // center are refreshed, but no login callback fires.
                                if (uuid.equals(joData.optString("uuid")) && !isLoginInvaildIn) {
                                    MKActivityManager.getAppManager().finishActivity();
                                    goSwitchAccountTipActivity(0);

                                    MKSharedPreferencesUtil.setParam(context, "uuid", joData.optString("uuid"));
                                    MKSharedPreferencesUtil.setParam(context, "token", joData.optString("token"));
                                    MKSharedPreferencesUtil.setParam(context, "showName", joData.optString("showName"));
                                    MKSharedPreferencesUtil.setParam(context, "displayName", joData.optString("displayName"));
                                    MKSharedPreferencesUtil.setParam(context, "third_login_type", joData.optInt("third_login_type"));

                                    idCardState = joData.optInt("idCardState");
                                    fcm_uid = joData.optString("uuid");
                                    isLogin = true;

                                    JSONArray thirdBindTypeArray = joData.optJSONArray("bind_third_login_type");
                                    jxBindThirdData(thirdBindTypeArray);
                                    if (onRefreshUserCenterUIListener != null) {
                                        onRefreshUserCenterUIListener.refreshUI();
                                    }

                                } else {
                                    MKSharedPreferencesUtil.setParam(context, "uuid", joData.optString("uuid"));
                                    MKSharedPreferencesUtil.setParam(context, "token", joData.optString("token"));
                                    MKSharedPreferencesUtil.setParam(context, "showName", joData.optString("showName"));
                                    MKSharedPreferencesUtil.setParam(context, "displayName", joData.optString("displayName"));
                                    MKSharedPreferencesUtil.setParam(context, "third_login_type", joData.optInt("third_login_type"));

                                    idCardState = joData.optInt("idCardState");
                                    fcm_uid = joData.optString("uuid");
                                    isLogin = true;

                                    JSONArray thirdBindTypeArray = joData.optJSONArray("bind_third_login_type");
                                    jxBindThirdData(thirdBindTypeArray);

                                    // A different account, or any account during the login-invalid
                                    // flow: the session is replaced and the one-key page is
                                    // dismissed before the path splits on isLoginInvaildIn.
                                    closeOneKeyActivity();

                                    // Coming from the login-invalid screen this is a fresh login,
                                    // so every SDK screen closes and the host receives
                                    // loginSuccess.
                                    if (isLoginInvaildIn) {
                                        MKActivityManager.getAppManager().finishAllActivity();
                                        showWelcome(joData.optString("displayName"));

                                        Boolean isVisitor = false;
                                        if (joData.optInt("third_login_type") == 0) {
                                            isVisitor = true;
                                        }
                                        loginSuccess(joData.optString("showName"), isVisitor);
                                    } else {
                                        if (onRefreshUserCenterUIListener != null) {
                                            onRefreshUserCenterUIListener.refreshUI();
                                        }
                                        MKActivityManager.getAppManager().finishActivity();
                                        // Otherwise this is an in-game switch: isNew 1 opens tip
                                        // variant 1 and fires no switch callback here, while any
                                        // other value closes every SDK screen and calls
                                        // switchLoginSuccess.
                                        if (joData.optInt("isNew") == 1) {
                                            goSwitchAccountTipActivity(1);
                                        } else {
                                            MKActivityManager.getAppManager().finishAllActivity();
                                            switchLoginSuccess(joData.optString("showName"), joData.optString("displayName"));
                                        }
                                    }

                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    switchLoginFail("");

                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure only shows the toast; neither switchLoginFail nor the host
                // listener is called.
                MKLogger.i(TAG, "===" + error.toString());

                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error"))).show();
            }
        });
    }

    /***
     * type 第三方信息
     * @param mContext
     * @param mobile   手机号
     * @param code    手机验证码
     */
    public void goThreadPhoneLogin(final Activity mContext, String mobile, String code) {
        // Phone-code variant of goThreadLogin with the same reply handling; it also sends the
        // stored account as user_name and uses the plain response handler instead of
        // MKLoadingHandler.
        MKMobileLoginMethod method = new MKMobileLoginMethod();
        method.mobile = mobile;
        method.code = code;
        method.user_name = account;
        method.post(new MKAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(TAG, "==goThreadLogin==" + content);

                JSONObject jo = null;
                JSONObject joData;
                try {
                    jo = new JSONObject(content);
                    if (jo != null) {
                        if (jo.optInt("error") != 0) {
                            switchLoginFail(jo.optString("msg"));
                        } else {
                            joData = jo.optJSONObject("data");
                            if (joData == null) {
                                switchLoginFail("");
                            } else {

                                String uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
                                if (uuid.equals(joData.optString("uuid")) && !isLoginInvaildIn) {
                                    MKActivityManager.getAppManager().finishActivity();
                                    goSwitchAccountTipActivity(0);
                                    MKSharedPreferencesUtil.setParam(context, "uuid", joData.optString("uuid"));
                                    MKSharedPreferencesUtil.setParam(context, "token", joData.optString("token"));
                                    MKSharedPreferencesUtil.setParam(context, "showName", joData.optString("showName"));
                                    MKSharedPreferencesUtil.setParam(context, "displayName", joData.optString("displayName"));
                                    MKSharedPreferencesUtil.setParam(context, "third_login_type", joData.optInt("third_login_type"));
                                    idCardState = joData.optInt("idCardState");
                                    fcm_uid = joData.optString("uuid");
                                    isLogin = true;
                                    JSONArray thirdBindTypeArray = joData.optJSONArray("bind_third_login_type");
                                    jxBindThirdData(thirdBindTypeArray);
                                    if (onRefreshUserCenterUIListener != null) {
                                        onRefreshUserCenterUIListener.refreshUI();
                                    }

                                } else {
                                    MKSharedPreferencesUtil.setParam(context, "uuid", joData.optString("uuid"));
                                    MKSharedPreferencesUtil.setParam(context, "token", joData.optString("token"));
                                    MKSharedPreferencesUtil.setParam(context, "showName", joData.optString("showName"));
                                    MKSharedPreferencesUtil.setParam(context, "displayName", joData.optString("displayName"));
                                    MKSharedPreferencesUtil.setParam(context, "third_login_type", joData.optInt("third_login_type"));

                                    idCardState = joData.optInt("idCardState");
                                    fcm_uid = joData.optString("uuid");
                                    isLogin = true;

                                    JSONArray thirdBindTypeArray = joData.optJSONArray("bind_third_login_type");
                                    jxBindThirdData(thirdBindTypeArray);

                                    closeOneKeyActivity();

                                    if (isLoginInvaildIn) {
                                        MKActivityManager.getAppManager().finishAllActivity();
                                        showWelcome(joData.optString("displayName"));

                                        Boolean isVisitor = false;
                                        if (joData.optInt("third_login_type") == 0) {
                                            isVisitor = true;
                                        }
                                        loginSuccess(joData.optString("showName"), isVisitor);
                                    } else {
                                        if (onRefreshUserCenterUIListener != null) {
                                            onRefreshUserCenterUIListener.refreshUI();
                                        }
                                        MKActivityManager.getAppManager().finishActivity();
                                        if (joData.optInt("isNew") == 1) {
                                            goSwitchAccountTipActivity(1);
                                        } else {
                                            MKActivityManager.getAppManager().finishAllActivity();
                                            switchLoginSuccess(joData.optString("showName"), joData.optString("displayName"));
                                        }
                                    }

                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    switchLoginFail("");

                }
            }

            @Override
            public void onFailure(Throwable error) {
                MKLogger.i(TAG, "goThreadBind:onFailure");
                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error"))).show();

            }
        });
    }

    /***
     * 第三方一键
     * @param mContext
     * @param verify_token
     */
    public void goThreadOneKeyTokenLogin(final Activity mContext, String verify_token) {
        // One-key variant taking the token produced by the verification page; reply handling
        // matches goThreadLogin, except that the same-account branch also dismisses the one-key
        // page.
        MKMobileTokenLoginMethod method = new MKMobileTokenLoginMethod();
        method.verify_token = verify_token;
        method.post(new MKLoadingHandler(mContext) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(TAG, "==goThreadLogin==" + content);

                JSONObject jo = null;
                JSONObject joData;
                try {
                    jo = new JSONObject(content);
                    if (jo != null) {
                        if (jo.optInt("error") != 0) {
                            switchLoginFail(jo.optString("msg"));
                        } else {
                            joData = jo.optJSONObject("data");
                            if (joData == null) {
                                switchLoginFail("");
                            } else {

                                String uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
                                if (uuid.equals(joData.optString("uuid")) && !isLoginInvaildIn) {
                                    MKActivityManager.getAppManager().finishActivity();
                                    goSwitchAccountTipActivity(0);
                                    MKSharedPreferencesUtil.setParam(context, "uuid", joData.optString("uuid"));
                                    MKSharedPreferencesUtil.setParam(context, "token", joData.optString("token"));
                                    MKSharedPreferencesUtil.setParam(context, "showName", joData.optString("showName"));
                                    MKSharedPreferencesUtil.setParam(context, "displayName", joData.optString("displayName"));
                                    MKSharedPreferencesUtil.setParam(context, "third_login_type", joData.optInt("third_login_type"));
                                    idCardState = joData.optInt("idCardState");
                                    fcm_uid = joData.optString("uuid");
                                    isLogin = true;
                                    JSONArray thirdBindTypeArray = joData.optJSONArray("bind_third_login_type");
                                    jxBindThirdData(thirdBindTypeArray);
                                    if (onRefreshUserCenterUIListener != null) {
                                        onRefreshUserCenterUIListener.refreshUI();
                                    }
                                    closeOneKeyActivity();

                                } else {
                                    MKSharedPreferencesUtil.setParam(context, "uuid", joData.optString("uuid"));
                                    MKSharedPreferencesUtil.setParam(context, "token", joData.optString("token"));
                                    MKSharedPreferencesUtil.setParam(context, "showName", joData.optString("showName"));
                                    MKSharedPreferencesUtil.setParam(context, "displayName", joData.optString("displayName"));
                                    MKSharedPreferencesUtil.setParam(context, "third_login_type", joData.optInt("third_login_type"));

                                    idCardState = joData.optInt("idCardState");
                                    fcm_uid = joData.optString("uuid");
                                    isLogin = true;

                                    JSONArray thirdBindTypeArray = joData.optJSONArray("bind_third_login_type");
                                    jxBindThirdData(thirdBindTypeArray);

                                    closeOneKeyActivity();

                                    if (isLoginInvaildIn) {
                                        MKActivityManager.getAppManager().finishAllActivity();
                                        showWelcome(joData.optString("displayName"));

                                        Boolean isVisitor = false;
                                        if (joData.optInt("third_login_type") == 0) {
                                            isVisitor = true;
                                        }
                                        loginSuccess(joData.optString("showName"), isVisitor);
                                    } else {
                                        if (onRefreshUserCenterUIListener != null) {
                                            onRefreshUserCenterUIListener.refreshUI();
                                        }
                                        MKActivityManager.getAppManager().finishActivity();
                                        if (joData.optInt("isNew") == 1) {
                                            goSwitchAccountTipActivity(1);
                                        } else {
                                            MKActivityManager.getAppManager().finishAllActivity();
                                            switchLoginSuccess(joData.optString("showName"), joData.optString("displayName"));
                                        }
                                    }

                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    switchLoginFail("");

                }
            }

            @Override
            public void onFailure(Throwable error) {
                MKLogger.i(TAG, "===" + error.toString());

                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error"))).show();
            }
        });

    }


    /***
     * type 第三方信息  绑定
     * @param third_token
     * @param code
     * @param type
     */
    public void goThreadBind(String third_token, String code, int type) {
        // Binds a third-party account to the session whose uuid and token are read from
        // preferences, so a login must have stored them first.
        MKThreadBindMethod method = new MKThreadBindMethod();
        method.third_token = third_token;
        method.type = type + "";
        method.code = code;

        method.uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
        method.token = (String) MKSharedPreferencesUtil.getParam(context, "token", "");

        method.post(new MKAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(TAG, "goThreadBind:" + content);

                JSONObject jo = null;
                JSONObject joData;
                try {
                    jo = new JSONObject(content);
                    if (jo != null) {
                        if (jo.optInt("error") != 0) {
                            // Error 10 or 11 shows an already-bound toast whose prefix follows the
                            // switch_type preference (1 phone, 2 weixin, 3 qq); with any other
                            // switch_type nothing is shown. Every other error goes to
                            // bindAccountFail.
                            if (jo.optInt("error") == 11 || jo.optInt("error") == 10) {

                                if ((int) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 1) {
                                    mkToast(context, "该手机" + context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_bind_account_binded"))).show();
                                } else if ((int) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 2) {
                                    mkToast(context, "该微信" + context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_bind_account_binded"))).show();
                                } else if ((int) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 3) {
                                    mkToast(context, "该QQ" + context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_bind_account_binded"))).show();
                                }


                            } else {
                                bindAccountFail(jo.optString("msg"));

                            }
                        } else {
                            joData = jo.optJSONObject("data");
                            if (joData == null) {
                                bindAccountFail("");

                            } else {
                                // The reply carries a refreshed session that replaces the stored
                                // one; fcm_uid is updated, while idCardState and isLogin stay as
                                // they were.
                                MKSharedPreferencesUtil.setParam(context, "uuid", joData.optString("uuid"));
                                MKSharedPreferencesUtil.setParam(context, "token", joData.optString("token"));
                                MKSharedPreferencesUtil.setParam(context, "showName", joData.optString("showName"));
                                MKSharedPreferencesUtil.setParam(context, "displayName", joData.optString("displayName"));
                                MKSharedPreferencesUtil.setParam(context, "third_login_type", joData.optInt("third_login_type"));

                                fcm_uid = joData.optString("uuid");

                                JSONArray thirdBindTypeArray = joData.optJSONArray("bind_third_login_type");

                                jxBindThirdData(thirdBindTypeArray);
                                closeOneKeyActivity();
                                // Both refresh listeners and the host's bindSuccess receive the
                                // new state, with the reply's third_login_type passed to the host,
                                // before the success toast appears.
                                if (onRefreshUserCenterUIListener != null) {
                                    onRefreshUserCenterUIListener.refreshUI();
                                }

                                if (onRefreshBindAccountUIListener != null) {
                                    onRefreshBindAccountUIListener.refreshUI();
                                }

                                if (onLoginStateListener != null) {
                                    onLoginStateListener.bindSuccess(joData.optInt("third_login_type"));
                                }

                                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_bind_success"))).show();


                            }
                        }
                    }

                } catch (JSONException e) {
                    bindAccountFail("");

                }
            }

            @Override
            public void onFailure(Throwable error) {
                MKLogger.i(TAG, "goThreadBind:onFailure");
                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error"))).show();
            }
        });
    }

    /***
     * @param mContext
     * @param mobile
     * @param code
     */
    public void goThreadPhoneBind(final Activity mContext, String mobile, String code) {
        // Phone-code binding. Only error 11 gets the phone-already-bound toast, so error 10 goes
        // to bindAccountFail here; on success the top SDK screen is also finished.
        MKMobileBindMethod method = new MKMobileBindMethod();
        method.mobile = mobile;
        method.code = code;
        method.uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
        method.token = (String) MKSharedPreferencesUtil.getParam(context, "token", "");
        method.user_name = account;
        method.post(new MKAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(TAG, "goThreadBind:" + content);

                JSONObject jo = null;
                JSONObject joData;
                try {
                    jo = new JSONObject(content);
                    if (jo != null) {
                        if (jo.optInt("error") != 0) {

                            if (jo.optInt("error") == 11) {

                                mkToast(context, "该手机" + context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_bind_account_binded"))).show();

                            } else {
                                bindAccountFail(jo.optString("msg"));
                            }
                        } else {
                            joData = jo.optJSONObject("data");
                            if (joData == null) {
                                bindAccountFail("");

                            } else {
                                MKSharedPreferencesUtil.setParam(context, "uuid", joData.optString("uuid"));
                                MKSharedPreferencesUtil.setParam(context, "token", joData.optString("token"));
                                MKSharedPreferencesUtil.setParam(context, "showName", joData.optString("showName"));
                                MKSharedPreferencesUtil.setParam(context, "displayName", joData.optString("displayName"));
                                MKSharedPreferencesUtil.setParam(context, "third_login_type", joData.optInt("third_login_type"));

                                JSONArray thirdBindTypeArray = joData.optJSONArray("bind_third_login_type");
                                jxBindThirdData(thirdBindTypeArray);
                                closeOneKeyActivity();
                                if (onRefreshUserCenterUIListener != null) {
                                    onRefreshUserCenterUIListener.refreshUI();
                                }

                                if (onRefreshBindAccountUIListener != null) {
                                    onRefreshBindAccountUIListener.refreshUI();
                                }

                                if (onLoginStateListener != null) {
                                    onLoginStateListener.bindSuccess(joData.optInt("third_login_type"));
                                }

                                MKActivityManager.getAppManager().finishActivity();
                                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_bind_success"))).show();


                            }
                        }
                    }

                } catch (JSONException e) {
                    bindAccountFail("");

                }
            }

            @Override
            public void onFailure(Throwable error) {
                MKLogger.i(TAG, "goThreadBind:onFailure");
                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error"))).show();

            }
        });
    }

    /***
     * @param mContext
     * @param verify_token
     */
    public void goThreadOneKeyTokenBind(final Activity mContext, String verify_token) {
        // Binding with a one-key token, sent with verify_channel "jiguang". Error handling matches
        // goThreadPhoneBind; on success only the one-key page is closed, no other SDK screen.
        MKMobileTokenBindMethod method = new MKMobileTokenBindMethod();
        method.verify_token = verify_token;
        method.verify_channel = "jiguang";
        method.uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
        method.token = (String) MKSharedPreferencesUtil.getParam(context, "token", "");
        method.user_name = account;
        method.post(new MKAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(TAG, "goThreadBind:" + content);

                JSONObject jo = null;
                JSONObject joData;
                try {
                    jo = new JSONObject(content);
                    if (jo != null) {
                        if (jo.optInt("error") != 0) {

                            if (jo.optInt("error") == 11) {

                                mkToast(context, "该手机" + context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_bind_account_binded"))).show();

                            } else {
                                bindAccountFail(jo.optString("msg"));
                            }
                        } else {
                            joData = jo.optJSONObject("data");
                            if (joData == null) {
                                bindAccountFail("");

                            } else {
                                MKSharedPreferencesUtil.setParam(context, "uuid", joData.optString("uuid"));
                                MKSharedPreferencesUtil.setParam(context, "token", joData.optString("token"));
                                MKSharedPreferencesUtil.setParam(context, "showName", joData.optString("showName"));
                                MKSharedPreferencesUtil.setParam(context, "displayName", joData.optString("displayName"));
                                MKSharedPreferencesUtil.setParam(context, "third_login_type", joData.optInt("third_login_type"));

                                JSONArray thirdBindTypeArray = joData.optJSONArray("bind_third_login_type");
                                jxBindThirdData(thirdBindTypeArray);
                                closeOneKeyActivity();
                                if (onRefreshUserCenterUIListener != null) {
                                    onRefreshUserCenterUIListener.refreshUI();
                                }

                                if (onRefreshBindAccountUIListener != null) {
                                    onRefreshBindAccountUIListener.refreshUI();
                                }

                                if (onLoginStateListener != null) {
                                    onLoginStateListener.bindSuccess(joData.optInt("third_login_type"));
                                }

                                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_bind_success"))).show();

                            }
                        }
                    }

                } catch (JSONException e) {
                    bindAccountFail("");

                }
            }

            @Override
            public void onFailure(Throwable error) {
                MKLogger.i(TAG, "goThreadBind:onFailure");
                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error"))).show();

            }
        });
    }


    /**
     * 实名认证结果
     *
     * @param name
     * @param idcard
     */
    public void goRealNameVerify(String name, String idcard) {
        // Submits name and id number for the stored session; on success the verified login is
        // completed, and a pay blocked for verification is replayed.
        MKRealNameVerifyMethod method = new MKRealNameVerifyMethod();
        method.idcard = idcard;
        method.name = name;
        method.uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
        method.token = (String) MKSharedPreferencesUtil.getParam(context, "token", "");
        method.post(new MKAsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            MKLogger.i(TAG, "goThreadBind:" + content);

                            JSONObject jo = null;
                            JSONObject joData;
                            try {
                                // An unparsable reply is dropped with no toast and no callback.
                                jo = new JSONObject(content);
                            } catch (JSONException e) {
                                return;
                            }
                            try {
                                if (jo != null) {
                                    if (jo.optInt("error") != 0) {
                                        // An error reply toasts the server msg; getString throws
                                        // when msg is absent, and the outer catch then swallows
                                        // it.
                                        mkToast(context, jo.getString("msg")).show();
                                    } else {
                                        joData = jo.optJSONObject("data");
                                        if (joData != null) {
                                            MKSharedPreferencesUtil.setParam(context, "uuid", joData.optString("uuid"));
                                            MKSharedPreferencesUtil.setParam(context, "token", joData.optString("token"));
                                            MKSharedPreferencesUtil.setParam(context, "showName", joData.optString("showName"));
                                            MKSharedPreferencesUtil.setParam(context, "displayName", joData.optString("displayName"));
                                            MKSharedPreferencesUtil.setParam(context, "third_login_type", joData.optInt("third_login_type"));

                                            idCardState = joData.optInt("idCardState");
                                            fcm_uid = joData.optString("uuid");
                                            mkToast(context, "认证成功").show();
                                            // After verification every SDK screen closes, the host
                                            // gets nameAuthSuccessCallBack, and the pending login
                                            // completes through the path recorded in
                                            // isSwitchLogin, both calls receiving the stored uuid.
                                            // If the reply still says idCardState 0, that path
                                            // opens the real-name form again.
                                            MKActivityManager.getAppManager().finishAllActivity();
                                            if (onLoginStateListener != null) {
                                                onLoginStateListener.nameAuthSuccessCallBack(idCardState);
                                            }
                                            if (isSwitchLogin) {
                                                switchLoginSuccess((String) MKSharedPreferencesUtil.getParam(context, "uuid", ""), (String) MKSharedPreferencesUtil.getParam(context, "displayName", ""));
                                            } else {
                                                loginSuccess((String) MKSharedPreferencesUtil.getParam(context, "uuid", ""), false);
                                            }

                                            // A pay blocked with 10001 is replayed with the order
                                            // and listener saved when it was blocked; the flag is
                                            // cleared first so the replay starts clean.
                                            if (isPayRealNameVerify) {
                                                isPayRealNameVerify = false;
                                                pay(context, mkOrderInfo, onMKPayStateListener);
                                            }

                                        }

                                    }
                                }
                            } catch (JSONException e) {

                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            MKLogger.i(TAG, "goThreadBind:onFailure");
                            mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error"))).show();

                        }
                    }

        );
    }

    /**
     * 发起支付并设置支付监听接口
     *
     * @param activity
     * @param orderInfo
     * @param payStateListener
     */
    public void pay(final Context activity, final MKOrderInfo orderInfo, OnMKPayStateListener payStateListener) {
        // Listener and order are saved first so payDoneHandler and any replay after verification
        // use them.
        onMKPayStateListener = payStateListener;
        mkOrderInfo = orderInfo;
        isPayRealNameVerify = false;
        //无需支付防沉迷校验时直接打开支付页
        if (idCardState == 3 || fcmOpen == 2 || fcmPayOpen == 2) {
            // Direct path, taken when idCardState is 3 or either fcm switch is 2. With the config
            // defaults both switches are 2, so every pay opens the page straight away.
            String url = "https://api.example/order/android/paypage?";
            if (orderInfo != null) {
                // The page address is the base plus the query MKHttpUtil.makeRquest builds from
                // the order data and the game_secret parameter; a null order gets a query built
                // from an empty map.
                url += MKHttpUtil.makeRquest(orderInfo.getData(), paramsMap.get("game_secret"));
                Log.e(TAG, url);
            } else {
                url += MKHttpUtil.makeRquest(new HashMap<String, String>(), paramsMap.get("game_secret"));
            }
            if (!TextUtils.isEmpty(url)) {
                Intent i = new Intent();
                i.setClass(activity, MKPayWeb.class);
                i.putExtra("url", url);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an
                // Activity, which this method accepts.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(i);
            }
        } else {
            // Otherwise the server checks this payment first, using the account, the stored uuid
            // and token and the order's pay_money.
            MKPayFcmCheckMethod m = new MKPayFcmCheckMethod();
            m.user_name = account;
            m.uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
            m.token = (String) MKSharedPreferencesUtil.getParam(context, "token", "");
            m.pay_money = orderInfo.getPay_money() + "";
            m.postOrder(new MKLoadingHandler(context) {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    Log.e(TAG, content);
                    JSONObject jo = null;
                    try {
                        jo = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jo != null) {
                        String fcm_tip_msg = jo.optString("msg");
                        // error 0 opens the same pay page as the direct path.
                        if (jo.optInt("error") == 0) {
                            String url = "https://api.example/order/android/paypage?";
                            if (orderInfo != null) {
                                url += MKHttpUtil.makeRquest(orderInfo.getData(), paramsMap.get("game_secret"));
                            } else {
                                Log.w(TAG, "订单信息为空");
                                url += MKHttpUtil.makeRquest(new HashMap<String, String>(), paramsMap.get("game_secret"));
                            }
                            if (!TextUtils.isEmpty(url)) {
                                Intent i = new Intent();
                                i.setClass(activity, MKPayWeb.class);
                                i.putExtra("url", url);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(i);
                            }
                        } else if (jo.optInt("error") == 10002 || (jo.optInt("error") == 10003) || (jo.optInt("error") == 10004)) {
                            // 10002, 10003 and 10004 open tip screen one with the server msg;
                            // 10001 marks the pay for replay and opens tip screen two; any other
                            // code only toasts the msg. An unparsable reply does nothing.
                            goFcmTipOneActivity(activity, fcm_tip_msg, 0, 0);
                        } else if (jo.optInt("error") == 10001) {
                            isPayRealNameVerify = true;
                            goFcmTipTwoActivity(context, "", 0, 0);
                        } else {
                            mkToast(context, fcm_tip_msg).show();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    // Every network failure shows the fixed re-login text; the pay listener is not
                    // called.
                    Toast.makeText(activity, "登录态已失效,请重新登录", Toast.LENGTH_SHORT).show();

                }
            });
        }

    }

    /**
     * Applies a session JSON produced after verification: raises isRealNameVerify, stores the
     * session fields and idCardState, notifies the host, then completes the login through the path
     * isSwitchLogin selects, as goRealNameVerify does. content must parse as JSON.
     */
    public void refreshSsid(String content) {
        isRealNameVerify = true;
        Log.e(TAG, "content===" + content);
        JSONObject joData = null;
        try {
            joData = new JSONObject(content);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        MKSharedPreferencesUtil.setParam(context, "uuid", joData.optString("uuid"));
        MKSharedPreferencesUtil.setParam(context, "token", joData.optString("token"));
        MKSharedPreferencesUtil.setParam(context, "showName", joData.optString("showName"));
        MKSharedPreferencesUtil.setParam(context, "displayName", joData.optString("displayName"));
        MKSharedPreferencesUtil.setParam(context, "third_login_type", joData.optInt("third_login_type"));
        idCardState = joData.optInt("idCardState");
        fcm_uid = joData.optString("uuid");
        if (onLoginStateListener != null)
            onLoginStateListener.nameAuthSuccessCallBack(idCardState);
        if (isSwitchLogin) {
            switchLoginSuccess((String) MKSharedPreferencesUtil.getParam(context, "uuid", ""), (String) MKSharedPreferencesUtil.getParam(context, "displayName", ""));
        } else {
            loginSuccess((String) MKSharedPreferencesUtil.getParam(context, "uuid", ""), false);
        }
    }

    /**
     * Only idCardState 0 opens the real-name form; any other state is reported straight back
     * through nameAuthSuccessCallBack.
     */
    public void goNameAuthActivity(Context activity) {
        if (idCardState == 0) {
            Intent i = new Intent();
            i.setClass(activity, MKUserRealNameActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(i);
        } else {
            if (onLoginStateListener != null) {
                onLoginStateListener.nameAuthSuccessCallBack(idCardState);
            }
        }
    }

    /**
     * Passes state, type and message as extras. runOnMainThead uses type 1 with fcmMsg, and the
     * pay check uses type 0 with the server msg.
     */
    public void goFcmTipOneActivity(Context activity, String fcm_tip_msg, int mk_fcm_state, int mk_fcm_type) {
        Intent i = new Intent();
        i.setClass(activity, MKFCMOneTipActivity.class);
        i.putExtra("mk_fcm_state", mk_fcm_state);
        i.putExtra("mk_fcm_type", mk_fcm_type);
        i.putExtra("fcm_tip_msg", fcm_tip_msg);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }

    /**
     * Same extras as tip screen one; the pay check opens it for error 10001 with an empty message.
     */
    public void goFcmTipTwoActivity(Context activity, String fcm_tip_msg, int mk_fcm_state, int mk_fcm_type) {
        Intent i = new Intent();
        i.setClass(activity, MKFCMTwoTipActivity.class);
        i.putExtra("mk_fcm_state", mk_fcm_state);
        i.putExtra("mk_fcm_type", mk_fcm_type);
        i.putExtra("fcm_tip_msg", fcm_tip_msg);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }

    /**
     * Once UserPolicyActivate is true, init succeeds here without showing anything; this class
     * only ever sets that flag to true.
     */
    public void showPrivacyActivity(String pri_url) {

        Boolean isUserPolicyActivate = (Boolean) MKSharedPreferencesUtil.getParam(context, "UserPolicyActivate", false);
        if (isUserPolicyActivate) {
            initSuccess();
        } else {
            Intent intent = new Intent();
            intent.setClass(context, MKPrivacyActivity.class);
            intent.putExtra("pri_url", pri_url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * Opens the privacy tip screen from the shared context.
     */
    public void showPrivacyTipActivity() {
        Intent intent = new Intent();
        intent.setClass(context, MKPrivacyTipActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Tourist accounts (stored third_login_type 0) are re-created with goTouristLogin without any
     * screen; other types see the login-invalid screen.
     */
    public void showLoginInvalidActivity(String account) {
        int loginType = (int) MKSharedPreferencesUtil.getParam(context, "third_login_type", 0);
        if (loginType == 0) {


            goTouristLogin(context, account);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, MKLoginInvalidActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * These launchers start their screen from the shared context with FLAG_ACTIVITY_NEW_TASK, so
     * initMKSDK or a login must have set that context.
     */
    public void goBindAccountActivity() {
        Intent intent = new Intent();
        intent.setClass(context, MKBindAccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void goMobileInputBindActivity() {
        Intent intent = new Intent();
        intent.setClass(context, MKBindAccountPhoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void goMobileInputLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(context, MKSwitchAccountPhoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void goSwitchAccountActivity() {
        Intent intent = new Intent();
        intent.setClass(context, MKSwitchAccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The handlers pass 0 after a re-login into the same account and 1 after switching into a new
     * account (isNew 1).
     */
    public void goSwitchAccountTipActivity(int switch_account_tip) {
        Intent intent = new Intent();
        intent.setClass(context, MKSwitchAccountTipActivity.class);
        intent.putExtra("switch_account_tip", switch_account_tip);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void goSwitchAccountTouristTipActivity() {
        Intent intent = new Intent();
        intent.setClass(context, MKSwitchAccountTouristTipActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void goUserCenterActivity() {
        if (MKSharedPreferencesUtil.getParam(context, "uuid", "") != null && ((String) MKSharedPreferencesUtil.getParam(context, "uuid", "")).length() > 0) {
            Intent intent = new Intent();
            intent.setClass(context, MKUserCenterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, MKUserCenterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void goUserCenterPrivacyActivity() {
        Intent intent = new Intent();
        intent.setClass(context, MKUserCenterPrivacyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The dialogs use type 1 for login and 2 for bind, and login_type 1 for the weixin icon and 2
     * for the qq icon; those icons pass an empty verify_token.
     */
    public void goOneKeyLoginLoadingActivity(int type, int login_type, String verify_token) {
        Intent intent = new Intent();
        intent.setClass(context, MKOneKeyLoginLoadingActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("login_type", login_type);
        intent.putExtra("verify_token", verify_token);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The one-key page opens only when isGetPhoneNumber is set. The config is built twice, so the
     * two arguments hold separate view instances.
     */
    public void oneKeyLoginActivity() {
        if (isGetPhoneNumber) {
            JVerificationInterface.setCustomUIWithConfig(getDialogPortraitConfigLogin(), getDialogPortraitConfigLogin());
            JVerificationInterface.loginAuth(context, true, new VerifyListener() {
                @Override
                public void onResult(int code, String token, String operator) {
                    Log.e(TAG, "onResult: code=" + code + ",operator=" + operator);
                    // Only result code 6000 carries the token on to the loading screen with type
                    // 1; every other code is just logged.
                    if (code == 6000) {
                        Intent intent = new Intent();
                        intent.setClass(context, MKOneKeyLoginLoadingActivity.class);
                        intent.putExtra("verify_token", token);
                        intent.putExtra("type", 1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            goMobileInputLoginActivity();
        }
    }

    /**
     * Bind counterpart of oneKeyLoginActivity: same check, but the bind dialog config, type 2 for
     * the loading screen and the phone-number bind screen as fallback.
     */
    public void oneKeyBindActivity() {
        if (isGetPhoneNumber) {
            JVerificationInterface.setCustomUIWithConfig(getDialogPortraitConfigBind(), getDialogPortraitConfigBind());
            JVerificationInterface.loginAuth(context, true, new VerifyListener() {
                @Override
                public void onResult(int code, String token, String operator) {
                    Log.e(TAG, "onResult: code=" + code + ",operator=" + operator);
                    if (code == 6000) {
                        Intent intent = new Intent();
                        intent.setClass(context, MKOneKeyLoginLoadingActivity.class);
                        intent.putExtra("verify_token", token);
                        intent.putExtra("type", 2);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            goMobileInputBindActivity();
        }
    }

    //一键登录自定义DialogView
    private JVerifyUIConfig getDialogPortraitConfigLogin() {

        // The chain sets the page's own layout, and the views added below sit on top of it with
        // margins converted by dp2Pix.
        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder().setDialogTheme(303, 303, 0, 0, false);

        uiConfigBuilder
                //设置授权界面背景
                .setAuthBGImgPath("mk_background_shape")
                //设置号码栏Y偏移 dp
                .setNumFieldOffsetY(63)
                //设置号码栏字体颜色
                .setNumberColor(-9408400)
                //设置号码字体大小
                .setNumberSize(20)
                //设置号码栏高度 dp
                .setNumberFieldHeight(28)
                //设置号码栏宽度 dp
                .setNumberFieldWidth(128)
                //号码栏X偏移 单位dp
                .setNumFieldOffsetX(88)

                //隐藏 slogan栏
                .setSloganHidden(true)
                // logo图标 隐藏
                .setLogoHidden(true)

                //登录按钮Y偏移 dp
                .setLogBtnOffsetY(101)
                //登录按钮X偏移
                .setLogBtnOffsetX(24)
                //登录按钮 背景照片
                .setLogBtnImgPath("mk_btn1_selector")
                //登录按钮 文字
                .setLogBtnText("本机一键登录")
                //登录按钮文字颜色
                .setLogBtnTextColor(Color.WHITE)
                //登录按钮高度
                .setLogBtnHeight(36)
                //登录按钮宽度
                .setLogBtnWidth(255)

                //是否显示隐私栏
                .setPrivacyState(true)
                //隐藏多选框
                .setPrivacyCheckboxHidden(true)

                //隐私协议栏颜色
                .setAppPrivacyColor(-6250336, Color.BLACK)
                .setAppPrivacyOne("示例相关条款", "http://static.example/protocol/hand_travel_agreement.html")
                //隐私协议栏
                .setPrivacyText("我已同意", "、", "", "")
                //隐私栏宽度
                .setPrivacyTextWidth(255)
                //隐私栏是否有书名号
                .setPrivacyWithBookTitleMark(false)
                //隐私栏加粗
                .setPrivacyTextBold(true)
                //退出时是否有动画
                .setNeedCloseAnim(false)
                //进入时是否有动画
                .setNeedStartAnim(false)
                //隐私栏字体大小
                .setPrivacyTextSize(11)
                //设置隐私栏X偏移 dp
                .setPrivacyOffsetX(24)
                //设置隐私栏Y偏移 dp
                .setPrivacyOffsetY(20)
                //隐私条款是否有下划线
                .setPrivacyUnderlineText(true)
                //隐私界面导航栏颜色
                .setPrivacyNavColor(Color.WHITE);
        // The privacy page's back button is 48 by 48 raw pixels, while its margins go through
        // dp2Pix.
        ImageView closeButton = new ImageView(context);
        RelativeLayout.LayoutParams mLayoutParamsClose = new RelativeLayout.LayoutParams(48, 48);
        //设置边距 dp
        mLayoutParamsClose.setMargins(dp2Pix(context, 20), dp2Pix(context, 20), 0, 0);
        //顶部对齐
        mLayoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeButton.setLayoutParams(mLayoutParamsClose);
        closeButton.setImageResource(MKResourceUtil.getDrawable(context, "mk_back_btn"));
        uiConfigBuilder
                .setPrivacyNavReturnBtn(closeButton)
                .setPrivacyNavColor(Color.WHITE)
                .setPrivacyNavTitleTextColor(Color.BLACK)
                .setPrivacyNavTitleTextSize(18)
                .setAppPrivacyNavTitle1("EXAMPLE相关条款")
                .setPrivacyStatusBarHidden(true)
                ;
        // Close icon pinned to the top-right corner 14 dp in from each edge; unlike the other
        // custom views it is added with true as the second argument and no click callback.
        ImageView closeBtn = new ImageView(context);

        RelativeLayout.LayoutParams mLayoutParamsCloseLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置边距 dp
        mLayoutParamsCloseLP.setMargins(0, dp2Pix(context, 14), dp2Pix(context, 14), 0);
        //右侧对齐
        mLayoutParamsCloseLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        //顶部对齐
        mLayoutParamsCloseLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeBtn.setLayoutParams(mLayoutParamsCloseLP);

        closeBtn.setImageResource(MKResourceUtil.getDrawable("mk_close_btn"));
        uiConfigBuilder.addCustomView(closeBtn, true, null);


        // Title text centered 24 dp below the top.
        TextView oneKeyTitleTV = new TextView(context);
        RelativeLayout.LayoutParams mLayoutParamsTitleLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置边距 dp
        mLayoutParamsTitleLP.setMargins(0, dp2Pix(context, 24), 0, 0);
        //水平居中
        mLayoutParamsTitleLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        //顶部对齐
        mLayoutParamsTitleLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        oneKeyTitleTV.setLayoutParams(mLayoutParamsTitleLP);
        oneKeyTitleTV.setText("账号登录");
        oneKeyTitleTV.setTextColor(Color.BLACK);
        oneKeyTitleTV.setTextSize(18);
        uiConfigBuilder.addCustomView(oneKeyTitleTV, false, null);


        // Divider text at 195 dp, just above the provider icons placed at 225 dp.
        TextView oneKeyOtherLoginTV = new TextView(context);
        RelativeLayout.LayoutParams mLayoutParamsOtherLoginLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置边距 dp
        mLayoutParamsOtherLoginLP.setMargins(0, dp2Pix(context, 195), 0, 0);
        //水平居中
        mLayoutParamsOtherLoginLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        oneKeyOtherLoginTV.setLayoutParams(mLayoutParamsOtherLoginLP);
        oneKeyOtherLoginTV.setText("— 其他登录方式 —");
        oneKeyOtherLoginTV.setTextColor(-9408400);
        oneKeyOtherLoginTV.setTextSize(14);
        uiConfigBuilder.addCustomView(oneKeyOtherLoginTV, false, null);

        //判断第三方是否都开启
        if (qqOpenState == 1 && weixinOpenState == 1) {
            //第三方按钮
            ImageView mWeixinBtn = new ImageView(context);
            // Both providers open: weixin on the left and qq on the right, each 32 dp square and
            // 100 dp in from its edge. Clicks open the loading screen with type 1 and login_type 1
            // or 2.
            mWeixinBtn.setImageResource(MKResourceUtil.getDrawable("mk_weixin"));
            RelativeLayout.LayoutParams mLayoutParamsWeixin = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
            //设置居左对齐 dp
            mLayoutParamsWeixin.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            mLayoutParamsWeixin.setMargins(dp2Pix(context, 100), dp2Pix(context, 225), 0, 0);
            mWeixinBtn.setLayoutParams(mLayoutParamsWeixin);
            uiConfigBuilder.addCustomView(mWeixinBtn, false, new JVerifyUIClickCallback() {
                @Override
                public void onClicked(Context context, View view) {
                    //第三方登录方式
                    goOneKeyLoginLoadingActivity(1, 1, "");
                }
            });

            //第三方按钮
            ImageView mQQBtn = new ImageView(context);
            mQQBtn.setImageResource(MKResourceUtil.getDrawable("mk_qq"));
            RelativeLayout.LayoutParams mLayoutParamsQQ = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
            //设置居右对齐 dp
            mLayoutParamsQQ.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            mLayoutParamsQQ.setMargins(0, dp2Pix(context, 225), dp2Pix(context, 100), 0);
            mQQBtn.setLayoutParams(mLayoutParamsQQ);
            uiConfigBuilder.addCustomView(mQQBtn, false, new JVerifyUIClickCallback() {
                @Override
                public void onClicked(Context context, View view) {
                    goOneKeyLoginLoadingActivity(1, 2, "");
                }
            });
        } else {
            //第三方按钮
            ImageView mThredBtn = new ImageView(context);
            // Otherwise one centered icon is shown: weixin when its state is 1, qq in every other
            // case, including when neither is 1. The click handler repeats the same check.
            if (weixinOpenState == 1) {
                mThredBtn.setImageResource(MKResourceUtil.getDrawable("mk_weixin"));
            } else {
                mThredBtn.setImageResource(MKResourceUtil.getDrawable("mk_qq"));
            }
            RelativeLayout.LayoutParams mLayoutParamsThred = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
            //设置水平居中 dp
            mLayoutParamsThred.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            mLayoutParamsThred.setMargins(0, dp2Pix(context, 225), 0, 0);
            mThredBtn.setLayoutParams(mLayoutParamsThred);
            uiConfigBuilder.addCustomView(mThredBtn, false, new JVerifyUIClickCallback() {
                @Override
                public void onClicked(Context context, View view) {
                    if (weixinOpenState == 1) {
                        //第三方登录方式
                        goOneKeyLoginLoadingActivity(1, 1, "");
                    } else {
                        goOneKeyLoginLoadingActivity(1, 2, "");
                    }

                }
            });
        }
        //自定义按钮
        Button otherPhoneLogin = new Button(context);
        // Alternative-phone button 255 by 38 dp at 145 dp from the top, between the built-in
        // button and the divider; it opens the phone-number login screen.
        otherPhoneLogin.setText("其他手机登录");
        otherPhoneLogin.setTextSize(14);
        otherPhoneLogin.setTextColor(-1748141);
        otherPhoneLogin.setBackgroundResource(MKResourceUtil.getDrawable("mk_btn2_selector"));
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(dp2Pix(context, 255), dp2Pix(context, 38));
        mLayoutParams.setMargins(dp2Pix(context, 24), dp2Pix(context, 145), dp2Pix(context, 24), 0);
        otherPhoneLogin.setLayoutParams(mLayoutParams);
        uiConfigBuilder.addCustomView(otherPhoneLogin, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context cxt, View view) {

                goMobileInputLoginActivity();
            }
        });

        return uiConfigBuilder.build();
    }

    //一键绑定自定义DialogView
    private JVerifyUIConfig getDialogPortraitConfigBind() {

        // Same layout as the login dialog with bind texts; its icons pass type 2 and its extra
        // button opens the phone-number bind screen.
        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder().setDialogTheme(303, 303, 0, 0, false);

        uiConfigBuilder
                //设置授权界面背景
                .setAuthBGImgPath("mk_background_shape")
                //设置号码栏Y偏移 dp
                .setNumFieldOffsetY(63)
                //设置号码栏字体颜色
                .setNumberColor(-9408400)
                //设置号码字体大小
                .setNumberSize(20)
                //设置号码栏高度 dp
                .setNumberFieldHeight(28)
                //设置号码栏宽度 dp
                .setNumberFieldWidth(128)
                //号码栏X偏移 单位dp
                .setNumFieldOffsetX(88)

                //隐藏 slogan栏
                .setSloganHidden(true)
                // logo图标 隐藏
                .setLogoHidden(true)

                //绑定按钮Y偏移 dp
                .setLogBtnOffsetY(101)
                //绑定按钮X偏移
                .setLogBtnOffsetX(24)
                //绑定按钮 背景照片
                .setLogBtnImgPath("mk_btn1_selector")
                //绑定按钮 文字
                .setLogBtnText("本机一键绑定")
                //绑定按钮文字颜色
                .setLogBtnTextColor(Color.WHITE)
                //绑定按钮高度
                .setLogBtnHeight(36)
                //绑定按钮宽度
                .setLogBtnWidth(255)

                //是否显示隐私栏
                .setPrivacyState(true)
                //隐藏多选框
                .setPrivacyCheckboxHidden(true)

                //隐私协议栏颜色
                .setAppPrivacyColor(-6250336, Color.BLACK)
                .setAppPrivacyOne("示例相关条款", "http://static.example/protocol/hand_travel_agreement.html")
                //隐私协议栏
                .setPrivacyText("我已同意", "、", "", "")
                //隐私栏宽度
                .setPrivacyTextWidth(255)
                //隐私栏是否有书名号
                .setPrivacyWithBookTitleMark(false)
                //隐私栏加粗
                .setPrivacyTextBold(true)
                //退出时是否有动画
                .setNeedCloseAnim(false)
                //进入时是否有动画
                .setNeedStartAnim(false)
                //隐私栏字体大小
                .setPrivacyTextSize(11)
                //设置隐私栏X偏移 dp
                .setPrivacyOffsetX(24)
                //设置隐私栏Y偏移 dp
                .setPrivacyOffsetY(20)
                //隐私条款是否有下划线
                .setPrivacyUnderlineText(true)
                //隐私界面导航栏颜色
                .setPrivacyNavColor(Color.WHITE);
        ImageView closeButton = new ImageView(context);
        RelativeLayout.LayoutParams mLayoutParamsClose = new RelativeLayout.LayoutParams(48, 48);
        //设置边距 dp
        mLayoutParamsClose.setMargins(dp2Pix(context, 20), dp2Pix(context, 20), 0, 0);
        //顶部对齐
        mLayoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeButton.setLayoutParams(mLayoutParamsClose);
        closeButton.setImageResource(MKResourceUtil.getDrawable(context, "mk_back_btn"));
        uiConfigBuilder
                .setPrivacyNavReturnBtn(closeButton)
                .setPrivacyNavColor(Color.WHITE)
                .setPrivacyNavTitleTextColor(Color.BLACK)
                .setPrivacyNavTitleTextSize(18)
                .setAppPrivacyNavTitle1("EXAMPLE相关条款")
                .setPrivacyStatusBarHidden(true)
        ;
        ImageView closeBtn = new ImageView(context);

        RelativeLayout.LayoutParams mLayoutParamsCloseLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置边距 dp
        mLayoutParamsCloseLP.setMargins(0, dp2Pix(context, 14), dp2Pix(context, 14), 0);
        //右侧对齐
        mLayoutParamsCloseLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        //顶部对齐
        mLayoutParamsCloseLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeBtn.setLayoutParams(mLayoutParamsCloseLP);

        closeBtn.setImageResource(MKResourceUtil.getDrawable("mk_close_btn"));
        uiConfigBuilder.addCustomView(closeBtn, true, null);


        TextView oneKeyTitleTV = new TextView(context);
        RelativeLayout.LayoutParams mLayoutParamsTitleLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置边距 dp
        mLayoutParamsTitleLP.setMargins(0, dp2Pix(context, 24), 0, 0);
        //水平居中
        mLayoutParamsTitleLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        //顶部对齐
        mLayoutParamsTitleLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        oneKeyTitleTV.setLayoutParams(mLayoutParamsTitleLP);
        oneKeyTitleTV.setText("账号绑定");
        oneKeyTitleTV.setTextColor(Color.BLACK);
        oneKeyTitleTV.setTextSize(18);
        uiConfigBuilder.addCustomView(oneKeyTitleTV, false, null);

        TextView oneKeyOtherLoginTV = new TextView(context);
        RelativeLayout.LayoutParams mLayoutParamsOtherLoginLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置边距 dp
        mLayoutParamsOtherLoginLP.setMargins(0, dp2Pix(context, 195), 0, 0);
        //水平居中
        mLayoutParamsOtherLoginLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        oneKeyOtherLoginTV.setLayoutParams(mLayoutParamsOtherLoginLP);
        oneKeyOtherLoginTV.setText("— 其他绑定方式 —");
        oneKeyOtherLoginTV.setTextColor(-9408400);
        oneKeyOtherLoginTV.setTextSize(14);
        uiConfigBuilder.addCustomView(oneKeyOtherLoginTV, false, null);

        if (qqOpenState == 1 && weixinOpenState == 1) {
            ImageView mWeixinBtn = new ImageView(context);
            mWeixinBtn.setImageResource(MKResourceUtil.getDrawable("mk_weixin"));
            RelativeLayout.LayoutParams mLayoutParamsWeixin = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
            //设置居左对齐 dp
            mLayoutParamsWeixin.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            mLayoutParamsWeixin.setMargins(dp2Pix(context, 100), dp2Pix(context, 225), 0, 0);
            mWeixinBtn.setLayoutParams(mLayoutParamsWeixin);
            uiConfigBuilder.addCustomView(mWeixinBtn, false, new JVerifyUIClickCallback() {
                @Override
                public void onClicked(Context context, View view) {
                    goOneKeyLoginLoadingActivity(2, 1, "");
                }
            });

            //第三方按钮
            ImageView mQQBtn = new ImageView(context);
            mQQBtn.setImageResource(MKResourceUtil.getDrawable("mk_qq"));
            RelativeLayout.LayoutParams mLayoutParamsQQ = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
            //设置居右对齐 dp
            mLayoutParamsQQ.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            mLayoutParamsQQ.setMargins(0, dp2Pix(context, 225), dp2Pix(context, 100), 0);
            mQQBtn.setLayoutParams(mLayoutParamsQQ);
            uiConfigBuilder.addCustomView(mQQBtn, false, new JVerifyUIClickCallback() {
                @Override
                public void onClicked(Context context, View view) {
                    goOneKeyLoginLoadingActivity(2, 2, "");
                }
            });
        } else {
            //第三方按钮
            ImageView mThredBtn = new ImageView(context);
            if (weixinOpenState == 1) {
                mThredBtn.setImageResource(MKResourceUtil.getDrawable("mk_weixin"));
            } else {
                mThredBtn.setImageResource(MKResourceUtil.getDrawable("mk_qq"));
            }
            RelativeLayout.LayoutParams mLayoutParamsThred = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
            //设置水平居中 dp
            mLayoutParamsThred.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            mLayoutParamsThred.setMargins(0, dp2Pix(context, 225), 0, 0);
            mThredBtn.setLayoutParams(mLayoutParamsThred);
            uiConfigBuilder.addCustomView(mThredBtn, false, new JVerifyUIClickCallback() {
                @Override
                public void onClicked(Context context, View view) {
                    if (weixinOpenState == 1) {
                        //第三方绑定方式
                        goOneKeyLoginLoadingActivity(2, 1, "");
                    } else {
                        goOneKeyLoginLoadingActivity(2, 2, "");
                    }

                }
            });
        }
        //自定义按钮
        Button otherPhoneLogin = new Button(context);
        otherPhoneLogin.setText("其他手机绑定");
        otherPhoneLogin.setTextSize(14);
        otherPhoneLogin.setTextColor(-1748141);
        otherPhoneLogin.setBackgroundResource(MKResourceUtil.getDrawable("mk_btn2_selector"));
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(dp2Pix(context, 255), dp2Pix(context, 38));
        mLayoutParams.setMargins(dp2Pix(context, 24), dp2Pix(context, 145), dp2Pix(context, 24), 0);
        otherPhoneLogin.setLayoutParams(mLayoutParams);
        uiConfigBuilder.addCustomView(otherPhoneLogin, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context cxt, View view) {

                goMobileInputBindActivity();
            }
        });

        return uiConfigBuilder.build();
    }

    /**
     * Clears the library's cached preLogin result and dismisses the one-key page; the dismiss
     * result is only logged, and isGetPhoneNumber keeps its value.
     */
    public void closeOneKeyActivity() {
        JVerificationInterface.clearPreLoginCache();
        JVerificationInterface.dismissLoginAuthActivity(false, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String desc) {

                Log.i(TAG, "[dismissLoginAuthActivity] code = " + code + " desc = " + desc);

            }
        });
    }

    /**
     * Rounds dp times density to the nearest pixel: density 2.625 and 14 dp give 36.75 + 0.5 =
     * 37.25, cast to 37. If reading the density throws, the dp value is used unchanged.
     */
    private int dp2Pix(Context context, float dp) {
        int pix;
        try {
            float density = context.getResources().getDisplayMetrics().density;
            pix = (int) (dp * density + 0.5f);
        } catch (Exception e) {
            pix = (int) dp;
        }
        return pix;
    }

    @SuppressLint("WrongConstant")
    public void showWelcome(String displayName) {

        // The stored third_login_type picks the label: 6 phone, 5 QQ, 4 weixin, anything else the
        // generic player label.
        int loginType = (int) MKSharedPreferencesUtil.getParam(context, "third_login_type", 0);
        String showLoginType = "玩家:";
        if (loginType == 6) {
            showLoginType = "手机:";
        } else if (loginType == 5) {
            showLoginType = "QQ:";
        } else if (loginType == 4) {
            showLoginType = "微信:";
        }

        // An empty or null displayName shows no toast at all.
        if (!TextUtils.isEmpty(displayName)) {

            View layout = LayoutInflater.from(context.getApplication().getApplicationContext()).inflate(MKResourceUtil.getLayout(context.getApplication(), "mk_welcome_tips"), null);
            TextView text = (TextView) layout.findViewById(MKResourceUtil.getId(context.getApplication(), "mk_tips_tv"));
            text.setText(showLoginType + displayName + "," + context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_welcome")));

            text.setTextSize(14);
            layout.setPadding(10, 25, 10, 25);
            Toast toast = new Toast(context.getApplication().getApplicationContext());
            // 2000 is not one of Toast's LENGTH_ constants, which is why lint's WrongConstant
            // check is suppressed on this method.
            toast.setDuration(2000);
            toast.setView(layout);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 30);
            toast.show();
        }
    }

    @SuppressLint("WrongConstant")
    public Toast mkToast(Context context, String toastText) {
        // Builds but does not show the toast, so every caller chains show(); it uses the same 2000
        // duration as showWelcome, centered on screen.
        Toast toast = new Toast(context);
        toast.setDuration(2000);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout llToast = new LinearLayout(context);
        TextView tvToast = new TextView(context);
        tvToast.setText(toastText);
        tvToast.setTextColor(Color.WHITE);
        tvToast.setTextSize(14);
        tvToast.setPadding(32, 22, 32, 22);
        tvToast.setGravity(Gravity.CENTER);
        llToast.addView(tvToast);
        llToast.setBackgroundResource(MKResourceUtil.getDrawable("mk_toast_shape"));
        toast.setView(llToast);
        return toast;
    }


    private void jxBindThirdData(JSONArray jsonArray) {
        // All flags reset first so a previous account's bindings never carry over. Types 6, 4 and
        // 5 set phone, weixin and qq; other values are ignored. Example: [4, 6] gives bindPhone 1,
        // bindWeixin 2, bindQQ 0.
        bindQQ = 0;
        bindWeixin = 0;
        bindPhone = 0;
        if (jsonArray.length() != 0) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    int bind_third_login_type = (int) jsonArray.get(i);
                    if (bind_third_login_type == 6) {
                        bindPhone = 1;
                    } else if (bind_third_login_type == 4) {
                        bindWeixin = 2;
                    } else if (bind_third_login_type == 5) {
                        bindQQ = 3;
                    }
                }
            } catch (JSONException e) {

            }
        }
    }

    public void runOnMainThead(String msg) {

        // Nothing happens when idCardState is 3, the online-time tips are off or anti-addiction is
        // off; with the config defaults of 2 every message is ignored here.
        if (idCardState == 3 || fcmOnlineTimeOpen == 2 || fcmOpen == 2) {
            return;
        }

        JSONObject jo = null;
        try {
            jo = new JSONObject(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // onlinetime and playtime come from the pushed JSON; optInt yields 0 for a missing key.
        final int onlinetime = jo.optInt("onlinetime");
        int playtime = jo.optInt("playtime");

        // onlinetime 0 re-arms the needFcmTip preference, and the field is then reloaded from
        // preferences.
        if (onlinetime == 0) {
            MKSharedPreferencesUtil.setParam(context, "needFcmTip", true);
        }
        needFcmTip = (Boolean) MKSharedPreferencesUtil.getParam(context, "needFcmTip", false);
        // For accounts whose idCardState is neither 0 nor 3, any playtime other than 4 opens the
        // tip. runOnUiThread starts the screen on the UI thread whichever thread delivers the
        // message.
        if (idCardState != 0 && idCardState != 3 && playtime != 4) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goFcmTipOneActivity(context, fcmMsg, 0, 1);
                }
            });
        } else if (idCardState != 0 && idCardState != 3 && (total_online_time + onlinetime >= fcmTime)) {
            // With playtime 4 the tip appears once the sum reaches fcmTime: with total_online_time
            // 0 and fcmTime 3600, onlinetime 3600 opens it and 3599 does not.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goFcmTipOneActivity(context, fcmMsg, 0, 1);
                }
            });
        }
    }

    /**
     * The handshake JSON carries platform_id "5", the uid and the game_id parameter; is_test picks
     * the test or production address, and any exception is only printed.
     */
    public void runWebsocket(String uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("platform_id", "5");
            json.put("uid", uid);
            json.put("game_id", paramsMap.get("game_id"));
            MKLogger.e(TAG, "=====runWebsocket======" + is_test);
            if (is_test == 1) {
                WebSocketUtil.getInstance().wsInit(context, "ws://ws-test.example", json.toString());
            } else {
                WebSocketUtil.getInstance().wsInit(context, "ws://ws.example:9012", json.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 已登录时重置防沉迷提示并重新连接防沉迷websocket
     */
    public void onResume() {
        // Reconnects only for a logged-in session with a uuid, re-arming the tip flags that match
        // the current idCardState; pair it with onPause, which closes the connection.
        MKLogger.e(TAG, "==onResume==");
        if (fcm_uid != null && fcm_uid.length() > 0 && isLogin) {


            if (idCardState == 0) {
                tourNeedFcmTip = true;
                tour2NeedFcmTip = true;
            }
            if (idCardState != 0 && idCardState != 3) {
                need22_8FcmTip = true;
            }

            runWebsocket(fcm_uid);
        }

    }

    /**
     * 断开防沉迷websocket
     */
    public void onPause() {
        MKLogger.e(TAG, "==onPause==");
        // Closes the websocket through WebSocketUtil; onResume reopens it for a logged-in session.
        WebSocketUtil.getInstance().onDestory();
    }

    /**
     * 用于初始化成功后的回调处理
     */
    public void initSuccess() {
        // Each callback helper below does nothing when its listener was never set.
        if (onInitListener != null) {
            onInitListener.initSuccess();
        }
    }


    /**
     * 用于初始化失败后的回调处理
     */
    private void initFail() {
        if (onInitListener != null) {
            onInitListener.initFail();
        }
    }

    /**
     * 用于登录失败后的回调处理
     */
    public void loginFail() {
        // The one-key page is dismissed only when a login listener is registered.
        if (onLoginStateListener != null) {
            onLoginStateListener.loginFail();
            closeOneKeyActivity();
        }
    }

    /**
     * 用于登录成功后的回调处理
     *
     * @param uuid 用户的唯一标识（非游戏角色的唯一标识，对应Sdk定义的用户编号）
     */
    private void loginSuccess(String uuid, Boolean isVisitor) {
        // Clears isSwitchLogin, then either opens the real-name form (idCardState 0) or notifies
        // the host. The deferred callback comes later from goRealNameVerify or refreshSsid, which
        // call this again.
        isSwitchLogin = false;
        if (idCardState == 0) {
            goNameAuthActivity(context);
        } else {
            if (onLoginStateListener != null) {
                onLoginStateListener.loginSuccess(uuid, isVisitor);
            }
        }

    }

    /**
     * 用于切换账号登录成功后的回调处理
     *
     * @param uuid 用户的唯一标识（非游戏角色的唯一标识，对应Sdk定义的用户编号）
     */
    public void switchLoginSuccess(String uuid, String displayName) {
        // Marks the switch path, then either opens the real-name form (idCardState 0) or notifies
        // the host and shows the welcome toast for displayName.
        isSwitchLogin = true;
        if (idCardState == 0) {
            goNameAuthActivity(context);
        } else {
            if (onLoginStateListener != null) {
                onLoginStateListener.switchLoginSuccess(uuid);
            }
            showWelcome(displayName);
        }

    }

    /**
     * 用于切换账号登录失败后的回调处理
     */
    public void switchLoginFail(String msg) {
        // A non-empty msg is shown as is; otherwise the text is the switch_type label (1 phone, 2
        // weixin, 3 QQ, else empty) plus the localized switch-failure string.
        String switchAccountFail = "";

        if ((int) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 1) {
            switchAccountFail = "手机";
        } else if ((int) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 2) {
            switchAccountFail = "微信";
        } else if ((int) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 3) {
            switchAccountFail = "QQ";
        }

        if (msg != null && msg.length() > 0) {
            mkToast(context, msg).show();
        } else {
            mkToast(context, switchAccountFail + context.getResources().getString(MKResourceUtil.getString("mk_switch_account_fail"))).show();
        }
    }


    /**
     * Same message rule as switchLoginFail with already-bound labels and the bind-failure string;
     * the one-key page is always dismissed afterwards.
     */
    public void bindAccountFail(String msg) {
        String switchAccountFail = "";

        if ((int) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 1) {
            switchAccountFail = "该手机";
        } else if ((int) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 2) {
            switchAccountFail = "该微信";
        } else if ((int) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 3) {
            switchAccountFail = "该QQ";
        }

        if (msg != null && msg.length() > 0) {
            mkToast(context, msg).show();
        } else {
            mkToast(context, switchAccountFail + context.getResources().getString(MKResourceUtil.getString("mk_bind_account_fail"))).show();
        }
        closeOneKeyActivity();
    }

    private String baseDecode(String str) {
        // Base64-decodes the value and drops six characters from each end: a decoded 20-character
        // string yields its 8 middle characters, indices 6 to 13. Decoded text shorter than 12
        // characters makes substring throw.
        String s = new String(Base64.decode(str, Base64.DEFAULT));
        return s.substring(6, s.length() - 6);
    }

    public static Activity getContext() {
        // Static access to the shared Activity, null until initMKSDK or a login method sets it.
        return context;
    }

    //===============getter setter==============================
    public static HashMap<String, String> getParamsMap() {
        return paramsMap;
    }

    public OnInitListener getOnInitListener() {
        return onInitListener;
    }

    public void setOnInitListener(OnInitListener onInitListener) {
        this.onInitListener = onInitListener;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    /**
     * Host listeners; each use in this class checks for null, so an unset listener simply drops
     * its events.
     */
    private OnInitListener onInitListener;

    private OnLoginStateListener onLoginStateListener;

    private OnMKPayStateListener onMKPayStateListener;

    private OnMKWXPayStatusListener onMKWXPayStatusListener;

    private OnMKWXLoginSuccessListener onMKWXLoginSuccessListener;

    private OnMKQQLoginSuccessListener onMKQQLoginSuccessListener;

    public OnRefreshUserCenterUIListener getOnRefreshUserCenterUIListener() {
        return onRefreshUserCenterUIListener;
    }

    public void setOnRefreshUserCenterUIListener(OnRefreshUserCenterUIListener onRefreshUserCenterUIListener) {
        this.onRefreshUserCenterUIListener = onRefreshUserCenterUIListener;
    }

    /**
     * Refreshed after a successful bind and after same-account or switch logins in the third-party
     * handlers.
     */
    private OnRefreshUserCenterUIListener onRefreshUserCenterUIListener;

    public OnRefreshBindAccountUIListener getOnRefreshBindAccountUIListener() {
        return onRefreshBindAccountUIListener;
    }

    public void setOnRefreshBindAccountUIListener(OnRefreshBindAccountUIListener onRefreshBindAccountUIListener) {
        this.onRefreshBindAccountUIListener = onRefreshBindAccountUIListener;
    }

    /**
     * Refreshed only after a successful bind.
     */
    private OnRefreshBindAccountUIListener onRefreshBindAccountUIListener;

    public Boolean getLoginInvaildIn() {
        return isLoginInvaildIn;
    }

    public void setLoginInvaildIn(Boolean loginInvaildIn) {
        isLoginInvaildIn = loginInvaildIn;
    }

    public int getPhoneOpenState() {
        return phoneOpenState;
    }

    public void setPhoneOpenState(int phoneOpenState) {
        this.phoneOpenState = phoneOpenState;
    }

    public int getQqOpenState() {
        return qqOpenState;
    }

    public void setQqOpenState(int qqOpenState) {
        this.qqOpenState = qqOpenState;
    }

    public int getWeixinOpenState() {
        return weixinOpenState;
    }

    public void setWeixinOpenState(int weixinOpenState) {
        this.weixinOpenState = weixinOpenState;
    }

    public int getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(int bindPhone) {
        this.bindPhone = bindPhone;
    }

    public int getBindWeixin() {
        return bindWeixin;
    }

    public void setBindWeixin(int bindWeixin) {
        this.bindWeixin = bindWeixin;
    }

    public int getBindQQ() {
        return bindQQ;
    }

    public void setBindQQ(int bindQQ) {
        this.bindQQ = bindQQ;
    }

    public String getQqAppID() {
        return qqAppID;
    }

    public void setQqAppID(String qqAppID) {
        this.qqAppID = qqAppID;
    }

    public String getWeixinAppID() {
        return weixinAppID;
    }

    public void setWeixinAppID(String weixinAppID) {
        this.weixinAppID = weixinAppID;
    }

    public Boolean getLogin() {
        return isLogin;
    }

    public void setLogin(Boolean login) {
        isLogin = login;
    }

    public int getIdCardState() {
        return idCardState;
    }

    public void setIdCardState(int idCardState) {
        this.idCardState = idCardState;
    }

    public OnMKPayStateListener getOnMKPayStateListener() {
        return onMKPayStateListener;
    }

    public void setOnMKPayStateListener(OnMKPayStateListener onMKPayStateListener) {
        this.onMKPayStateListener = onMKPayStateListener;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public MKOrderInfo getMkOrderInfo() {
        return mkOrderInfo;
    }

    public void setMkOrderInfo(MKOrderInfo mkOrderInfo) {
        this.mkOrderInfo = mkOrderInfo;
    }

    public String getWeixinAppKey() {
        return weixinAppKey;
    }

    public void setWeixinAppKey(String weixinAppKey) {
        this.weixinAppKey = weixinAppKey;
    }

    public OnMKWXPayStatusListener getOnMKWXPayStatusListener() {
        return onMKWXPayStatusListener;
    }

    public void setOnMKWXPayStatusListener(OnMKWXPayStatusListener onMKWXPayStatusListener) {
        this.onMKWXPayStatusListener = onMKWXPayStatusListener;
    }

    public OnMKWXLoginSuccessListener getOnMKWXLoginSuccessListener() {
        return onMKWXLoginSuccessListener;
    }

    public void setOnMKWXLoginSuccessListener(OnMKWXLoginSuccessListener onMKWXLoginSuccessListener) {
        this.onMKWXLoginSuccessListener = onMKWXLoginSuccessListener;
    }


    public OnMKQQLoginSuccessListener getOnMKQQLoginSuccessListener() {
        return onMKQQLoginSuccessListener;
    }

    public void setOnMKQQLoginSuccessListener(OnMKQQLoginSuccessListener onMKQQLoginSuccessListener) {
        this.onMKQQLoginSuccessListener = onMKQQLoginSuccessListener;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public int getIs_test() {
        return is_test;
    }

    public void setIs_test(int is_test) {
        this.is_test = is_test;
    }

    public Boolean getPayRealNameVerify() {
        return isPayRealNameVerify;
    }

    public void setPayRealNameVerify(Boolean payRealNameVerify) {
        isPayRealNameVerify = payRealNameVerify;
    }

    public Boolean getRealNameVerify() {
        return isRealNameVerify;
    }

    public void setRealNameVerify(Boolean realNameVerify) {
        isRealNameVerify = realNameVerify;
    }

    public Boolean getFCMRealNameVerify() {
        return isFCMRealNameVerify;
    }

    public void setFCMRealNameVerify(Boolean FCMRealNameVerify) {
        isFCMRealNameVerify = FCMRealNameVerify;
    }

    public String getFcmMsg() {
        return fcmMsg;
    }

    public void setFcmMsg(String fcmMsg) {
        this.fcmMsg = fcmMsg;
    }

    public int getFcmTime() {
        return fcmTime;
    }

    public void setFcmTime(int fcmTime) {
        this.fcmTime = fcmTime;
    }

    public Boolean getSwitchLogin() {
        return isSwitchLogin;
    }

    public void setSwitchLogin(Boolean switchLogin) {
        isSwitchLogin = switchLogin;
    }


    @SuppressLint("HandlerLeak")
    public Handler payDoneHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (onMKPayStateListener != null) {
                switch (msg.what) {
                    case 1:
                        onMKPayStateListener.payStateCallBack(1, mkOrderInfo);
                        break;
                    case 2:
                        onMKPayStateListener.payStateCallBack(2, mkOrderInfo);
                        break;
                    case 3:
                        onMKPayStateListener.payStateCallBack(3, mkOrderInfo);
                        break;
                }
            }
        }
    };


    /***
     *  检测订单状态 status
     * @param order_id
     * @param act
     */
    public void checkOrder(String order_id, final Activity act) {
        // Queries an order with the stored uuid and token (sent as ssid) and maps the server
        // status to a pay state for payDoneHandler.
        MKCheckOrderMethod m = new MKCheckOrderMethod();
        m.uuid = (String) MKSharedPreferencesUtil.getParam(getContext(), "uuid", "");
        m.ssid = (String) MKSharedPreferencesUtil.getParam(getContext(), "token", "");
        m.order_id = order_id;
        m.post(getContext(), new MKAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {

                Log.d(TAG, "==checkOrder==" + content);
                JSONObject jo = null;
                try {
                    jo = new JSONObject(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jo != null) {
                    if (jo.optInt("error") != 0) {
                        // An error reply toasts the server msg, closes every SDK screen and sends
                        // no pay state.
                        Toast.makeText(getContext(), jo.optString("msg"), Toast.LENGTH_SHORT).show();
                        MKActivityManager.getAppManager().finishAllActivity();
                        return;
                    } else {
                        JSONObject data = jo.optJSONObject("data");
                        if (data != null) {
                            // Status 0 maps to state 1, 1 to 2, and any other status except 6 to
                            // 3. Status 6 defers to payStatus: "0" gives 1, "2" gives 2, and "1"
                            // or anything else gives 3.
                            int code = data.optInt("status");
                            Log.d(TAG, "==checkOrder1==" + code);
                            if (code == 0) {
                                payDoneHandler.sendEmptyMessage(1);
                            } else if (code == 1) {
                                payDoneHandler.sendEmptyMessage(2);
                            } else if (code == 6) {
                                if ("1".equals(payStatus)) {
                                    payDoneHandler.sendEmptyMessage(3);
                                } else if ("2".equals(payStatus)) {
                                    payDoneHandler.sendEmptyMessage(2);
                                } else if ("0".equals(payStatus)) {
                                    payDoneHandler.sendEmptyMessage(1);
                                } else {
                                    payDoneHandler.sendEmptyMessage(3);
                                }
                            } else {
                                payDoneHandler.sendEmptyMessage(3);
                            }
                            // payStatus is emptied after each reply with data, so an old value
                            // cannot decide the next status 6.
                            setPayStatus("");
                        }
                    }
                }
                // Every outcome that reaches this point, including an unparsable reply, closes
                // every SDK screen, and a network failure does the same.
                MKActivityManager.getAppManager().finishAllActivity();

            }

            @Override
            public void onFailure(Throwable error) {
                MKActivityManager.getAppManager().finishAllActivity();
            }
        });
    }

}
