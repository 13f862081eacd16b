package sg.cymeza.voicechat;

import android.os.Bundle;

import com.yy.sdk.config.NetworkData;

import sg.cymeza.voicechat.protox.AppConfig;
import sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.lbs.ProtoXLbs;

/**
 * One SMS code check: the number and code sent, and where a passed check stores the LBS address
 * versions and proxy settings the server returned. Its result carries the login cookie and salt
 * that the check gave, under "cookie" and "salt" (CookieCallback reads them).
 */
public final class CheckPinCodeHandler extends LbsRequestTask {
    public final AppConfig appConfig;
    public final Marker39 deviceInfo;
    public final NetworkData lbsStore;
    public final ProxyConfig3 proxyConfig;
    public final long telNo;
    public final int pinCode;
    public final int bitFlag;
    public final byte businessType;
    public final byte platform;
    public final ProtoXLbs lbs;
    public final int pincodeType;
    public final String nvPinCode;
    public final byte flashcallAnswerFlag;
    public final int flashcallAnswerTime;

    public CheckPinCodeHandler(EmptyMarker3 owner, AppConfig appConfig, Marker39 deviceInfo, NetworkData lbsStore, ProxyConfig3 proxyConfig, long telNo, int pinCode, int bitFlag, byte businessType, byte platform, ProtoXLbs lbs, int pincodeType, String nvPinCode, byte flashcallAnswerFlag, int flashcallAnswerTime) {
        super(owner);
        this.appConfig = appConfig;
        this.deviceInfo = deviceInfo;
        this.lbsStore = lbsStore;
        this.proxyConfig = proxyConfig;
        this.telNo = telNo;
        this.pinCode = pinCode;
        this.bitFlag = bitFlag;
        this.businessType = businessType;
        this.platform = platform;
        this.lbs = lbs;
        this.pincodeType = pincodeType;
        this.nvPinCode = nvPinCode;
        this.flashcallAnswerFlag = flashcallAnswerFlag;
        this.flashcallAnswerTime = flashcallAnswerTime;
    }

    /** Nothing is built or sent for a null callback. */
    public static void sendResult(ResultCallback10 callback, int resultCode, byte[] cookie, byte[] salt, String prevPhoneUserNick) {
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("result_code", resultCode);
            bundle.putByteArray("cookie", cookie);
            bundle.putByteArray("salt", salt);
            bundle.putString("prevPhoneUserNick", prevPhoneUserNick);
            callback.onResult(bundle);
        }
    }
}
