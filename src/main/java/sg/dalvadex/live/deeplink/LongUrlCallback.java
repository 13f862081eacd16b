/*
 * Handles the reply to a long-URL lookup request. When the reply carries both a deep link and a
 * long URL, it builds an attribution map, sends it as a conversion report, then records a
 * deep-link attribution event. The request is kept only so its short URL can be logged.
 */
package sg.dalvadex.live.deeplink;

import android.text.TextUtils;

import sg.cymeza.voicechat.StringBuilderLogger;

import java.util.HashMap;

import sg.cymeza.voicechat.DeepLinkUtil;
import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.CountryCodeUtil;
import sg.cymeza.voicechat.InviteInfoSender;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.protocol.data.PCS_GetLongUrlReq;
import sg.dalvadex.live.protocol.data.PCS_GetLongUrlRes;

@SuppressWarnings("unused")
class LongUrlCallback extends RequestCallback<PCS_GetLongUrlRes> {

    private final PCS_GetLongUrlReq req;

    private HttpLinkUtil.OnGetDeeplinkListener onGetDeeplinkListener;

    public LongUrlCallback(PCS_GetLongUrlReq req, HttpLinkUtil.OnGetDeeplinkListener onGetDeeplinkListener) {
        this.req = req;
    }

    @Override
    public void onResponse(PCS_GetLongUrlRes res) {
        // Logs the request's short URL next to the returned long URL before any check, so replies
        // with empty fields are logged too.
        StringBuilderLogger.logString(new StringBuilder("key is ").append(req.shortUrl).append(" longUrl is "), res.longUrl, "AppLinkUtil");

        // Both reports are skipped unless both fields are non-empty; a reply carrying only one of
        // them sends nothing.
        if (!TextUtils.isEmpty(res.deepLink) && !TextUtils.isEmpty(res.longUrl)) {
            String deepLinkFull = res.deepLink;
            String shortUrl = res.longUrl;
            HashMap<String, String> conversion = new HashMap<>();
            // The "link" entry carries the reply's long URL and "deeplink" carries the full deep
            // link. "type" is fixed to "slink" for every report sent from here.
            conversion.put("link", shortUrl);
            conversion.put("deeplink", deepLinkFull);
            conversion.put("type", "slink");
            // The country code is resolved from the app context when the reply arrives, not when
            // the request was made.
            conversion.put("countryCode", CountryCodeUtil.resolveCountryCode(AppContextHolder.getContext(), true));

            InviteInfoSender.reportAppsFlyerConversion(conversion, RotyLiveSettings.INSTANCE.appOpenAttribution());

            // 基于短链打开app上报
            DeepLinkUtil.reportAttributionDeeplink(1, "appsflyer", res.deepLink);
        }

        // onGetDeeplinkListener 从未赋值，两种结果都会抛出 NullPointerException
        int resCode = res.resCode;
        if (resCode != 200 && resCode != 0) {
            throw null;
        }
        throw null;
    }

    @Override
    public void onTimeout() {
        throw null;
    }

}
