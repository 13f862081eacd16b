/*
 * Static helpers that set up the app's WebViews. They build a user-agent string carrying device,
 * app and user fields, and register JS bridge methods and observables on a BaseWebView. They also
 * load URLs with language and cache headers, check URLs against the domain filter, and append
 * live-room query parameters to http/https URLs. Room data comes from
 * RoomHelper.getSessionState(), and getLiveRoomType supplies the room-type code for both the
 * appended parameters and the uid error report.
 */
package sg.dalvadex.live.web;

import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.WebSettings;


import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.AbstractEventSink;
import sg.cymeza.voicechat.AppContext;
import sg.cymeza.voicechat.AppInfo2;
import sg.cymeza.voicechat.AppJsMethod;
import sg.cymeza.voicechat.BackForwardListMethod;
import sg.cymeza.voicechat.BridgeJsMethod;
import sg.cymeza.voicechat.ClientJsMethod;
import sg.cymeza.voicechat.CloseWebViewMethod;
import sg.cymeza.voicechat.CommonJsMethod;
import sg.cymeza.voicechat.ConfigHolder3;
import sg.cymeza.voicechat.CountryCodeUtil;
import sg.cymeza.voicechat.CountryInfoJsMethod;
import sg.cymeza.voicechat.DeviceInfoJsMethod;
import sg.cymeza.voicechat.ErrorLogger2;
import sg.cymeza.voicechat.GetChannelJsHandler;
import sg.cymeza.voicechat.GetGoogleSkuListHandler;
import sg.cymeza.voicechat.GetTokenJsMethod;
import sg.cymeza.voicechat.GetWebViewInfoHandler;
import sg.cymeza.voicechat.GoBackJsMethod;
import sg.cymeza.voicechat.IntParser;
import sg.cymeza.voicechat.IsWeakDeviceMethod;
import sg.cymeza.voicechat.JSAppLifecycleHandler;
import sg.cymeza.voicechat.JSNativeReportThirdPlatform;
import sg.cymeza.voicechat.JsDeepLinkJump;
import sg.cymeza.voicechat.JsNativeNotificationPermission;
import sg.cymeza.voicechat.JsOpenWalletHandler;
import sg.cymeza.voicechat.JsPostMessageHandler;
import sg.cymeza.voicechat.JsPurchaseGoogleSku;
import sg.cymeza.voicechat.JsRequestLocationPermission;
import sg.cymeza.voicechat.JsSendPublicScreenMsg;
import sg.cymeza.voicechat.JsUrlDomainReplace;
import sg.cymeza.voicechat.JsXlogModule;
import sg.cymeza.voicechat.LocationCheckJsMethod;
import sg.cymeza.voicechat.LoginStatusBridgeHandler;
import sg.cymeza.voicechat.LogoutJsMethod;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.JsIsInLivingMethod;
import sg.cymeza.voicechat.NetworkStatusHandler;
import sg.cymeza.voicechat.NotificationPermissionCheckHandler;
import sg.cymeza.voicechat.OpenWebViewMethod;
import sg.cymeza.voicechat.JsChangeBgColor;
import sg.cymeza.voicechat.RegisterLinkdPushMethod;
import sg.cymeza.voicechat.RemoveBackHandler;
import sg.cymeza.voicechat.ReqCommonLinkdHandler;
import sg.cymeza.voicechat.Reporter;
import sg.cymeza.voicechat.SaveImageNativeMethod;
import sg.cymeza.voicechat.SecurityPacketJsMethod;
import sg.cymeza.voicechat.SendImMsgMethod;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.SetBackHandlerCommand;
import sg.cymeza.voicechat.SetClientAbExpHandler;
import sg.cymeza.voicechat.SetUserAgentMethod;
import sg.cymeza.voicechat.SetWebViewSizeMethod;
import sg.cymeza.voicechat.SetWebViewTitleMethod;
import sg.cymeza.voicechat.ShowAlertNativeMethod;
import sg.cymeza.voicechat.StringBuilderUtils;
import sg.cymeza.voicechat.ToggleBackButtonHandler;
import sg.cymeza.voicechat.ToggleNavBarMethod;
import sg.cymeza.voicechat.ToggleStatusBarMethod;
import sg.cymeza.voicechat.UpdateAppJsMethod;
import sg.cymeza.voicechat.UploadPickerImageMethod;
import sg.cymeza.voicechat.UserInfoHelper;
import sg.cymeza.voicechat.UserInfoJsMethod;
import sg.cymeza.voicechat.WebBridgeMethod;
import sg.cymeza.voicechat.WebEventObservable;
import sg.cymeza.voicechat.WebViewBackListener;
import sg.cymeza.voicechat.YYConfig;
import sg.dalvadex.live.pay.common.PayClientSource;
import sg.dalvadex.live.room.RoomHelper;

public final class WebViewUtils {
    public static final List<String> ALLOWED_SCHEMES = Arrays.asList(new String[]{"http", "https"});
    /**
     * Each of these maps is an anonymous HashMap subclass whose initializer block puts one
     * host-to-host pair. They are public, static and mutable, so a put from any caller is seen by
     * every other caller.
     */
    public static final HashMap<String, String> bgGrayDomainMap = new HashMap<String, String>() {
        {
            put("cdn.example", "cdn-preview.example");
        }
    };
    public static final HashMap<String, String> bgTestDomainMap = new HashMap<String, String>() {
        {
            put("cdn.example", "cdn-staging.example");
        }
    };
    public static final HashMap<String, String> testDomainMap = new HashMap<String, String>() {
        {
            put("cdn.example", "cdn-staging.example");
        }
    };

    /**
     * With needUserInfo the default agent gets a suffix, e.g. model "Pixel 7", version "3.2.0",
     * release "14", display id "12345", uid 678, channel "gp", country "SG" gives "<default>
     * user-info (Pixel 7__liveapp__3.2.0__android__14__1__12345__678__gp__SG__100)". Without it
     * the platform default is set unchanged, and a null settings is a no-op.
     */
    public static void setUserAgent(WebSettings settings, boolean needUserInfo) {
        String userAgent;
        if (settings == null) {
            return;
        }
        String defaultUserAgent = WebSettings.getDefaultUserAgent(AppContext.getAppContext());
        if (needUserInfo) {
            StringBuilder append = new StringBuilder().append(defaultUserAgent).append(" user-info (").append(Build.MODEL).append("__liveapp__").append(AppInfo2.getAppVersion()).append("__android__").append(Build.VERSION.RELEASE).append("__1__").append(UserInfoHelper.SafeUserInfo.getUserDisplayIdSafe()).append("__");
            // The uid stays 0 when there is no config, when getYyUid throws RemoteException, or
            // when getConfig itself throws.
            int uid = 0;
            try {
                YYConfig config = ServiceGlobals.getConfig();
                if (config != null) {
                    try {
                        uid = config.getYyUid();
                    } catch (RemoteException e) {
                    }
                }
            } catch (Exception e) {
                // ServiceGlobals.getConfig throws YYServiceUnboundException (unchecked from Kotlin)
                // while the service is unbound; the uid then stays 0.
            }
            userAgent = append.append(uid).append("__").append(AppInfo2.getChannel()).append("__").append(CountryCodeUtil.resolveCountryCode(AppContext.getAppContext(), true)).append("__100)").toString();
        } else {
            userAgent = defaultUserAgent;
        }
        settings.setUserAgentString(userAgent);
    }

    /**
     * The pay source is assigned to each handler before it is added, so the handler already has it
     * on its first JS call. These two handlers are registered only through this method, not by
     * registerJsBridges.
     */
    public static void registerPayBridges(BaseWebView webView, AbstractEventSink eventSink, PayClientSource payClientSource) {
        JsPurchaseGoogleSku jsPurchaseGoogleSku = new JsPurchaseGoogleSku(eventSink);
        jsPurchaseGoogleSku.payClientSource = payClientSource;
        webView.addMethod(jsPurchaseGoogleSku);
        GetGoogleSkuListHandler getGoogleSkuListHandler = new GetGoogleSkuListHandler(eventSink);
        getGoogleSkuListHandler.payClient = payClientSource;
        webView.addMethod(getGoogleSkuListHandler);
    }

    /**
     * Method handlers go in through addMethod and observables through addObservable. Most handlers
     * take eventSink, but the back handler is wired to a listener built on the webView passed in.
     */
    public static void registerJsBridges(BaseWebView webView, AbstractEventSink eventSink) {
        webView.addMethod(new CloseWebViewMethod(eventSink));
        OpenWebViewMethod openWebViewMethod = new OpenWebViewMethod(eventSink);
        if (eventSink.getWebView() instanceof RotyWebView) {
            ((RotyWebView) eventSink.getWebView()).getClass();
        }
        webView.addMethod(openWebViewMethod);
        webView.addMethod(new GetTokenJsMethod(eventSink));
        webView.addMethod(new UpdateAppJsMethod(eventSink));
        webView.addMethod(new SaveImageNativeMethod(eventSink));
        // The listener is tied to this webView and handed to RemoveBackHandler through its field
        // rather than its constructor.
        WebViewBackListener backListener = new WebViewBackListener(webView);
        RemoveBackHandler removeBackHandler = new RemoveBackHandler();
        removeBackHandler.backListener = backListener;
        webView.addMethod(removeBackHandler);
        webView.addMethod(new ShowAlertNativeMethod(eventSink));
        webView.addMethod(new ToggleStatusBarMethod(eventSink));
        webView.addMethod(new SetWebViewTitleMethod(eventSink));
        webView.addMethod(new SetWebViewSizeMethod(eventSink));
        webView.addMethod(new DeviceInfoJsMethod(eventSink));
        webView.addMethod(new ToggleNavBarMethod(eventSink));
        webView.addMethod(new GoBackJsMethod(eventSink));
        webView.addMethod(new ToggleBackButtonHandler(eventSink));
        webView.addMethod(new LoginStatusBridgeHandler(eventSink));
        webView.addMethod(new JSNativeReportThirdPlatform(eventSink));
        webView.addMethod(new JsXlogModule(eventSink));
        webView.addObservable(new JSAppLifecycleHandler());
        webView.addObservable(new SetBackHandlerCommand());
        webView.addObservable(new NetworkStatusHandler());
        WebEventObservable webEventObservable = new WebEventObservable();
        // The callback is built around the observable itself and set before registration, so the
        // observable has it from the start.
        webEventObservable.callback = new WebEventObservable.Callback(webEventObservable);
        webView.addObservable(webEventObservable);
        SetClientAbExpHandler setClientAbExpHandler = new SetClientAbExpHandler(eventSink);
        // Open the debug config store only once a context is available
        if (setClientAbExpHandler.preferences == null && AppContext.getAppContext() != null) {
            // When there is no app context, preferences stays null and the handler is still
            // registered below.
            setClientAbExpHandler.preferences = MMKVFactory.open("debug_app_config_settings.sp");
        }
        webView.addMethod(setClientAbExpHandler);
        webView.addMethod(new JsUrlDomainReplace(eventSink));
        webView.addMethod(new IsWeakDeviceMethod(eventSink));
        webView.addMethod(new SecurityPacketJsMethod(eventSink));
        webView.addMethod(new CountryInfoJsMethod(eventSink));
        webView.addMethod(new UserInfoJsMethod(eventSink));
        webView.addMethod(new BackForwardListMethod(eventSink));
        webView.addMethod(new ReqCommonLinkdHandler(eventSink));
        webView.addMethod(new RegisterLinkdPushMethod(eventSink));
        webView.addMethod(new LocationCheckJsMethod(eventSink));
        webView.addMethod(new JsRequestLocationPermission(eventSink));
        webView.addMethod(new NotificationPermissionCheckHandler(eventSink));
        webView.addMethod(new JsNativeNotificationPermission(eventSink));
        webView.addMethod(new JsDeepLinkJump(eventSink));
        webView.addMethod(new GetChannelJsHandler(eventSink));
        webView.addMethod(new BridgeJsMethod(eventSink));
        webView.addMethod(new GetChannelJsHandler(eventSink));
        webView.addMethod(new CommonJsMethod(eventSink));
        webView.addMethod(new SetUserAgentMethod(eventSink));
        webView.addMethod(new GetWebViewInfoHandler(eventSink));
        webView.addMethod(new AppJsMethod(eventSink));
        webView.addMethod(new UploadPickerImageMethod(eventSink));
        webView.addMethod(new ClientJsMethod(eventSink));
        webView.addMethod(new WebBridgeMethod(eventSink));
        webView.addMethod(new LogoutJsMethod(eventSink));
        webView.addMethod(new SendImMsgMethod(eventSink));
        webView.addMethod(new JsIsInLivingMethod(eventSink));
        webView.addMethod(new JsChangeBgColor(eventSink));
        webView.addMethod(new JsSendPublicScreenMsg(eventSink));
        webView.addMethod(new JsOpenWalletHandler(eventSink));
        webView.addMethod(new JsPostMessageHandler(eventSink));
    }

    /**
     * Builds the same user-info agent as setUserAgent(settings, true), but with no null guard, so
     * settings must be non-null.
     */
    public static void setUserAgentWithInfo(WebSettings settings) {
        StringBuilder append = new StringBuilder().append(WebSettings.getDefaultUserAgent(AppContext.getAppContext())).append(" user-info (").append(Build.MODEL).append("__liveapp__").append(AppInfo2.getAppVersion()).append("__android__").append(Build.VERSION.RELEASE).append("__1__").append(UserInfoHelper.SafeUserInfo.getUserDisplayIdSafe()).append("__");
        int uid = 0;
        try {
            YYConfig config = ServiceGlobals.getConfig();
            if (config != null) {
                try {
                    uid = config.getYyUid();
                } catch (RemoteException e) {
                }
            }
        } catch (Exception e) {
            // unbound service (YYServiceUnboundException): the uid stays 0
        }
        settings.setUserAgentString(append.append(uid).append("__").append(AppInfo2.getChannel()).append("__").append(CountryCodeUtil.resolveCountryCode(AppContext.getAppContext(), true)).append("__100)").toString());
    }

    /**
     * Accept-Language is built as lowercase language plus "-" plus lowercase locale country, e.g.
     * "EN" and "SG" give "en-sg". Both lookups must return non-null strings, or toLowerCase throws
     * before the load starts.
     */
    public static void loadUrlWithHeaders(RotyWebView rotyWebView, String url, boolean noCache) {
        if (rotyWebView == null) {
            return;
        }
        String language = IntParser.getLanguage(AppContext.getAppContext());
        String lowerCase = language.toLowerCase();
        String localeCountry = CountryCodeUtil.getLocaleCountry(AppContext.getAppContext());
        String lowerCase2 = localeCountry.toLowerCase();
        String str = lowerCase + "-" + lowerCase2;
        HashMap<String, String> hashMap = new HashMap<>();
        // Sending both headers asks HTTP/1.0 and HTTP/1.1 caches alike to revalidate.
        if (noCache) {
            hashMap.put("Pragma", "no-cache");
            hashMap.put("Cache-Control", "no-cache");
        }
        hashMap.put("Accept-Language", str);
        try {
            // Any exception from loadUrl is swallowed, so a failed load leaves no log and no
            // return signal.
            rotyWebView.loadUrl(url, hashMap);
        } catch (Exception e) {
        }
    }

    /**
     * A null or empty URL is rejected before the domain filter is consulted; otherwise the whole
     * URL string is passed to the filter.
     */
    public static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return ConfigHolder3.domainFilter.isTrustedDomain(url);
    }

    /**
     * Codes: 0 for no valid session or a plain room, 4 for a multi-live voice room, 3 for other
     * multi-live rooms, 5 for theme live, 2 for game live. Multi-live is checked first, so a
     * session that is both multi-live and theme returns 3 or 4.
     */
    public static int getLiveRoomType() {
        if (!RoomHelper.getSessionState().isValid()) {
            return 0;
        }
        if (RoomHelper.getSessionState().isMultiLive()) {
            return RoomHelper.getSessionState().isVoiceRoom() ? 4 : 3;
        } else if (RoomHelper.getSessionState().isThemeLive()) {
            return 5;
        } else {
            return RoomHelper.getSessionState().isGameLive() ? 2 : 0;
        }
    }

    public static String appendQueryParams(String url, LinkedHashMap<String, String> params) {
        if (!TextUtils.isEmpty(url) && !params.isEmpty()) {
            Uri parse = Uri.parse(url);
            if (parse.getScheme() != null) {
                String lowerCase = parse.getScheme().toLowerCase();
                if (ALLOWED_SCHEMES.contains(lowerCase)) {
                    Uri.Builder buildUpon = parse.buildUpon();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        buildUpon.appendQueryParameter(entry.getKey(), entry.getValue());
                    }
                    return buildUpon.toString();
                }
            }
        }
        return url;
    }

    /**
     * Acts only while the room session is valid and the URL is http/https; otherwise the input is
     * returned as is. Each parameter is added only if its "name=" text is absent.
     */
    public static String appendLiveQueryParameters(String url) {
        if (!TextUtils.isEmpty(url) && RoomHelper.getSessionState().isValid()) {
            Uri parse = Uri.parse(url);
            if (parse.getScheme() != null) {
                String lowerCase = parse.getScheme().toLowerCase();
                if (ALLOWED_SCHEMES.contains(lowerCase)) {
                    try {
                        // The decoded string is used only for the presence checks below. The
                        // builder starts from the parsed original, so the returned URL keeps its
                        // original encoding. If decoding throws, url stays the original and is
                        // still checked.
                        url = Uri.decode(url);
                    } catch (Exception e) {
                        ErrorLogger2.logError("appendLiveQueryParameter error url=", url, "WebViewUtils");
                    }
                    int ownerUid = RoomHelper.getSessionState().ownerUid();
                    String valueOf = String.valueOf(ownerUid);
                    // A negative uid means the unsigned owner uid overflowed int; report it
                    if (valueOf.contains("-")) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        // Masking with 0xffffffffL recovers the unsigned value, e.g. an int of -1
                        // is reported as 4294967295.
                        hashMap.put("longUid", ownerUid & 0xffffffffL);
                        hashMap.put("intUid", valueOf);
                        hashMap.put("roomId", RoomHelper.getSessionState().roomId());
                        hashMap.put("roomType", String.valueOf(getLiveRoomType()));
                        hashMap.put("isowner", RoomHelper.getSessionState().isMyRoom());
                        Reporter.report("owner_uid_error", "17", hashMap);
                    }
                    Uri.Builder buildUpon = parse.buildUpon();
                    // The presence test is a plain substring match, so a key like "touid=" also
                    // counts as present and suppresses the uid parameter.
                    if (!url.contains("uid=")) {
                        // The signed string is used, so an overflowed owner uid appears negative
                        // in the URL.
                        buildUpon.appendQueryParameter("uid", valueOf);
                    }
                    if (!url.contains("isowner=")) {
                        buildUpon.appendQueryParameter("isowner", String.valueOf(RoomHelper.getSessionState().isMyRoom() ? 1 : 0));
                    }
                    if (!url.contains("roomType=")) {
                        buildUpon.appendQueryParameter("roomType", String.valueOf(getLiveRoomType()));
                    }
                    if (!url.contains("roomId=")) {
                        buildUpon.appendQueryParameter("roomId", String.valueOf(RoomHelper.getSessionState().roomId()));
                    }
                    if (!url.contains("hostUid=")) {
                        buildUpon.appendQueryParameter("hostUid", String.valueOf(RoomHelper.getSessionState().liveBroadcasterUid()));
                    }
                    url = buildUpon.toString();
                }
            }
        }
        return url;
    }
}
