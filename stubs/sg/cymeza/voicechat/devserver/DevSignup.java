// Part of the stand-in for the app's LBS and linkd servers: a new number's sign-up.
package sg.cymeza.voicechat.devserver;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PAppUserRegister;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PAppUserRegisterRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCheckPINCode;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCheckPINCodeRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PLoginInfo;

/**
 * The code check and the registration of a number that no user holds yet. The code check
 * (PCheckPINCode 257537) of a new number answers with a password salt drawn for that number, which
 * the app's sign-up page takes as the sign of a new user and sends back in the registration's user
 * infos ("salt", with "user_password"); a registration (PAppUserRegister 770817) of a number that was
 * given a salt is refused (401) unless it carries that salt, then goes on as the stand-in's own
 * registration, which makes the user. A known number's check carries no salt.
 */
final class DevSignup {
    private static final int OK = 200;
    private static final int UNAUTHORIZED = 401;
    private static final int APP_ID = 126;

    private final DevHandlers handlers;
    private final SecureRandom random = new SecureRandom();
    /** The salt drawn for each new number at its code check, until it registers. */
    private final Map<Long, String> salts = new HashMap<>();
    private final BiConsumer<DevLink, ByteBuffer> register;

    DevSignup(DevHandlers handlers) {
        this.handlers = handlers;
        handlers.on(PCheckPINCode.URI, this::onCheckPinCode);
        register = handlers.on(PAppUserRegister.URI, this::onRegister);
    }

    private void onCheckPinCode(DevLink link, ByteBuffer body) {
        PCheckPINCode req = new PCheckPINCode();
        req.clientInfo = new HashMap<>();
        req.unmarshall(body);
        int uid = handlers.uidOf(req.telNo);
        PCheckPINCodeRes res = new PCheckPINCodeRes();
        res.resCode = req.nvPinCode != null && req.nvPinCode.equals(handlers.pinCodeSentTo(req.telNo)) ? OK : UNAUTHORIZED;
        res.deviceId = req.deviceId;
        res.seqId = req.seqId;
        res.telNo = String.valueOf(req.telNo);
        res.loginInfo = new PLoginInfo();
        res.loginInfo.uid = uid;
        res.loginInfo.appId = APP_ID;
        res.loginInfo.clientIp = link.clientIp();
        res.loginInfo.timestamp = (int) (System.currentTimeMillis() / 1000L);
        if (res.resCode == OK && uid == 0) {
            String salt = Long.toHexString(random.nextLong());
            salts.put(req.telNo, salt);
            res.salt = salt.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        link.send(PCheckPINCodeRes.URI, res);
    }

    private void onRegister(DevLink link, ByteBuffer body) {
        PAppUserRegister req = new PAppUserRegister();
        req.unmarshall(body.duplicate().order(body.order()));
        String salt = salts.get(req.telNo);
        if (salt != null && (req.userInfos == null || !salt.equals(req.userInfos.get("salt")))) {
            PAppUserRegisterRes res = new PAppUserRegisterRes();
            res.deviceId = req.deviceId;
            res.seqId = req.seqId;
            res.telNo = req.telNo;
            res.appId = APP_ID;
            res.resCode = UNAUTHORIZED;
            link.send(PAppUserRegisterRes.URI, res);
            return;
        }
        salts.remove(req.telNo);
        register.accept(link, body);
    }
}
