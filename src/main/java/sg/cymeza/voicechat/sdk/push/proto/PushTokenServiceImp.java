/*
 * Builds and sends the push-token requests for a uid: single-token upload and removal, and
 * multi-token upload and removal. Each method fills a request with the fixed appId 126 and the
 * 32-bit uid from the wrapper. It then hands the request to requestSender along with a matching
 * reply callback from the $1 to $4 classes, which do any persistence and callback reporting. Only
 * the multi-token upload validates its input and reads the country from the app config, so it
 * alone can return early or throw before anything is sent.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.NetworkCapabilityListener2;
import sg.cymeza.voicechat.ResultCallback8;
import sg.cymeza.voicechat.StringBuilderHelper;
import sg.cymeza.voicechat.ConnectionBinding;
import sg.cymeza.voicechat.Marker21;
import sg.cymeza.voicechat.sdk.push.ClientToken;
import sg.cymeza.voicechat.sdk.push.UidWrapper;
import sg.cymeza.voicechat.sdk.push.token.TokenAttr;
import sg.cymeza.voicechat.svcapi.CountryCode;
import sg.cymeza.voicechat.UidConfigHolder;
import sg.cymeza.voicechat.AppConfigAccessor;
import sg.cymeza.voicechat.ClientInfoRequester;

public final class PushTokenServiceImp implements Marker21 {
    /**
     * Supplies the app config that is read for the country code; its getStatusCode is invoked in
     * each request method.
     */
    public final UidConfigHolder configHolder;
    /**
     * Sends each request together with the callback that handles its reply.
     */
    public final ClientInfoRequester requestSender;

    public PushTokenServiceImp(UidConfigHolder configHolder, ClientInfoRequester requestSender) {
        this.configHolder = configHolder;
        this.requestSender = requestSender;
    }

    /**
     * tokenType is the caller's token type. The request carries the push channel mapped from it, cast to
     * short.
     */
    public final void uploadDeviceToken(UidWrapper uidWrapper, String token, int tokenType, String region, ResultCallback8 callback) {
        // Unlike uploadMultiToken, no -1 check is made on the mapped channel here.
        int pushChannel = TokenAttr.toPushChannel(tokenType);
        PCS_UpdateDeviceTokenReq pcsUpdateDeviceTokenReq = new PCS_UpdateDeviceTokenReq();
        pcsUpdateDeviceTokenReq.uid = uidWrapper.uid32();
        this.configHolder.getStatusCode();
        pcsUpdateDeviceTokenReq.appId = 126;
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        pcsUpdateDeviceTokenReq.token = token.getBytes();
        pcsUpdateDeviceTokenReq.tokenType = (short) pushChannel;
        pcsUpdateDeviceTokenReq.region = region;
        StringBuilder sb = new StringBuilder("updateTokenToServer type=" + tokenType + ", uid=");
        // The uid is logged as an unsigned 32-bit value by masking with 0xffffffffL.
        StringBuilderHelper.appendAll(sb, pcsUpdateDeviceTokenReq.uid & 0xffffffffL, ", uploadTokenType=", pushChannel);
        YYLog.info("hamo-push", sb.append(", region = ").append(region).toString());
        // The callback gets the raw tokenType and token so it can persist them on success.
        this.requestSender.send(pcsUpdateDeviceTokenReq, new PushTokenServiceImp$1(this, tokenType, token, callback));
    }


    /**
     * delUidWrapper supplies delUid. selectType is the selected type, version the version, brand the brand.
     */
    public final void uploadMultiToken(UidWrapper uidWrapper, UidWrapper delUidWrapper, int selectType, int version, int brand, ArrayList list, ConnectionBinding connectionBinding) {
        // A null or empty list returns before any request is built, so connectionBinding is never
        // notified.
        if (list == null || list.size() == 0) {
            YYLog.error("hamo-push", "uploadMultiTokenToServer, tokens is empty");
            return;
        }
        int pushChannel = TokenAttr.toPushChannel(selectType);
        // selectType must map to a push channel; -1 means unmapped and aborts the upload without
        // notifying the caller.
        if (-1 == pushChannel) {
            NetworkCapabilityListener2.logMessage("uploadMultiTokenToServer, token type is -1, selectType=", selectType, "hamo-push");
            return;
        }
        this.configHolder.getStatusCode();
        int u32 = uidWrapper.uid32();
        PCS_UpdateMultiTokenReq.RequestHolder builder = new PCS_UpdateMultiTokenReq.RequestHolder();
        PCS_UpdateMultiTokenReq pcsUpdateMultiTokenReq = new PCS_UpdateMultiTokenReq();
        builder.request = pcsUpdateMultiTokenReq;
        // Every field gets a default first (delUid 0, version 0, brand 99, no country, no tokens).
        // The next lines overwrite delUid, version, brand and country with real values, while
        // tokens stays null unless a token is added.
        PCS_UpdateMultiTokenReq.setAppId(pcsUpdateMultiTokenReq, 126);
        PCS_UpdateMultiTokenReq.setUid(pcsUpdateMultiTokenReq, u32);
        PCS_UpdateMultiTokenReq.setDelUid(pcsUpdateMultiTokenReq, 0);
        PCS_UpdateMultiTokenReq.setVersion(pcsUpdateMultiTokenReq, 0);
        PCS_UpdateMultiTokenReq.setBrand(pcsUpdateMultiTokenReq, 99);
        PCS_UpdateMultiTokenReq.setCountry(pcsUpdateMultiTokenReq, null);
        PCS_UpdateMultiTokenReq.setTokens(pcsUpdateMultiTokenReq, null);
        PCS_UpdateMultiTokenReq.setDelUid(pcsUpdateMultiTokenReq, delUidWrapper.uid32());
        PCS_UpdateMultiTokenReq.setSelectType(pcsUpdateMultiTokenReq, pushChannel);
        PCS_UpdateMultiTokenReq.setVersion(pcsUpdateMultiTokenReq, version);
        PCS_UpdateMultiTokenReq.setBrand(pcsUpdateMultiTokenReq, brand);
        AppConfigAccessor appConfig = this.configHolder.config;
        // A missing config throws IllegalStateException after validation but before any request is
        // sent.
        if (appConfig == null) {
            throw new IllegalStateException("Config is not initialized.");
        }
        CountryCode countryCode = appConfig.getCountryCode();
        // A null country code becomes an empty string instead of leaving the field null.
        PCS_UpdateMultiTokenReq.setCountry(pcsUpdateMultiTokenReq, countryCode != null ? countryCode.businessCountryCode() : "");
        Iterator<ClientToken> iteratore = list.iterator();
        while (iteratore.hasNext()) {
            ClientToken next = iteratore.next();
            int pushChannel2 = TokenAttr.toPushChannel(next.tokenType());
            // Tokens whose type maps to -1 are skipped silently, so a list made only of such
            // tokens still sends a request, with tokens left null.
            if (-1 != pushChannel2) {
                long updateTime = next.updateTime();
                String token = next.token();
                String tokenRegion = next.tokenRegion();
                synchronized (builder) {
                    // The tokens list is created on first use, so it exists only when at least one
                    // token is kept.
                    if (PCS_UpdateMultiTokenReq.getTokens(builder.request) == null) {
                        PCS_UpdateMultiTokenReq.setTokens(builder.request, new ArrayList<>());
                    }
                    TokenAttr attr = new TokenAttr(pushChannel2, updateTime, token);
                    PCS_UpdateMultiTokenReq.getTokens(builder.request).add(attr);
                    // Regions are keyed by push channel, so a later token of the same channel that
                    // has a region replaces the earlier region; empty regions are not stored.
                    if (!TextUtils.isEmpty(tokenRegion)) {
                        PCS_UpdateMultiTokenReq.getTktypeRegion(builder.request).put(pushChannel2, tokenRegion);
                    }
                }
            }
        }
        PCS_UpdateMultiTokenReq pcsUpdateMultiTokenReq2 = builder.request;
        YYLog.info("hamo-push", "uploadMultiTokenToServer, " + pcsUpdateMultiTokenReq2.toDebugString());
        // The callback gets the raw selectType, which it persists as select_type on success.
        this.requestSender.send(pcsUpdateMultiTokenReq2, new PushTokenServiceImp$3(this, selectType, connectionBinding));
    }

    public final void removeMultiToken(UidWrapper uidWrapper, ResultCallback8 callback) {
        this.configHolder.getStatusCode();
        int u32 = uidWrapper.uid32();
        PCS_RemoveMultiTokenReq pcsRemoveMultiTokenReq = new PCS_RemoveMultiTokenReq();
        PCS_RemoveMultiTokenReq.setAppId(pcsRemoveMultiTokenReq, 126);
        PCS_RemoveMultiTokenReq.setUid(pcsRemoveMultiTokenReq, u32);
        YYLog.info("hamo-push", "removeMultiToken, uid=" + (uidWrapper.uid32() & 0xffffffffL));
        this.requestSender.send(pcsRemoveMultiTokenReq, new PushTokenServiceImp$4(this, callback));
    }

    /**
     * Sends no log line of its own; the reply is handled by PushTokenServiceImp$2.
     */
    public final void removeDeviceToken(UidWrapper uidWrapper, ResultCallback8 callback) {
        PCS_RemoveDeviceToken pcsRemoveDeviceToken = new PCS_RemoveDeviceToken();
        pcsRemoveDeviceToken.uid = uidWrapper.uid32();
        this.configHolder.getStatusCode();
        pcsRemoveDeviceToken.appId = 126;
        this.requestSender.send(pcsRemoveDeviceToken, new PushTokenServiceImp$2(this, callback));
    }
}
