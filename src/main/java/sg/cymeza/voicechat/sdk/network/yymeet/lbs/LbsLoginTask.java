/*
 * Builds a login request for the location service, sends it through the owning LbsManager and
 * turns the reply into a Bundle for the result callback. execute() builds a PCS_LoginLbs with
 * createPrimaryProtocol(), records a start statistic and sends it. Replies go through
 * handleLoginResponse(), which on code 200 stores linkd addresses, account data and server
 * addresses, and on failure maps the code; both paths end in notifyResult(). onRetry() resends a
 * stored attempt, and createProtocol() rebuilds the request with another linkedStep. proxyKey is
 * set while a request is built and read again when the reply is saved, so a request must be built
 * before its reply is handled.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.lbs;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import sg.cymeza.voicechat.AppConfig2;
import sg.cymeza.voicechat.AppConfigAccessor;
import sg.cymeza.voicechat.LbsRequest;
import sg.cymeza.voicechat.LbsManager;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.StringBuilderHelper;
import sg.cymeza.voicechat.ResultCallback10;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.LogUtil;
import sg.cymeza.voicechat.SecurityPacketEncoder;
import sg.cymeza.voicechat.RemoteConfigUtil;
import sg.cymeza.voicechat.LoginFlags;
import sg.cymeza.voicechat.CrazyHelper;
import sg.cymeza.voicechat.ToggleableStringTransform;
import sg.cymeza.voicechat.overwall.config.IRandomProtoConfig;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;
import sg.cymeza.voicechat.sdk.network.linkd.LinkdAddressPool;
import sg.cymeza.voicechat.sdk.network.proto.lbs.CImLinkdInfo;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;
import sg.cymeza.voicechat.sdk.network.util.DeviceId;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbs;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;
import sg.cymeza.voicechat.svcapi.CountryCode;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.cymeza.voicechat.svcapi.network.AddrMarker;
import sg.cymeza.voicechat.svcapi.util.AppUtil;

public final class LbsLoginTask extends LbsRequest {
    public static final int DEFAULT_VALUE = 0;
    public final String userId;
    public final byte[] token;
    /**
     * Sent in the request only for auth types 3, 10 and 11; it stays 0 unless a constructor taking
     * uid sets it.
     */
    public int uid;
    public final AppConfigAccessor userConfig;
    public final ResultCallback10 resultCallback;
    public boolean pending;
    /**
     * Taken once from cfg.nextSeq() at construction, so every request this task builds carries the
     * same sequence number, including those rebuilt by createProtocol().
     */
    public final int seqId;
    public final int authType;
    public byte businessType;
    public int pincodeType;
    public byte flashcallAnswerFlag;
    public int flashcallAnswerTime;
    /**
     * When non-empty, merged into the extInfo map of the client info attached to each request.
     */
    public Map<String, String> extraInfos;
    /**
     * Written by createPrimaryProtocol() from the current network, and used as the key when
     * handleLoginResponse() saves the proxy data from the reply.
     */
    public String proxyKey;
    public String auxData;
    public short auxFlag;
    /**
     * Extra bits ORed into the request's aux_flag; null adds nothing.
     */
    public Short extraAuxFlag;
    /**
     * Protocol id used only for statistics; -1 means PCS_LoginLbs.URI is used instead.
     */
    public final int uri;

    /**
     * Delegates to the base constructor and then sets uid and businessType; pincode and flashcall
     * fields stay 0.
     */
    public LbsLoginTask(String sessionName, Context context, LbsManager cfg, AppConfigAccessor userConfig, ResultCallback10 callback, int authType, int uid, String userId, byte[] token, byte businessType) {
        this(sessionName, context, cfg, userConfig, callback, authType, userId, token);
        this.uid = uid;
        this.businessType = businessType;
    }

    /**
     * Leaves uid at 0, so for auth types that send a uid the request carries 0.
     */
    public LbsLoginTask(String sessionName, Context context, LbsManager cfg, AppConfigAccessor userConfig, ResultCallback10 callback, int authType, String userId, byte[] token, byte businessType, int pincodeType, byte flashcallAnswerFlag, int flashcallAnswerTime) {
        this(sessionName, context, cfg, userConfig, callback, authType, userId, token);
        this.businessType = businessType;
        this.pincodeType = pincodeType;
        this.flashcallAnswerFlag = flashcallAnswerFlag;
        this.flashcallAnswerTime = flashcallAnswerTime;
    }

    /**
     * Always uses auth type 3, which makes isLbsRequest() true and sends uid and token in the
     * request.
     */
    public LbsLoginTask(String sessionName, Context context, LbsManager cfg, AppConfigAccessor userConfig, ResultCallback10 callback, int uid, String userId, byte[] token, int isTourist) {
        this(sessionName, context, cfg, userConfig, callback, 3, userId, token);
        this.uid = uid;
    }

    /**
     * The only constructor that sets aux data, aux flag and a protocol id; businessType, uid and
     * the pincode fields stay at their defaults.
     */
    public LbsLoginTask(String sessionName, Context context, LbsManager cfg, AppConfigAccessor userConfig, ResultCallback10 callback, int authType, String userId, byte[] token, String auxData, short auxFlag, int uri) {
        super(sessionName, context, cfg);
        this.userConfig = userConfig;
        this.resultCallback = callback;
        this.authType = authType;
        this.token = token;
        this.userId = userId;
        this.auxData = auxData;
        this.auxFlag = auxFlag;
        this.uri = uri;
        this.seqId = cfg.nextSeq();
    }

    /**
     * Base constructor for most others: uri is -1, auxData is null and auxFlag is 0, so they add
     * nothing to the request.
     */
    public LbsLoginTask(String sessionName, Context context, LbsManager cfg, AppConfigAccessor userConfig, ResultCallback10 callback, int authType, String userId, byte[] token) {
        super(sessionName, context, cfg);
        this.uri = -1;
        this.userConfig = userConfig;
        this.resultCallback = callback;
        this.authType = authType;
        this.token = token;
        this.seqId = cfg.nextSeq();
        this.userId = userId;
    }

    /**
     * Reads the global app config, the owner's lbsConfig (not userConfig) and the device's network
     * state on every call, so each call yields a fresh request with new random padding and a
     * freshly set proxyKey.
     */
    @Override
    public final IProtocol createPrimaryProtocol() {
        PCS_LoginLbs req = new PCS_LoginLbs();
        req.appId = AppConfig2.getInstance().appId;
        req.appSecret = AppConfig2.getInstance().secretKey;
        req.authType = this.authType;
        req.userId = this.userId;
        req.deviceId = DeviceId.getHashedDevId(this.context);
        req.sdkVersion = AppUtil.getCombinedVersionCode(this.context);
        // Network type 1 maps to flag 1, 2 to 3 and 3 to 2; any other type gives 0 before it is
        // packed into userFlag.
        int networkType = NetworkUtils.getNetworkType(this.context);
        int loginLbsFlag = 0;
        if (networkType == 1) {
            loginLbsFlag = 1;
        } else if (networkType == 2) {
            loginLbsFlag = 3;
        } else if (networkType == 3) {
            loginLbsFlag = 2;
        }
        req.userFlag = LoginFlags.makeUserFlag(loginLbsFlag, AppConfig2.getInstance().appVersionCode);
        req.telphone_c = 0;
        req.dev_name = Build.BRAND + ", " + Build.MODEL;
        AppConfigAccessor config = this.owner.lbsConfig;
        req.defaultLbsVersion = config.getNetworkData().getDefaultLbsVersion();
        // aux_flag gathers bits 0, 2, 5 and 7 (values 1, 4, 32, 128) from the global switches,
        // then extraAuxFlag and auxFlag. Example: bits 0 and 5 on, no extraAuxFlag, auxFlag 2
        // gives 1 | 32 | 2 = 35.
        if (LoginFlags.auxBit0Enabled) {
            req.aux_flag = 1;
        }
        if (LoginFlags.auxBit2Enabled) {
            req.aux_flag = (short) (req.aux_flag | 4);
        }
        if (LoginFlags.auxBit5Enabled) {
            req.aux_flag = (short) (req.aux_flag | 32);
        }
        if (LoginFlags.auxBit7Enabled) {
            req.aux_flag = (short) (req.aux_flag | 128);
        }
        if (this.extraAuxFlag != null) {
            req.aux_flag = (short) (req.aux_flag | this.extraAuxFlag.shortValue());
        }
        req.aux_flag |= auxFlag;
        req.aux_data = auxData;
        req.channel = AppConfig2.getInstance().serverHost;
        req.backupLbsVersion = config.getNetworkData().getBackupLbsVersion();
        req.linkedStep = this.owner.currentChannelType();
        // mcc and mnc stay empty unless the operator string has at least five characters; "12345"
        // splits into mcc "123" and mnc "45".
        String mcc = "";
        String mnc = "";
        String operator = NetworkUtils.getNetworkOperator3(this.context);
        String generatedKey = NetworkUtils.buildNetworkKey(networkType, this.context, operator);
        if (operator != null && operator.length() >= 5) {
            mcc = operator.substring(0, 3);
            mnc = operator.substring(3);
        }
        this.proxyKey = generatedKey;
        // A stored entry is used only with exactly three values: index 0 is the proxy switch, 1
        // the timestamp and 2 the client IP.
        int[] hardCodeProxy = config.getNetworkData().getHardCodeProxyConfig(this.proxyKey);
        if (hardCodeProxy != null && hardCodeProxy.length == 3) {
            req.clientIp = hardCodeProxy[2];
            req.proxySwitch = (short) hardCodeProxy[0];
            req.proxyTimestamp = hardCodeProxy[1];
        }
        req.mcc = mcc;
        req.mnc = mnc;
        // The geographic country from userConfig wins; the network country ISO is used only when
        // that is missing or empty.
        String country = null;
        CountryCode countryCode = userConfig.getCountryCode();
        if (countryCode != null) {
            country = countryCode.geographicCountryCode();
        }
        if (TextUtils.isEmpty(country)) {
            country = RemoteConfigUtil.getNetworkCountryIso(this.context);
        }
        req.countryCode = country;
        req.businessType = businessType;
        req.seqId = seqId;
        // The auth type decides what credentials go out: 0, 4 and 12 send a null token; 3, 10 and
        // 11 also send uid; 1, 2 and 3 also mark the password-login depth. Any other value leaves
        // token and uid at the request's defaults.
        switch (authType) {
            case 0:
            case 4:
                req.token = null;
                break;
            case 1:
            case 2:
                CrazyHelper.INSTANCE.markLoginWithPasswordDepth(6);
                req.token = this.token;
                break;
            case 3:
                req.uid = this.uid;
                CrazyHelper.INSTANCE.markLoginWithPasswordDepth(6);
                req.token = this.token;
                break;
            case 5:
            case 7:
            case 17:
            case 18:
                req.token = this.token;
                break;
            case 10:
            case 11:
                req.uid = this.uid;
                req.token = this.token;
                break;
            case 12:
                req.token = null;
                break;
        }
        // Random padding has a length drawn uniformly from min to max inclusive. Example: min 10,
        // max 20 gives nextInt(11), 0 to 10, so 10 to 20 bytes. If min exceeds max it is only
        // logged and redundancy stays unset.
        IRandomProtoConfig conf = OverwallConfigManager.instance().getRandomProtoConfig(AppConfig2.getInstance().platformId, -1);
        int minLen = conf.getMin();
        int maxLen = conf.getMax();
        Random random = new Random(SystemClock.elapsedRealtime());
        if (minLen > maxLen) {
            LogFacade.error("LbsGetLinkd", "generateRedundancy range invalid:minlen : " + minLen + " maxLen : " + maxLen);
        } else {
            int len = minLen + random.nextInt((maxLen - minLen) + 1);
            byte[] rand = new byte[len];
            req.redundancy = rand;
            random.nextBytes(rand);
        }
        // extraInfos are written into the extInfo map of the object the network client returns;
        // nothing is merged if either side is null or extraInfos is empty.
        req.extraClientInfo = AppConfig2.getInstance().networkClient.getExtraClientInfo();
        if (!(this.extraInfos == null || this.extraInfos.isEmpty() || req.extraClientInfo == null || req.extraClientInfo.extInfo == null)) {
            req.extraClientInfo.extInfo.putAll(this.extraInfos);
        }
        // Client type 1 in a test environment, otherwise 2 for auto login, otherwise 5.
        req.clientType = (byte) (AppConfig2.getInstance().isTestEnv ? 1 : AppConfig2.getInstance().isAutoLogin ? 2 : 5);
        req.pincodeType = this.pincodeType;
        req.flashcallAnswerFlag = this.flashcallAnswerFlag;
        req.flashcallAnswerTime = this.flashcallAnswerTime;
        LogFacade.debug("LbsGetLinkd", req.toString());
        ToggleableStringTransform lazyLoadConfig = AppConfig2.getAbTestConfig();
        LogFacade.info("LbsGetLinkd", lazyLoadConfig == null ? "addSecurityPacket lazyLoadConfig null" : "addSecurityPackett isEnableLoginSecurity=" + lazyLoadConfig.isEnabled());
        // A security packet holding only the device id under "b_f" is attached only when the A/B
        // config exists and is enabled; its encoding time is logged.
        if (lazyLoadConfig != null && lazyLoadConfig.isEnabled()) {
            long start = SystemClock.elapsedRealtime();
            String deviceId = String.valueOf(req.deviceId);
            HashMap<String, String> security = new HashMap<>();
            security.put("b_f", deviceId);
            req.securityPacket = SecurityPacketEncoder.encode(security);
            LogUtil.appendAndLog(StringBuilderHelper.build("get security packet cost: ", SystemClock.elapsedRealtime() - start, " id="), req.deviceId, "LbsGetLinkd");
        }
        return req;
    }

    /**
     * Returns a new, empty reply object.
     */
    @Override
    public final IProtocol createFallbackProtocol() {
        return new PCS_LoginLbsRes();
    }

    /**
     * Reports result code 13 with no account change, empty strings and zero ids.
     */
    @Override
    public final void onAllChannelsFailed() {
        YYLog.error("LbsGetLinkd", "LbsGetLinkd.onAllFailed");
        notifyResult(13, false, null, "", "", this.authType, 0, 0, 0, null);
    }

    /**
     * Only logs; nothing is resent from here.
     */
    @Override
    public final void retryNext() {
        YYLog.error("LbsGetLinkd", "LbsGetLinkd.onTimeout");
    }

    /**
     * On code 200, linkd addresses and account data go into userConfig, and server, proxy and
     * device-fingerprint data are refreshed; otherwise the server code is mapped. Either way one
     * notifyResult() call follows.
     */
    public final void handleLoginResponse(PCS_LoginLbsRes res) {
        YYLog.info("LbsGetLinkd", "handleLoginLbsRes: " + res.toString());
        int resultCode;
        int uid;
        int shortId;
        byte status;
        HashMap<String, String> extInfosMap;
        String lastPincode;
        int authType;
        boolean accountChanged;
        String resultData;
        String extInfo;
        if (res.resCode == 200) {
            LogFacade.info("LbsGetLinkd", "==  Linkd tcp address return by LBS  ==");
            for (CImLinkdInfo info : res.linkds) {
                LogFacade.info("LbsGetLinkd", info.toString());
            }
            LogFacade.info("LbsGetLinkd", "==  Linkd tcp address return by LBS  ==");
            LogFacade.info("LbsGetLinkd", "==  Linkd udp address return by LBS  ==");
            for (CImLinkdInfo info : res.udpLinkds) {
                LogFacade.info("LbsGetLinkd", info.toString());
            }
            LogFacade.info("LbsGetLinkd", "==  Linkd udp address return by LBS  ==");
            AppConfigAccessor userConfig = this.userConfig;
            // The pool is cast to LinkdAddressPool, so userConfig must hold that type here or the
            // cast throws.
            AddrMarker linkdAddressPool = userConfig.getNetworkData().getLinkdAddressPool();
            ArrayList tcpAddrs = RemoteConfigUtil.toLinkdAddrList(res.linkds);
            ArrayList udpAddrs = RemoteConfigUtil.toLinkdAddrList(res.udpLinkds);
            ((LinkdAddressPool) linkdAddressPool).onLbsAddresses(tcpAddrs, udpAddrs);
            // accountChanged is set only when the stored id is non-zero and differs from res.uid;
            // a stored 0 never counts as a change. The masks log both ids as unsigned.
            if (userConfig.getAppId() != 0 && userConfig.getAppId() != res.uid) {
                YYLog.error("LbsGetLinkd", "login lbs result uid is not consistent with user config. res.uid=" + (res.uid & 0xffffffffL) + ", config.uid=" + (userConfig.getAppId() & 0xffffffffL));
                userConfig.setSessionRange(userConfig.getAppId(), res.uid);
                accountChanged = true;
            } else {
                accountChanged = false;
            }
            userConfig.setLoginType(res.uid);
            userConfig.setName(res.userId);
            userConfig.setExtraPayload(res.cookie);
            byte[] serviceToken = res.serviceToken;
            if (serviceToken != null && serviceToken.length > 0) {
                userConfig.setAuthKey(serviceToken);
            }
            userConfig.setNetworkType(res.timestamp);
            // Wall-clock seconds and elapsed realtime are stored together from the same moment.
            userConfig.setTimestampFor((int) (System.currentTimeMillis() / 1000L), SystemClock.elapsedRealtime());
            userConfig.setStatusFlag(res.status);
            userConfig.setRetryCount(res.shortId);
            userConfig.setToken(res.ext_info);
            int appId = res.appId;
            // A non-positive appId from the server is only warned about and not stored.
            if (appId <= 0) {
                LogFacade.warn("LbsGetLinkd", "oops appId is not positive");
            } else {
                userConfig.setLinkStatus(appId);
            }
            userConfig.setReconnectCount(res.clientIp);
            userConfig.clearSession();
            // Only auth type 1 passes last_passwd back to the callback; type 7 reads app status
            // when it is non-empty but still reports an empty string.
            int currentAuthType = this.authType;
            if (currentAuthType == 7) {
                if (!TextUtils.isEmpty(res.last_passwd)) {
                    userConfig.getAppStatus();
                }
                lastPincode = "";
            } else if (currentAuthType == 1) {
                lastPincode = res.last_passwd;
            } else {
                lastPincode = "";
            }
            this.owner.lbsConfig.getNetworkData().saveDefaultLbsAddress(res.defaultLbsVersion, res.defaultLbs);
            this.owner.lbsConfig.getNetworkData().saveBackupLbsAddress(res.backupLbsVersion, res.backupLbs);
            int nodeIndex = this.owner.currentNodeIndex();
            // Proxy data is saved with res.clientIp while the owner is not connected, and with the
            // current node index once it is.
            int proxyClientIp = !this.owner.isConnected() ? res.clientIp : nodeIndex;
            this.owner.lbsConfig.getNetworkData().saveHardCodeProxyFromLbs(this.proxyKey, res.hardcodeProxyVersion, res.hardcodeProxyIP, res.proxySwitch, res.proxyTimestamp, proxyClientIp);
            // Auth type 3 applies the server's df_threshold; any other type refreshes the device
            // fingerprint.
            if (currentAuthType == 3) {
                DeviceId.onDfThreshold(this.context, res.df_threshold);
            } else {
                DeviceId.refreshDf(this.context);
            }
            extInfo = res.ext_info;
            uid = res.uid;
            shortId = res.shortId;
            status = res.status;
            extInfosMap = res.ext_infos_map;
            resultData = null;
            authType = this.authType;
            // Success is reported as 0 with no result data.
            resultCode = 0;
        } else {
            // Unlisted codes pass through unchanged with empty extInfo and null resultData.
            LogFacade.debug("LbsGetLinkd", "lbs login fail: " + res.resCode + ", res.aux_data=" + res.aux_data);
            resultCode = res.resCode;
            resultData = null;
            extInfo = "";
            // Map LBS failure codes to the result codes reported to the callback
            if (resultCode == 526) {
                resultCode = 21;
            } else if (resultCode == 527) {
                resultCode = 22;
            } else if (resultCode == 401 || resultCode == 528) {
                resultCode = 23;
            } else if (resultCode == 530) {
                resultCode = 24;
            } else if (resultCode == 531) {
                resultCode = 25;
                // For 531 the server's ext_info is passed as resultData.
                resultData = res.ext_info;
            } else if (resultCode == 421) {
                // 421 keeps its code and passes aux_data only when bit 0x20 of the reply's
                // aux_flag is set.
                if ((res.aux_flag & 0x20) != 0) {
                    resultData = res.aux_data;
                }
            } else if (resultCode == 650) {
                resultCode = 33;
                resultData = res.ext_info;
            } else if (resultCode == 426) {
                // 426 keeps its code and passes ext_info as extInfo rather than as resultData.
                extInfo = res.ext_info;
            }
            // Ids and status are still copied from the reply on failure, while accountChanged is
            // always false.
            uid = res.uid;
            shortId = res.shortId;
            status = res.status;
            extInfosMap = res.ext_infos_map;
            lastPincode = "";
            authType = this.authType;
            accountChanged = false;
        }
        notifyResult(resultCode, accountChanged, resultData, extInfo, lastPincode, authType, uid, shortId, status, extInfosMap);
    }

    /**
     * Does nothing without a callback. lastPincode goes under "access_token", and the
     * ext_infos_map key is present only when the map is non-null.
     */
    public final void notifyResult(int resultCode, boolean accountChanged, String resultData, String ext_info, String lastPincode, int authType, int userId, int shortId, int resStatus, HashMap<String, String> ext_infos_map) {
        if (this.resultCallback != null) {
            Bundle b = new Bundle();
            b.putInt("result_code", resultCode);
            b.putBoolean("account_changed", accountChanged);
            b.putString("result_data", resultData);
            b.putString("ext_info", ext_info);
            b.putString("access_token", lastPincode);
            b.putInt("auth_type", authType);
            b.putInt("user_id", userId);
            b.putInt("short_id", shortId);
            b.putInt("res_status", resStatus);
            if (ext_infos_map != null) {
                b.putSerializable("ext_infos_map", ext_infos_map);
            }
            this.resultCallback.onResult(b);
        }
    }

    /**
     * Builds a full new request, so padding and proxyKey are regenerated, then replaces linkedStep
     * with rate cast to a byte.
     */
    @Override
    public final IProtocol createProtocol(int rate) {
        PCS_LoginLbs req = (PCS_LoginLbs) createPrimaryProtocol();
        req.linkedStep = (byte) rate;
        return req;
    }

    /**
     * Any other LbsLoginTask counts as the same request, whatever its auth type or user.
     */
    @Override
    public final boolean isSameRequest(LbsRequest req) {
        return req instanceof LbsLoginTask;
    }

    /**
     * Other response types are returned as false without being handled.
     */
    @Override
    public final boolean handleResponse(IProtocol response) {
        if (!(response instanceof PCS_LoginLbsRes)) {
            return false;
        }
        handleLoginResponse((PCS_LoginLbsRes) response);
        return true;
    }

    @Override
    public final void onRetry() {
        // The pending attempt is looked up under the key the early data was read with (the text of
        // lastResult, which run() checked); with no entry, nothing is resent.
        String str = this.lastResult.text;
        LbsRequest.Attempt msg = this.pendingRequests.get(str);
        if (msg == null) {
            LogFacade.warn("LbsGetLinkd", "doExecuteWithEarlyData msg null");
            return;
        }
        // All pending attempts are dropped once one is found, so another onRetry() with the same
        // key finds nothing and returns.
        this.pendingRequests.clear();
        SessionStatManager statManager = SessionStatManager.getInstance();
        // Statistics use the configured protocol id, or PCS_LoginLbs.URI when it is -1.
        int addr = this.uri;
        if (addr == -1) {
            addr = PCS_LoginLbs.URI;
        }
        statManager.markProtoStart(true, this.configKey, addr, msg.protocol.size());
        // The attempt is resent with its original start time, so the timeout is measured from that
        // first send.
        this.owner.sendWithTimeout(msg.protocol, msg.startTime, new RequestCallback<PCS_LoginLbsRes>() {
            @Override
            public void onResponse(PCS_LoginLbsRes res) {
                // An answer over the TCP link counts as a TCP success.
                onChannelSucceeded((byte) 1);
                handleLoginResponse(res);
            }

            @Override
            public void onTimeout() {
                LogFacade.warn("LbsGetLinkd", "LbsGetLinkd timeout");
                onChannelFailed((byte) 1, true);
            }
        });
    }

    /**
     * True only for auth type 3.
     */
    @Override
    public final boolean isLbsRequest() {
        return this.authType == 3;
    }

    /**
     * Each call builds a new request through createPrimaryProtocol(), which also resets proxyKey
     * before the reply is handled.
     */
    @Override
    public final void execute() {
        LogFacade.verbose("LbsGetLinkd", "LbsGetLinkd.doExecute");
        IProtocol protocol = createPrimaryProtocol();
        YYLog.info("LbsGetLinkd", "LbsGetLinkd.doExecute req=" + protocol.toString());
        SessionStatManager statManager = SessionStatManager.getInstance();
        int uri = this.uri;
        if (uri == -1) {
            uri = PCS_LoginLbs.URI;
        }
        // The start statistic records the request's encoded size.
        statManager.markProtoStart(true, this.configKey, uri, ((PCS_LoginLbs) protocol).size());
        this.owner.sendWithCallback(protocol, new RequestCallback<PCS_LoginLbsRes>() {
            @Override
            public void onResponse(PCS_LoginLbsRes res) {
                // An answer over the TCP link counts as a TCP success.
                onChannelSucceeded((byte) 1);
                handleLoginResponse(res);
            }

            @Override
            public void onTimeout() {
                LogFacade.warn("LbsGetLinkd", "LbsGetLinkd timeout");
                onChannelFailed((byte) 1, true);
            }
        });
    }
}
