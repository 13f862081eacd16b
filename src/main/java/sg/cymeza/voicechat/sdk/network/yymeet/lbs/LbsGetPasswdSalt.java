/*
 * Requests a password salt from the LBS service and reports the outcome to an optional callback as
 * a Bundle keyed by result_code. execute builds a PCS_GetSalt from the constructor fields and
 * records its start in the session stats. It then sends the request with the default timeout and
 * no retries. A reply goes through handleSaltResponse, and a timeout reports channel 1 as failed.
 * Results are 0 plus salt arrays on success, 13 when all channels fail, 23 when a 200 reply has no
 * salt, and the server's own code otherwise.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.lbs;

import android.content.Context;
import android.os.Bundle;

import sg.cymeza.voicechat.LbsRequest;
import sg.cymeza.voicechat.LbsManager;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.NetworkTimeouts;
import sg.cymeza.voicechat.RequestOptions;
import sg.cymeza.voicechat.ResultCallback10;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_GetSalt;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_GetSaltRes;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.RequestCallback;

public final class LbsGetPasswdSalt extends LbsRequest {

    private static final String TAG = "LbsGetPasswdSalt";

    public static final int defaultCode = 0;

    public final String appId;
    public final String deviceId;
    public final boolean reGenerate;
    public final long telNo;
    public final int uid;
    public final String userName;
    public final ResultCallback10 callback;
    public final int saltType;

    public LbsGetPasswdSalt(String configKey, Context context, LbsManager lbsSessionConfig, ResultCallback10 resultCallback, String appId, String deviceId, boolean reGenerate, long telNo, int uid, String userName, int saltType) {
        super(configKey, context, lbsSessionConfig);
        this.appId = appId;
        this.deviceId = deviceId;
        this.reGenerate = reGenerate;
        this.telNo = telNo;
        this.uid = uid;
        this.userName = userName;
        this.callback = resultCallback;
        this.saltType = saltType;
    }

    @Override
    public final IProtocol createFallbackProtocol() {
        // Yields an empty object of the same response type that handleResponse accepts.
        return new PCS_GetSaltRes();
    }

    @Override
    public final void onAllChannelsFailed() {
        LogFacade.error(TAG, "LbsGetPasswdSalt.onAllFailed");
        // Uses the same code 13 that LbsVisitorLogin reports when all channels fail.
        notifyResult(13);
    }

    @Override
    public final void retryNext() {
    }

    @Override
    public final IProtocol createPrimaryProtocol() {
        PCS_GetSalt req = new PCS_GetSalt();
        req.appId = this.appId;
        req.deviceId = this.deviceId;
        // Each call draws a new sequence number from the owner's core, so every protocol built
        // here is distinct.
        req.seqId = owner.core.nextSeq();
        req.reGenerate = this.reGenerate;
        req.telNo = this.telNo;
        req.uid = this.uid;
        req.userName = this.userName;
        req.saltType = this.saltType;
        return req;
    }

    @Override
    public final boolean handleResponse(IProtocol msg) {
        // Only PCS_GetSaltRes is consumed; returning false leaves any other message for other
        // handlers.
        if (msg instanceof PCS_GetSaltRes) {
            handleSaltResponse((PCS_GetSaltRes) msg);
            return true;
        }
        return false;
    }

    public final void handleSaltResponse(PCS_GetSaltRes res) {
        int resCode = res.resCode;
        // Any code other than 200 passes through unchanged, e.g. a reply with resCode 404 yields
        // result_code 404.
        if (resCode == 200) {
            byte[] salt = res.salt;
            // At least one of salt or newSalt must be present; the other may be null in the
            // bundle, e.g. salt null with newSalt set still reports 0.
            if (salt == null && res.newSalt == null) {
                notifyResult(23);
                return;
            }
            byte[] newSalt = res.newSalt;
            ResultCallback10 resultCallback = this.callback;
            // Without a callback the salts are dropped silently.
            if (resultCallback != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("result_code", 0);
                bundle.putByteArray("salt", salt);
                bundle.putByteArray("new_salt", newSalt);
                resultCallback.onResult(bundle);
                return;
            }
            return;
        }
        notifyResult(resCode);
    }

    /**
     * Error bundles carry only result_code, with no salt or new_salt keys.
     */
    public final void notifyResult(int resultCode) {
        ResultCallback10 resultCallback = this.callback;
        if (resultCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("result_code", resultCode);
            resultCallback.onResult(bundle);
        }
    }

    @Override
    public final boolean isSameRequest(LbsRequest lbsRequest) {
        // Any other salt request counts as the same one, regardless of uid, user name or salt
        // type.
        return lbsRequest instanceof LbsGetPasswdSalt;
    }

    @Override
    public final void execute() {
        LogFacade.verbose(TAG, "LbsGetPasswdSalt.doExecute");
        IProtocol protocol = createPrimaryProtocol();
        LogFacade.verbose(TAG, "LbsGetPasswdSalt.doExecute, req:" + protocol.toString());
        RequestOptions.Builder builder = new RequestOptions.Builder();
        builder.timeout = NetworkTimeouts.getDefaultTimeout();
        // With retryCount 0 the core does not resend, so a timeout goes straight to
        // onChannelFailed.
        builder.retryCount = 0;
        RequestOptions options = builder.build();
        SessionStatManager instance = SessionStatManager.getInstance();
        int uri = PCS_GetSalt.URI;
        int size = protocol.size();
        // The stat entry is keyed by configKey and PCS_GetSalt.URI and takes the encoded request
        // size.
        instance.markProtoStart(true, configKey, uri, size);
        RequestCallback<PCS_GetSaltRes> responseCallback =
                new RequestCallback<PCS_GetSaltRes>() {
                    @Override
                    public void onResponse(PCS_GetSaltRes res) {
                        // An answer over the TCP link counts as a TCP success.
                        onChannelSucceeded((byte) 1);
                        handleSaltResponse(res);
                    }

                    @Override
                    public void onTimeout() {
                        LogFacade.warn(TAG, "LbsGetPasswdSalt timeout");
                        // Reports failure on channel 1, the same channel that onResponse credits
                        // with success.
                        onChannelFailed((byte) 1, true);
                    }
                };
        this.owner.core.sendRequest(protocol, responseCallback, options);
    }
}
