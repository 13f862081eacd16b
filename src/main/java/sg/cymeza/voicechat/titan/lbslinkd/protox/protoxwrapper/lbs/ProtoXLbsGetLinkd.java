/*
 * Builds an LBS login request from app, device, version and client-IP data, sends it through the
 * owning dispatcher, and turns the reply into a result Bundle for a callback. buildLoginRequest
 * has to run before requestLogin, because requestLogin and both of its callbacks read the request
 * that buildLoginRequest leaves in loginLbs. On a full login that returns 200, the reply is
 * written into the session holder, linkd list store, LBS address store, proxy config and client IP
 * holder. The onlyCallback path only reports the result. Server failure codes are mapped to local
 * result codes the same way on both paths, and a transport error is reported as 13.
 */
package sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.lbs;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Random;

import sg.cymeza.voicechat.AccountSessionHolder;
import sg.cymeza.voicechat.AppEnv;
import sg.cymeza.voicechat.ClientInfoProvider;
import sg.cymeza.voicechat.ClientIpHelper;
import sg.cymeza.voicechat.ContextHolder;
import sg.cymeza.voicechat.DeviceInfo;
import sg.cymeza.voicechat.Marker39;
import sg.cymeza.voicechat.EmptyMarker3;
import sg.cymeza.voicechat.ResultCallback10;
import com.yy.sdk.config.NetworkData;
import sg.cymeza.voicechat.DimensionSource;
import sg.cymeza.voicechat.LbsRequestTask;
import sg.cymeza.voicechat.LinkdIpListUpdater;
import sg.cymeza.voicechat.LinkdListStore;
import sg.cymeza.voicechat.LoginFlags;
import sg.cymeza.voicechat.ProxyConfig3;
import sg.cymeza.voicechat.SessionState;
import sg.cymeza.voicechat.TitanLogger;
import sg.cymeza.voicechat.protox.AppConfig;
import sg.cymeza.voicechat.protox.AuthInfoProvider;
import sg.cymeza.voicechat.protox.ProtoDispatcher;
import sg.cymeza.voicechat.protox.VersionConfig;
import sg.cymeza.voicechat.protox.api.SendParamsWrapper;
import sg.cymeza.voicechat.protox.api.YYRequestCallback;
import sg.cymeza.voicechat.sdk.network.proto.lbs.CImLinkdInfo;
import sg.cymeza.voicechat.sdk.network.util.DeviceId;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbs;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;

/**
 * One instance holds the collaborators for a single login exchange; loginLbs carries the request
 * from the build step to the send step.
 */
public final class ProtoXLbsGetLinkd extends LbsRequestTask {

    public final AppConfig appConfig;
    public final SessionState sessionState;
    public final Marker39 deviceInfo;
    public final AuthInfoProvider authInfoProvider;
    public final VersionConfig versionConfig;
    public final ClientInfoProvider clientInfoProvider;
    public final AccountSessionHolder userStateHolder;
    public final ContextHolder deviceIdHolder;
    public final NetworkData lbsVersionStore;
    public final LinkdListStore linkdListStore;
    public final ProxyConfig3 proxyConfigStore;
    /**
     * Width is read as the minimum padding length and height as the maximum; null leaves both at
     * zero.
     */
    public final DimensionSource.Dimensions redundancyRange;
    /**
     * Supplies the client IP placed in the request, and receives the IP the LBS reports back on
     * success.
     */
    public final ProtoXLbs clientIpHolder;
    /**
     * Null until buildLoginRequest runs; requestLogin dereferences it without a check.
     */
    public PCS_LoginLbs loginLbs;

    public ProtoXLbsGetLinkd(
            EmptyMarker3 context,
            AppConfig appConfig,
            SessionState sessionState,
            Marker39 deviceInfo,
            AuthInfoProvider authInfoProvider,
            VersionConfig versionConfig,
            ClientInfoProvider clientInfoProvider,
            AccountSessionHolder userStateHolder,
            ContextHolder deviceIdHolder,
            NetworkData lbsVersionStore,
            LinkdListStore linkdListStore,
            ProxyConfig3 proxyConfigStore,
            DimensionSource.Dimensions redundancyRange,
            ProtoXLbs clientIpHolder
    ) {
        super(context);
        this.appConfig = appConfig;
        this.sessionState = sessionState;
        this.deviceInfo = deviceInfo;
        this.authInfoProvider = authInfoProvider;
        this.versionConfig = versionConfig;
        this.clientInfoProvider = clientInfoProvider;
        this.userStateHolder = userStateHolder;
        this.deviceIdHolder = deviceIdHolder;
        this.lbsVersionStore = lbsVersionStore;
        this.linkdListStore = linkdListStore;
        this.proxyConfigStore = proxyConfigStore;
        this.redundancyRange = redundancyRange;
        this.clientIpHolder = clientIpHolder;
    }

    /**
     * Does nothing when listener is null; otherwise packs every value under a fixed string key, so
     * receivers must read these exact key names.
     */
    public static void notifyResult(
            ResultCallback10 listener,
            int resultCode,
            boolean accountChanged,
            String resultData,
            String extInfo,
            String accessToken,
            int authType,
            int uid,
            int shortId,
            int status
    ) {
        if (listener != null) {
            Bundle result = new Bundle();
            result.putInt("result_code", resultCode);
            result.putBoolean("account_changed", accountChanged);
            result.putString("result_data", resultData);
            result.putString("ext_info", extInfo);
            result.putString("access_token", accessToken);
            result.putInt("auth_type", authType);
            result.putInt("user_id", uid);
            result.putInt("short_id", shortId);
            result.putInt("res_status", status);
            listener.onResult(result);
        }
    }

    /**
     * Fills a fresh request, stores it in loginLbs and returns it; authType is not set here but is
     * read from this object later.
     */
    public final PCS_LoginLbs buildLoginRequest() {
        PCS_LoginLbs request = new ProtoXPCS_LoginLbs();
        request.appId = appConfig.getAppIdStr();
        request.appSecret = appConfig.getSecret();
        request.deviceId = ((DeviceInfo) deviceInfo).getDeviceId();
        request.sdkVersion = versionConfig.getSdkVersion();
        request.userFlag = versionConfig.getComposedClientVer();
        request.telphone_c = 0L;
        request.dev_name = ((DeviceInfo) deviceInfo).getDeviceName();
        request.defaultLbsVersion = 0;
        // The first flag assigns rather than ORs, and the later flags OR their bits on top. For
        // example, auxFlag1 and auxFlag32 alone give 1 | 0x20 = 33.
        if (LoginFlags.auxFlag1) {
            request.aux_flag = 1;
        }
        if (LoginFlags.auxFlag4) {
            request.aux_flag |= 4;
        }
        if (LoginFlags.auxFlag32) {
            request.aux_flag |= 0x20;
        }
        if (LoginFlags.auxFlag128) {
            request.aux_flag |= 0x80;
        }
        request.channel = ((DeviceInfo) deviceInfo).getChannel();
        request.clientIp = clientIpHolder.clientIpProvider.clientIp;
        request.mcc = ((DeviceInfo) deviceInfo).getMcc();
        request.mnc = ((DeviceInfo) deviceInfo).getMnc();
        request.countryCode = ((DeviceInfo) deviceInfo).getCountryInfo().getCountryCode();
        // With no range configured both sizes stay 0, so nextInt(1) + 0 gives a zero-length
        // padding array.
        int minSize = 0;
        int maxSize = 0;
        if (redundancyRange != null) {
            minSize = redundancyRange.width();
            maxSize = redundancyRange.height();
        }
        // Random padding bytes of a length within the configured range
        Random random = new Random(SystemClock.elapsedRealtime());
        // Guard needed because min > max makes the nextInt bound (max - min) + 1 zero or negative,
        // which Random rejects with an exception; in that case redundancy is left unset.
        if (minSize > maxSize) {
            TitanLogger logger = TitanLogger.Holder.instance;
            logger.info("ProtoXLbsGetLinkd", "generateRedundancy range invalid:" + "minlen : " + minSize + " maxLen : " + maxSize);
        } else {
            // The bound is inclusive of maxSize. For example, min 16 and max 48 give nextInt(33),
            // which is 0..32, and adding 16 gives 16..48 bytes.
            byte[] bytes = new byte[random.nextInt((maxSize - minSize) + 1) + minSize];
            random.nextBytes(bytes);
            request.redundancy = bytes;
        }
        request.extraClientInfo = clientInfoProvider.getExtraClientInfo();
        // useClientType1 takes priority over useClientType2; when neither flag is set the type is
        // 5.
        if (AppEnv.useClientType1) {
            request.clientType = (byte) 1;
        } else if (AppEnv.useClientType2) {
            request.clientType = (byte) 2;
        } else {
            request.clientType = (byte) 5;
        }
        // Stored so that requestLogin and its response handler work on the same request object
        // that is sent.
        loginLbs = request;
        return request;
    }

    /**
     * onlyCallback selects the report-only handling; otherwise a 200 reply also updates the stored
     * session and network config before the listener is called.
     */
    public final void requestLogin(ResultCallback10 resultListener, boolean onlyCallback) {
        boolean isYYTokenLogin = false;
        // An authType of 3 on the built request sets the fifth SendParamsWrapper argument.
        if (loginLbs.authType == 3) {
            isYYTokenLogin = true;
        }

        YYRequestCallback<PCS_LoginLbsRes> callback = new YYRequestCallback<PCS_LoginLbsRes>() {
            @Override
            public void onResponse(PCS_LoginLbsRes response) {
                int resultCode;
                String resultData;
                String extInfo = null;
                String accessToken = null;
                byte status = 0;
                boolean accountChanged = false;
                // These defaults mean that every branch reports the request's authType and the
                // reply's uid and shortId unless a branch overwrites them.
                int authType = loginLbs.authType;
                int userId = response.uid;
                int originalUserId = response.shortId;
                TitanLogger logger = TitanLogger.Holder.instance;

                if (onlyCallback) {
                    // Only report the LBS result; no session data is stored on this path
                    logger.debug("ProtoXLbsGetLinkd", "handleProveLbsRes: " + response.toString());
                    // On success resultData stays null and accessToken stays null rather than "",
                    // unlike the failure branches.
                    if (response.resCode == 200) {
                        logger.debug("ProtoXLbsGetLinkd", "handleProveLbsRes: ==  Linkd tcp address return by LBS  ==");
                        resultCode = 0;
                        extInfo = response.ext_info;
                        status = response.status;
                        resultData = null;
                    } else {
                        logger.verbose("ProtoXLbsGetLinkd", "handleProveLbsRes:  lbs login fail: " + response.resCode + ", res.aux_data=" + response.aux_data);
                        int resCode = response.resCode;
                        // Mapping used on both paths: 526→21, 527→22, 401 or 528→23, 530→24,
                        // 531→25 with ext_info as data, 650→33 with ext_info as data, and 426 kept
                        // with ext_info as extInfo; any other code is passed through unchanged.
                        if (resCode == 526) {
                            resultCode = 21;
                            extInfo = "";
                            accessToken = "";
                            status = response.status;
                            resultData = null;
                        } else if (resCode == 527) {
                            resultCode = 22;
                            extInfo = "";
                            accessToken = "";
                            status = response.status;
                            resultData = null;
                        } else if (resCode != 401 && resCode != 528) {
                            if (resCode == 530) {
                                resultCode = 24;
                                extInfo = "";
                                accessToken = "";
                                status = response.status;
                                resultData = null;
                            } else if (resCode == 531) {
                                resultCode = 25;
                                extInfo = "";
                                accessToken = "";
                                status = response.status;
                                resultData = response.ext_info;
                            } else if (resCode == 421 && (response.aux_flag & 32) != 0) {
                                resultCode = 421;
                                extInfo = "";
                                accessToken = "";
                                status = response.status;
                                resultData = response.aux_data;
                            } else if (resCode == 650) {
                                resultCode = 33;
                                extInfo = "";
                                accessToken = "";
                                status = response.status;
                                resultData = response.ext_info;
                            } else if (resCode == 426) {
                                resultCode = 426;
                                accessToken = "";
                                status = response.status;
                                extInfo = response.ext_info;
                                resultData = null;
                            } else {
                                resultCode = resCode;
                                extInfo = "";
                                accessToken = "";
                                status = response.status;
                                resultData = null;
                            }
                        } else {
                            resultCode = 23;
                            extInfo = "";
                            accessToken = "";
                            status = response.status;
                            resultData = null;
                        }
                    }
                    // The return keeps the report-only path from reaching the storing logic below.
                    notifyResult(resultListener, resultCode, accountChanged, resultData, extInfo, accessToken, authType, userId, originalUserId, status);
                    return;
                }

                logger.debug("ProtoXLbsGetLinkd", "handleLoginLbsRes: " + response.toString());
                // Full-login success: the reply is copied into the stores in the order below, then
                // reported once at the end.
                if (response.resCode == 200) {
                    resultCode = 0;
                    logger.debug("ProtoXLbsGetLinkd", "==  Linkd tcp address return by LBS  ==");
                    for (CImLinkdInfo info : response.linkds) {
                        logger.debug("ProtoXLbsGetLinkd", info.toString());
                    }
                    logger.debug("ProtoXLbsGetLinkd", "==  Linkd tcp address return by LBS  ==");
                    logger.debug("ProtoXLbsGetLinkd", "==  Linkd udp address return by LBS  ==");
                    for (CImLinkdInfo udpInfo : response.udpLinkds) {
                        logger.debug("ProtoXLbsGetLinkd", udpInfo.toString());
                    }
                    logger.debug("ProtoXLbsGetLinkd", "==  Linkd udp address return by LBS  ==");

                    ((LinkdIpListUpdater) linkdListStore).updateLinkdInfos(response.linkds);

                    // A configured uid of 0 counts as no earlier account. A different non-zero uid
                    // marks the account as changed and passes both the old and the new uid on.
                    if (authInfoProvider.getUid() == 0 || authInfoProvider.getUid() == response.uid) {
                        accountChanged = false;
                    } else {
                        // The mask prints the ids as unsigned; for example, a uid of -1 is logged
                        // as 4294967295.
                        logger.info("ProtoXLbsGetLinkd", "login lbs result uid is not consistent with user config. " +
                                "res.uid=" + (response.uid & 0xffffffffL) + ", config.uid=" + (authInfoProvider.getUid() & 0xffffffffL));
                        accountChanged = true;
                        userStateHolder.session.setSessionRange(authInfoProvider.getUid(), response.uid);
                    }

                    userStateHolder.session.setLoginType(response.uid);
                    userStateHolder.session.setName(response.userId);
                    userStateHolder.session.setExtraPayload(response.cookie);
                    // An absent or empty service token leaves the previously set auth key in
                    // place.
                    if (response.serviceToken != null && response.serviceToken.length > 0) {
                        userStateHolder.session.setAuthKey(response.serviceToken);
                    }
                    // Both the server and local times are in seconds as int. The local time is
                    // paired with elapsedRealtime, taken immediately after it.
                    int serverTimestamp = response.timestamp;
                    int localTimestamp = (int) (System.currentTimeMillis() / 1000);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    userStateHolder.session.setNetworkType(serverTimestamp);
                    userStateHolder.session.setTimestampFor(localTimestamp, elapsedRealtime);

                    userStateHolder.session.setStatusFlag(response.status);
                    status = response.status;
                    userStateHolder.session.setRetryCount(response.shortId);

                    int returnedUri = response.appId;
                    int lbsClientIp = response.clientIp;
                    extInfo = response.ext_info;
                    userStateHolder.session.setToken(extInfo);

                    // A non-positive appId from the reply leaves the link status untouched.
                    if (returnedUri > 0) {
                        sessionState.config.setLinkStatus(returnedUri);
                    }
                    clientIpHolder.clientIpProvider.updateClientIp(lbsClientIp);
                    userStateHolder.session.clearSession();

                    // By operator precedence this is (authType == 7 && last_passwd non-empty) ||
                    // authType != 1. So only authType 1 reports last_passwd: 1 yields last_passwd,
                    // while 7 or 3 yield "".
                    accessToken = loginLbs.authType == 7 && !TextUtils.isEmpty(response.last_passwd) || loginLbs.authType != 1
                            ? "" : response.last_passwd;

                    short defaultLbsVersion = response.defaultLbsVersion;
                    LinkedHashMap<Integer, Short> defaultLbs = response.defaultLbs;
                    // The default and backup LBS address maps are each saved together with the
                    // version the reply gave for them.
                    NetworkData lbsVersionStoreImpl = lbsVersionStore;
                    lbsVersionStoreImpl.saveDefaultLbsAddress(defaultLbsVersion, defaultLbs);
                    lbsVersionStoreImpl.saveBackupLbsAddress(response.backupLbsVersion, response.backupLbs);

                    LinkedHashMap<Integer, Short> hardcodeProxyIP = response.hardcodeProxyIP;
                    short switchFlag = response.proxySwitch;
                    int proxyTimestamp = response.proxyTimestamp;
                    // The proxy switch, timestamp and hard-coded proxy addresses are written
                    // straight into the shared config fields.
                    ProxyConfig3 proxyConfigImpl = proxyConfigStore;
                    proxyConfigImpl.switchFlag = switchFlag;
                    proxyConfigImpl.proxyTimestamp = proxyTimestamp;
                    proxyConfigImpl.hardCodeProxyAddresses = hardcodeProxyIP;

                    authType = loginLbs.authType;

                    // Token logins with authType 3 hand the server's df_threshold to DeviceId;
                    // every other auth type calls refreshDf instead.
                    if (authType == 3) {
                        byte df = response.df_threshold;
                        DeviceId.onDfThreshold(deviceIdHolder.context, df);
                    } else {
                        DeviceId.refreshDf(deviceIdHolder.context);
                    }

                    userId = response.uid;
                    originalUserId = response.shortId;
                    resultData = null;
                } else {
                    // Full-login failure uses the same code mapping as the report-only path, but
                    // nothing is stored and accountChanged stays false.
                    logger.verbose("ProtoXLbsGetLinkd", "lbs login fail: " + response.resCode + ", res.aux_data=" + response.aux_data);
                    int resCode = response.resCode;
                    if (resCode == 526) {
                        authType = loginLbs.authType;
                        userId = response.uid;
                        resultCode = 21;
                        originalUserId = response.shortId;
                        status = response.status;
                        extInfo = "";
                        accessToken = "";
                        resultData = null;
                    } else if (resCode == 527) {
                        authType = loginLbs.authType;
                        userId = response.uid;
                        resultCode = 22;
                        originalUserId = response.shortId;
                        status = response.status;
                        extInfo = "";
                        accessToken = "";
                        resultData = null;
                    } else if (resCode != 401 && resCode != 528) {
                        if (resCode == 530) {
                            authType = loginLbs.authType;
                            userId = response.uid;
                            resultCode = 24;
                            originalUserId = response.shortId;
                            status = response.status;
                            extInfo = "";
                            accessToken = "";
                            resultData = null;
                        } else if (resCode == 531) {
                            authType = loginLbs.authType;
                            userId = response.uid;
                            resultCode = 25;
                            originalUserId = response.shortId;
                            status = response.status;
                            accessToken = "";
                            extInfo = "";
                            resultData = response.ext_info;
                        } else if (resCode == 421 && (response.aux_flag & 32) != 0) {
                            authType = loginLbs.authType;
                            userId = response.uid;
                            originalUserId = response.shortId;
                            status = response.status;
                            extInfo = "";
                            accessToken = "";
                            resultCode = 421;
                            resultData = response.aux_data;
                        } else if (resCode == 650) {
                            authType = loginLbs.authType;
                            userId = response.uid;
                            resultCode = 33;
                            originalUserId = response.shortId;
                            status = response.status;
                            extInfo = "";
                            accessToken = "";
                            resultData = response.ext_info;
                        } else if (resCode == 426) {
                            // This branch leaves authType, userId and originalUserId at their
                            // initial values, which are the same request and reply fields the
                            // other branches assign.
                            status = response.status;
                            extInfo = response.ext_info;
                            accessToken = "";
                            resultCode = 426;
                            resultData = null;
                        } else {
                            authType = loginLbs.authType;
                            userId = response.uid;
                            originalUserId = response.shortId;
                            status = response.status;
                            extInfo = "";
                            accessToken = "";
                            resultData = null;
                            resultCode = resCode;
                        }
                    } else {
                        authType = loginLbs.authType;
                        userId = response.uid;
                        resultCode = 23;
                        originalUserId = response.shortId;
                        status = response.status;
                        extInfo = "";
                        accessToken = "";
                        resultData = null;
                    }
                }
                // A single report covers both success and failure on the full-login path.
                notifyResult(resultListener, resultCode, accountChanged, resultData, extInfo, accessToken, authType, userId, originalUserId, status);
            }

            @Override
            public void onError(int errorCode) {
                // The transport errorCode is discarded: every error reports 13 with zero ids, zero
                // status and empty strings.
                notifyResult(resultListener, 13, false, null, "", "", loginLbs.authType, 0, 0, 0);
            }
        };

        // The first argument is 0 here, whereas the salt request passes a timeout in seconds in
        // that position.
        SendParamsWrapper params = new SendParamsWrapper(0, 0, false, 0, isYYTokenLogin, false);
        ((ProtoDispatcher) owner).sendLbs(loginLbs, callback, params);
    }

    /**
     * Non-static inner class, so seq() can read the enclosing task's appConfig each time it is
     * called.
     */
    public class ProtoXPCS_LoginLbs extends PCS_LoginLbs {
        // App id 60 always sends its login request with sequence 0
        @Override
        public final int seq() {
            if (appConfig.getAppIdInt() == 60) {
                return 0;
            }
            return super.seq();
        }
    }
}
