/*
 * Asks the LBS for a password salt tied to the given app, device and user identifiers, and reports
 * the outcome as a Bundle. The constructor fixes the query values, and requestSalt builds the
 * request, sends it through the owning dispatcher and returns immediately. A reply of 200 carrying
 * at least one salt array reports 0 with both arrays, a 200 reply with neither reports 23, and any
 * other code is passed through. A transport error reports 13. With a null listener every outcome
 * is dropped.
 */
package sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.lbs;

import android.os.Bundle;

import sg.cymeza.voicechat.DeviceInfo;
import sg.cymeza.voicechat.Marker39;
import sg.cymeza.voicechat.EmptyMarker3;
import sg.cymeza.voicechat.ResultCallback10;
import sg.cymeza.voicechat.LbsRequestTask;
import sg.cymeza.voicechat.NetworkTimeouts;
import sg.cymeza.voicechat.protox.AppConfig;
import sg.cymeza.voicechat.protox.ProtoDispatcher;
import sg.cymeza.voicechat.protox.api.SendParamsWrapper;
import sg.cymeza.voicechat.protox.api.YYRequestCallback;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_GetSalt;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_GetSaltRes;

public final class ProtoXLbsGetPasswdSalt extends LbsRequestTask {

    public final AppConfig appConfig;
    public final Marker39 deviceInfo;
    public final boolean reGenerate;
    public final long telNo;
    public final int uid;
    public final String userName;
    public final int saltType;

    public ProtoXLbsGetPasswdSalt(
            EmptyMarker3 context,
            AppConfig appConfig,
            Marker39 deviceInfo,
            boolean reGenerate,
            long telNo,
            int uid,
            String userName,
            int saltType
    ) {
        super(context);
        this.appConfig = appConfig;
        this.deviceInfo = deviceInfo;
        this.reGenerate = reGenerate;
        this.telNo = telNo;
        this.uid = uid;
        this.userName = userName;
        this.saltType = saltType;
    }

    /**
     * Always returns 0; the real outcome arrives later through resultListener.
     */
    public final int requestSalt(ResultCallback10 resultListener) {
        PCS_GetSalt request = new PCS_GetSalt();
        request.appId = appConfig.getAppIdStr();
        request.deviceId = ((DeviceInfo) deviceInfo).getDeviceId();
        request.reGenerate = reGenerate;
        request.telNo = telNo;
        request.uid = uid;
        request.userName = userName;
        request.saltType = saltType;

        // Converts milliseconds to whole seconds by integer division; for example, 15000 becomes
        // 15 and 1500 becomes 1.
        int timeoutSec = NetworkTimeouts.getDefaultTimeout() / 1000;

        YYRequestCallback<PCS_GetSaltRes> callback = new YYRequestCallback<PCS_GetSaltRes>() {
            @Override
            public void onResponse(PCS_GetSaltRes response) {
                int resultCode;
                if (response.resCode == 200) {
                    byte[] salt = response.salt;
                    // Either array may still be null here, so receivers can get a null salt or
                    // new_salt under result 0.
                    if (salt != null || response.newSalt != null) {
                        byte[] newSalt = response.newSalt;
                        if (resultListener != null) {
                            Bundle result = new Bundle();
                            result.putInt("result_code", 0);
                            result.putByteArray("salt", salt);
                            result.putByteArray("new_salt", newSalt);
                            resultListener.onResult(result);
                        }
                    } else {
                        // A 200 reply with neither salt is reported as 23.
                        resultCode = 23;
                        if (resultListener != null) {
                            Bundle result = new Bundle();
                            result.putInt("result_code", resultCode);
                            resultListener.onResult(result);
                        }
                    }
                } else if (resultListener != null) {
                    resultCode = response.resCode;
                    Bundle result = new Bundle();
                    result.putInt("result_code", resultCode);
                    resultListener.onResult(result);
                }
            }

            @Override
            public void onError(int errorCode) {
                // The errorCode is ignored, and all transport failures report 13.
                if (resultListener != null) {
                    Bundle result = new Bundle();
                    result.putInt("result_code", 13);
                    resultListener.onResult(result);
                }
            }
        };

        // The computed timeout in seconds goes in the first argument; the remaining flags are
        // fixed at zero or false.
        SendParamsWrapper params = new SendParamsWrapper(timeoutSec, 0, false, 0, false, false);
        ((ProtoDispatcher) owner).sendLbs(request, callback, params);
        return 0;
    }
}
