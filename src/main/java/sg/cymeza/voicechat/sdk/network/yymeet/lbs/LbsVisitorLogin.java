/*
 * Performs a visitor login against the LBS service and stores what the server returns.
 * createPrimaryProtocol fills a PCS_VisitorLoginLbs from userConfig, the hashed device id, the
 * stored LBS list versions, the network operator and any proxy entry cached under the current
 * network key, which it also keeps in networkKey. execute sends a fresh request through the owner,
 * and onRetry resends the pending attempt named by lastResult. Replies go through
 * handleLoginResponse. Code 200 updates the linkd pool, userConfig and the saved LBS and proxy
 * data, then reports 0 with account_changed. Code 527 maps to 22, code 552 broadcasts the service
 * status and maps to 16, and other codes pass through.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.lbs;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.AppConfig2;
import sg.cymeza.voicechat.AppConfigAccessor;
import sg.cymeza.voicechat.LbsManager;
import sg.cymeza.voicechat.LbsRequest;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.RemoteConfigUtil;
import sg.cymeza.voicechat.ResultCallback10;
import sg.cymeza.voicechat.sdk.network.linkd.LinkdAddressPool;
import sg.cymeza.voicechat.sdk.network.proto.lbs.CImLinkdInfo;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;
import sg.cymeza.voicechat.sdk.network.util.DeviceId;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_VisitorLoginLbs;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_VisitorLoginLbsRes;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.cymeza.voicechat.svcapi.network.AddrMarker;

public final class LbsVisitorLogin extends LbsRequest {

    private static final String TAG = "LbsVisitorLogin";

    public static final int defaultCode = 0;

    /**
     * May stay null; every result is then dropped without notice.
     */
    public ResultCallback10 callback;

    /**
     * Must be set before execute, because both createPrimaryProtocol and handleLoginResponse
     * dereference it.
     */
    public AppConfigAccessor userConfig;

    /**
     * Set by the latest createPrimaryProtocol call and read in handleLoginResponse. Reply proxy
     * data is therefore saved under the key of the network the request was built on.
     */
    public String networkKey;

    public LbsVisitorLogin(String configKey, Context context, LbsManager manager) {
        super(configKey, context, manager);
    }

    @Override
    public final IProtocol createFallbackProtocol() {
        return new PCS_VisitorLoginLbsRes();
    }

    @Override
    public final void onAllChannelsFailed() {
        LogFacade.debug(TAG, "onAllFailed");
        notifyResult(13);
    }

    @Override
    public final void retryNext() {
    }

    @Override
    public final IProtocol createPrimaryProtocol() {
        PCS_VisitorLoginLbs req = new PCS_VisitorLoginLbs();
        // Takes userConfig.getAppId() as uid; handleLoginResponse compares the same getter with
        // res.uid.
        req.uid = userConfig.getAppId();
        req.seqId = owner.core.nextSeq();
        userConfig.resetState();
        req.appId = 126;
        req.signature = AppConfig2.getInstance().tokenSeed;

        Context applicationContext = context;
        req.deviceId = DeviceId.getHashedDevId(applicationContext);

        req.cookie = userConfig.getCookie();

        // Sends the versions of the stored default and backup LBS lists; handleLoginResponse saves
        // whatever lists and versions the reply carries.
        req.defaultLbsVersion = owner.lbsConfig.getNetworkData().getDefaultLbsVersion();
        req.backupLbsVersion = owner.lbsConfig.getNetworkData().getBackupLbsVersion();
        int networkType = NetworkUtils.getNetworkType(applicationContext);
        String networkOperator3 = NetworkUtils.getNetworkOperator3(applicationContext);
        networkKey =
                NetworkUtils.buildNetworkKey(networkType, applicationContext, networkOperator3);
        // Both stay empty unless the operator string has at least five characters, e.g. "12345"
        // splits into mcc "123" and mnc "45".
        String mcc = "";
        String mnc = "";

        // the operator code is the 3-digit MCC followed by the MNC
        if (networkOperator3 != null && networkOperator3.length() >= 5) {
            mcc = networkOperator3.substring(0, 3);
            mnc = networkOperator3.substring(3);
        }
        String key = networkKey;
        // Looked up under the key just computed; a null result or any length other than 3 leaves
        // clientIp, proxySwitch and proxyTimestamp unset.
        int[] hardCodeProxyConfig =
                owner.lbsConfig.getNetworkData().getHardCodeProxyConfig(key);
        // layout: [proxy switch, proxy timestamp, client ip]
        if (hardCodeProxyConfig != null && hardCodeProxyConfig.length == 3) {
            req.clientIp = hardCodeProxyConfig[2];
            req.proxySwitch = (short) hardCodeProxyConfig[0];
            req.proxyTimestamp = hardCodeProxyConfig[1];
        }

        req.mcc = mcc;
        req.mnc = mnc;
        req.countryCode = RemoteConfigUtil.getNetworkCountryIso(applicationContext);
        return req;
    }

    @Override
    public final boolean handleResponse(IProtocol msg) {
        if (msg instanceof PCS_VisitorLoginLbsRes) {
            handleLoginResponse((PCS_VisitorLoginLbsRes) msg);
            return true;
        }
        return false;
    }

    public final void handleLoginResponse(PCS_VisitorLoginLbsRes res) {
        AddrMarker addressPool;
        ArrayList linkdAddrList;
        ArrayList udpAddrList;
        boolean accountChanged;
        int appId;
        short defaultLbsVersion;
        LinkedHashMap<Integer, Short> defaultLbs;
        short backupLbsVersion;
        LinkedHashMap<Integer, Short> backupLbs;
        int ip;
        short hardcodeProxyVersion;
        LinkedHashMap<Integer, Short> hardcodeProxyIP;
        short proxySwitch;
        int proxyTimestamp;
        LogFacade.debug(TAG, "handleVisitorLoginRes: " + res.toString());
        int resCode = res.resCode;
        boolean serviceAvailable = false;
        if (resCode == 200) {
            LogFacade.info(TAG, "==  Linkd tcp address return by LBS  ==");
            for (CImLinkdInfo info : res.linkds) {
                LogFacade.info(TAG, info.toString());
            }
            LogFacade.info(TAG, "==  Linkd tcp address return by LBS  ==");
            // TCP and UDP linkd lists go to the pool in one call; the cast requires the pool to be
            // a LinkdAddressPool.
            addressPool = this.userConfig.getNetworkData().getLinkdAddressPool();
            linkdAddrList = RemoteConfigUtil.toLinkdAddrList(res.linkds);
            udpAddrList = RemoteConfigUtil.toLinkdAddrList(res.udpLinkds);
            ((LinkdAddressPool) addressPool).onLbsAddresses(linkdAddrList, udpAddrList);
            accountChanged = false;
            // A stored id of 0 is never treated as a change, e.g. stored 5 with reply 7 sets
            // account_changed, but stored 0 with reply 7 does not.
            if (this.userConfig.getAppId() != 0 && this.userConfig.getAppId() != res.uid) {
                LogFacade.error(
                        TAG,
                        "login lbs result uid is not consistent with user config. res.uid="
                                + (res.uid & 0xffffffffL)
                                + ", config.uid="
                                + (this.userConfig.getAppId() & 0xffffffffL));
                this.userConfig.setSessionRange(this.userConfig.getAppId(), res.uid);
                accountChanged = true;
            }
            this.userConfig.setNetworkState(res.uid);
            this.userConfig.setName("0");
            this.userConfig.setSalt(res.cookie);
            this.userConfig.setNetworkType(res.timestamp);
            // Pairs wall-clock seconds with the monotonic elapsedRealtime read at the same moment.
            this.userConfig.setTimestampFor(
                    (int) (System.currentTimeMillis() / 1000), SystemClock.elapsedRealtime());
            appId = res.appId;
            // A non-positive appId is only logged, so the value set earlier through setLinkStatus
            // is kept.
            if (appId <= 0) {
                LogFacade.warn(TAG, "oops appId is not positive");
            } else {
                this.userConfig.setLinkStatus(appId);
            }
            this.userConfig.setReconnectCount(res.clientIp);
            this.userConfig.clearSession();
            defaultLbsVersion = res.defaultLbsVersion;
            defaultLbs = res.defaultLbs;
            this.owner
                    .lbsConfig
                    .getNetworkData()
                    .saveDefaultLbsAddress(defaultLbsVersion, defaultLbs);
            backupLbsVersion = res.backupLbsVersion;
            backupLbs = res.backupLbs;
            this.owner
                    .lbsConfig
                    .getNetworkData()
                    .saveBackupLbsAddress(backupLbsVersion, backupLbs);
            // Proxy data is saved with owner.currentNodeIndex() while connected, and with
            // res.clientIp from the reply otherwise.
            ip = this.owner.currentNodeIndex();
            if (!this.owner.isConnected()) {
                ip = res.clientIp;
            }
            String key = this.networkKey;
            hardcodeProxyVersion = res.hardcodeProxyVersion;
            hardcodeProxyIP = res.hardcodeProxyIP;
            proxySwitch = res.proxySwitch;
            proxyTimestamp = res.proxyTimestamp;
            this.owner
                    .lbsConfig
                    .getNetworkData()
                    .saveHardCodeProxyFromLbs(
                            key,
                            hardcodeProxyVersion,
                            hardcodeProxyIP,
                            proxySwitch,
                            proxyTimestamp,
                            ip);
            DeviceId.onDfThreshold(this.context, res.df_threshold);
            ResultCallback10 resultCallback = this.callback;
            // Success still calls onResult with result_code 0 after all state is stored, so a
            // listener sees the updated config.
            if (resultCallback != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("result_code", 0);
                bundle.putBoolean("account_changed", accountChanged);
                resultCallback.onResult(bundle);
                return;
            }
            return;
        }
        // Maps failures as follows: 527 becomes 22, 552 becomes 16 after a broadcast and stop, and
        // anything else passes through as the server's code.
        if (resCode != 527) {
            if (resCode == 552) {
                LogFacade.error(TAG, "login visitor account bug service unavailable");
                Bundle extras = new Bundle();
                // serviceAvailable is never set true in this method, so this broadcast always
                // carries false.
                extras.putBoolean("visitorServiceStatus", serviceAvailable);
                NetworkUtils.sendBroadcastWithExtras(
                        this.owner.context, "sg.cymeza.voicechat.sdk.network.action.ACTION_VISITOR_SERVICE_STATUS_TRIGGER", extras);
                // Stops userConfig before reporting, so the callback runs after the stop.
                this.userConfig.stop();
                notifyResult(16);
                return;
            }
            notifyResult(res.resCode);
            return;
        }
        notifyResult(22);
    }

    public final void notifyResult(int resultCode) {
        ResultCallback10 resultCallback = this.callback;
        if (resultCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("result_code", resultCode);
            resultCallback.onResult(bundle);
        }
    }

    /**
     * Ignores its index: every call builds a full new request with a fresh sequence number.
     */
    @Override
    public final IProtocol createProtocol(int i) {
        return createPrimaryProtocol();
    }

    @Override
    public final boolean isSameRequest(LbsRequest lbsRequest) {
        // Any other visitor login counts as the same request.
        return lbsRequest instanceof LbsVisitorLogin;
    }

    @Override
    public final void onRetry() {

        // run() calls onRetry only with a lastResult; its text is the key the early data was read under.
        String key = this.lastResult.text;
        ConcurrentHashMap<String, LbsRequest.Attempt> pending = this.pendingRequests;
        Attempt attempt = pending.get(key);
        // With no matching attempt the method returns without calling the callback.
        if (attempt == null) {
            LogFacade.warn(TAG, "doExecuteWithEarlyData msg null");
            return;
        }
        // Clears every pending attempt, not only this key, so the early data is sent at most once.
        pending.clear();
        SessionStatManager instance = SessionStatManager.getInstance();
        String requestKey = configKey;
        int size = attempt.protocol.size();
        // Records the stat under the same constant and configKey as execute, sized from the stored
        // protocol.
        instance.markProtoStart(true, requestKey, 1101313, size);
        IProtocol iProtocol = attempt.protocol;
        long timeout = attempt.startTime;
        RequestCallback<PCS_VisitorLoginLbsRes> responseCallback =
                new RequestCallback<PCS_VisitorLoginLbsRes>() {
                    @Override
                    public void onResponse(PCS_VisitorLoginLbsRes res) {
                        // An answer over the TCP link counts as a TCP success.
                        onChannelSucceeded((byte) 1);
                        handleLoginResponse(res);
                    }

                    @Override
                    public void onTimeout() {
                        LogFacade.warn(TAG, "PCS_VisitorLoginLbs timeout");
                        onChannelFailed((byte) 1, true);
                    }
                };
        // Unlike execute, this path passes an explicit timeout taken from the attempt's startTime
        // field.
        this.owner.sendWithTimeout(iProtocol, timeout, responseCallback);
    }

    @Override
    public final void execute() {
        IProtocol protocol = createPrimaryProtocol();
        SessionStatManager instance = SessionStatManager.getInstance();
        int size = protocol.size();
        instance.markProtoStart(true, configKey, 1101313, size);
        LogFacade.debug(TAG, "PCS_VisitorLoginLbs:" + protocol);
        RequestCallback<PCS_VisitorLoginLbsRes> responseCallback =
                new RequestCallback<PCS_VisitorLoginLbsRes>() {
                    @Override
                    public void onResponse(PCS_VisitorLoginLbsRes res) {
                        // An answer over the TCP link counts as a TCP success.
                        onChannelSucceeded((byte) 1);
                        handleLoginResponse(res);
                    }

                    @Override
                    public void onTimeout() {
                        LogFacade.warn(TAG, "PCS_VisitorLoginLbs timeout");
                        onChannelFailed((byte) 1, true);
                    }
                };
        // Sends without an explicit timeout value; channel 1 is credited on reply and failed on
        // timeout, as in onRetry.
        this.owner.sendWithCallback(protocol, responseCallback);
    }
}
