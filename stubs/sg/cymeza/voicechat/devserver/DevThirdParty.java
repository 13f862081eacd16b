// Part of the stand-in for the app's LBS server: login with a third-party account (Facebook, Google, ...).
package sg.cymeza.voicechat.devserver;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbs;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;

/**
 * The LBS login (512257) of the third-party auth type (1): the user id is the app's account id of
 * the platform ("fb_..." for Facebook) and the token the platform's access token, which no platform
 * checks here (a login without one is refused, 401). The first login of an account makes a user,
 * whom the stand-in keys by a number of its own (from 90000000001 on); the answer's status is 2 for
 * an account that logged in before, which the app reads as a returning user. Other auth types go on
 * to the stand-in's own login.
 */
final class DevThirdParty {
    private static final int AUTH_THIRD_PARTY = 1;
    private static final int STATUS_RETURNING = 2;

    private final DevHandlers handlers;
    private final BiConsumer<DevLink, ByteBuffer> login;
    /** Each account's number, in the order they first logged in. */
    private final Map<String, Long> accounts = new HashMap<>();

    DevThirdParty(DevHandlers handlers) {
        this.handlers = handlers;
        login = handlers.on(PCS_LoginLbs.URI, this::onLogin);
    }

    private void onLogin(DevLink link, ByteBuffer body) {
        PCS_LoginLbs req = new PCS_LoginLbs();
        req.unmarshall(body.duplicate().order(body.order()));
        if (req.authType != AUTH_THIRD_PARTY) {
            login.accept(link, body);
            return;
        }
        PCS_LoginLbsRes res;
        if (req.userId == null || req.userId.isEmpty() || req.token == null || req.token.length == 0) {
            res = new PCS_LoginLbsRes();
            res.seqId = req.seqId;
            res.userId = req.userId;
            res.resCode = 401;
        } else {
            Long number = accounts.get(req.userId);
            boolean returning = number != null;
            if (!returning) {
                number = 90_000_000_001L + accounts.size();
                accounts.put(req.userId, number);
            }
            res = handlers.loginAnswer(link, req, number);
            res.userId = req.userId;
            res.status = returning ? (byte) STATUS_RETURNING : 0;
        }
        link.send(PCS_LoginLbsRes.URI, res);
    }
}
