/*
 * Keeps the device's push token registered on the server for the current uid. One instance, built
 * in the static block, joins the connection listener list in the main process. It picks a
 * delegate: itself when proto fallback is on, otherwise a MultiTokenManager. New tokens and a
 * connection state of 2 go through the delegate's upload path. In the self path,
 * saveTokenAndUpload stores the token in the "hamosdk_push" prefs, and uploadTokensIfNeeded
 * chooses a token type, uploads it when its record shows a change, marks the other types' records
 * and schedules a report 30 s later. deleteVisitorToken removes tokens of a former visitor uid and
 * keeps that uid pending in prefs until the server answers 200.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;

import sg.cymeza.voicechat.sdk.push.UidWrapper;
import sg.cymeza.voicechat.sdk.push.token.multi.MultiTokenManager;

public final class PushTokenManager extends ConnStatListener.Stub implements TokenUploader, TokenListener {
    public static final PushTokenManager INSTANCE;
    /**
     * setTokenProtoFallback replaces this under the instance lock; onTokenReceived reads it
     * without that lock.
     */
    public TokenUploader delegate;

    static {
        PushTokenManager instance = new PushTokenManager();
        // Binder.attachInterface makes queries for this descriptor return the local object
        // directly.
        instance.attachInterface(instance, "sg.cymeza.voicechat.sdk.push.ILinkdConnStatListener");
        if (TokenRefresher.isProtoFallback()) {
            instance.delegate = instance;
        } else {
            instance.delegate = new MultiTokenManager();
        }
        if (AppContextHolder2.isMainProcess()) {
            RemoteUidProxy registry = PushSelectManager.INSTANCE.config;
            synchronized (registry) {
                // The contains check keeps repeated class setup from registering the listener
                // twice.
                if (!registry.items.contains(instance)) {
                    registry.items.add(instance);
                }
            }
        }
        INSTANCE = instance;
    }

    /**
     * preUid is the uid of the previous upload and uid the current login uid.
     */
    public static void deleteVisitorToken(UidWrapper preUid, UidWrapper uid) {
        PushSelectManager selectManager = PushSelectManager.INSTANCE;
        UidWrapper visUid = selectManager.config.getVisitorUid();
        Context context = AppContextHolder2.appContext;
        UidWrapper deleteUid = UidWrapper.fromSP(PrefsProvider.get("hamosdk_push"), "delete_uid");
        // remember a valid visitor uid that is not the current one and not already pending deletion
        if (preUid.isValid() && !preUid.equals(uid) && preUid.equals(visUid) && !preUid.equals(deleteUid)) {
            preUid.saveToSP(PrefsProvider.get("hamosdk_push"), "delete_uid");
            deleteUid = preUid;
        }
        // A uid stored by an earlier call whose removal never got a 200 is retried here, even when
        // the current pair does not qualify.
        if (!deleteUid.isValid()) {
            return;
        }
        LogUtil.i("hamo-push", "delete visitor token uid=" + deleteUid + ", visitorUid=" + visUid + ", uploadUid=" + preUid
                + ", currentUid=" + uid);
        UidWrapper finalDeleteUid = deleteUid;
        selectManager.config.removeTokens(deleteUid, new IIntCallback.Stub() {
            @Override
            public final void onProgress(int resCode) {
                LogUtil.e("hamo-push", "checkDeleteVisitorToken onError:" + resCode);
            }

            @Override
            public final void onComplete(int resCode) {
                LogUtil.i("hamo-push", "recv delete token res resCode=" + resCode + ", deleteUid=" + finalDeleteUid);
                if (resCode == 200) {
                    // Overwriting delete_uid with a zero uid ends the pending removal.
                    UidWrapper zeroUid = UidWrapper.newZeroUid();
                    Context appContext = AppContextHolder2.appContext;
                    zeroUid.saveToSP(PrefsProvider.get("hamosdk_push"), "delete_uid");
                }
            }
        });
    }

    @Override
    public void onTokenReceived(String token) {
        this.delegate.saveTokenAndUpload(token);
    }

    /**
     * The token is always stored under the type-1 keys, with the current time and an empty region,
     * before the upload check runs.
     */
    @Override
    public void saveTokenAndUpload(String token) {
        Context context = AppContextHolder2.appContext;
        PrefsProvider.get("hamosdk_push").edit().putString("save_token_type_1", token)
                .putLong("save_time_type_1", System.currentTimeMillis()).putString("save_token_region_type_1", "")
                .apply();
        uploadTokensIfNeeded();
    }

    @Override
    public void uploadTokensIfNeeded() {
        boolean tokenChanged = false;
        PushSelectManager selectManager = PushSelectManager.INSTANCE;
        // A dead binder returns before anything else, so no report is scheduled either.
        if (!selectManager.config.isBinderAlive()) {
            LogUtil.w("hamo-push", "updateTokenToServer but binder is dead");
            return;
        }
        int tokenType = PushConfig.pushType;
        // When the selected type is unusable or has no token, the fallback order is 1, then 2, 32
        // and 31. Type 1 is skipped first when the SIM operator starts with 460, but it still wins
        // as the last resort if it has a token.
        if (!PushConfig.isSelectedTypeAvailable(AppContextHolder2.appContext) || TextUtils.isEmpty(TokenRefresher.getToken(tokenType))) {
            boolean useFcm = false;
            if (PushConfig.isFcmAvailable(AppContextHolder2.appContext)) {
                String mcc = CameraUtils2.getSimOperator3(AppContextHolder2.appContext);
                boolean shouldSkipFcm = !TextUtils.isEmpty(mcc) && mcc.startsWith("460");
                useFcm = !shouldSkipFcm && !TextUtils.isEmpty(TokenRefresher.getToken(1));
            }
            if (useFcm) {
                tokenType = 1;
            } else if (PushConfig.isVendorAvailable() && !TextUtils.isEmpty(TokenRefresher.getToken(2))) {
                tokenType = 2;
            } else if (PushConfig.isOppoConfigured() && !TextUtils.isEmpty(TokenRefresher.getToken(32))) {
                tokenType = 32;
            } else if (PushConfig.vivoPushEnabled && !TextUtils.isEmpty(TokenRefresher.getToken(31))) {
                tokenType = 31;
            } else if (!PushConfig.isFcmAvailable(AppContextHolder2.appContext) || TextUtils.isEmpty(TokenRefresher.getToken(1))) {
                tokenType = -1;
            } else {
                tokenType = 1;
            }
        }
        // -1 means no type has a token; the report below is still scheduled, with tokenChanged
        // false.
        if (tokenType == -1) {
            LogUtil.w("hamo-push", "uploadTokenToServer but no available token");
        } else {
            String token = PushToken.load(tokenType).token;
            UidWrapper loginUid = selectManager.config.getCurrentUid();
            String region = PushToken.load(tokenType).region;
            // Without a link connection the upload is skipped, but the loop over the other types
            // below still runs.
            if (!selectManager.config.isLinkdConnected()) {
                LogUtil.w("hamo-push", "updateTokenToServer but linkd not connected");
            } else {
                // This uses the same monitor as refreshTokenUpload and setTokenProtoFallback, so
                // uploads and delegate switches do not interleave.
                synchronized (this) {
                    LogUtil.i("hamo-push", "updateTokenToServer tokenType = " + tokenType + ", region = " + region);
                    PushUploadRecord prevRec = PushUploadRecord.load(tokenType);
                    upload:
                    {
                        // An empty token makes the server drop the current uid's tokens instead of
                        // receiving an upload.
                        if (TextUtils.isEmpty(token)) {
                            uploadInvalidTokens();
                            LogUtil.i("hamo-push", "updateTokenToServer invalidTokenToServer return");
                        } else {
                            if (tokenType == 1) {
                                HashSet<String> hashSet = InvalidTokenSet.tokens;
                                // A type-1 token listed in InvalidTokenSet is handled like an
                                // empty one.
                                if (TextUtils.isEmpty(token) || InvalidTokenSet.tokens.contains(token)) {
                                    uploadInvalidTokens();
                                    LogUtil.i("hamo-push", "updateTokenToServer invalidTokenToServer return");
                                    break upload;
                                }
                            }
                            // needUpload compares the stored record with the uid, token, last
                            // uploaded type and region, so an unchanged set returns without a
                            // request.
                            if (!prevRec.needUpload(loginUid, token, PrefsProvider.get("hamosdk_push").getInt("uploaded_type", -1), PrefsProvider.get("hamosdk_push").getString("uploaded_token_region", ""))) {
                                LogUtil.i("hamo-push", "updateTokenToServer, not change return.");
                            } else {
                                // A visitor uid's tokens are queued for removal before the new
                                // uid's token goes up.
                                deleteVisitorToken(prevRec.uid, loginUid);
                                selectManager.config.uploadToken(loginUid, token, (short) tokenType, region, new TokenUploadCallback(prevRec, loginUid, token, region, tokenType));
                            }
                        }
                    }
                }
            }
            // The do-while visits exactly the first three type codes. Every type other than the
            // chosen one has its record saved as uploaded, and if any of them differed the later
            // report is forced; e.g. with type 1 chosen, only the other two are checked.
            int[] typeCodes = PushRegister.typeCodes;
            boolean uploaded = false;
            int index = 0;
            do {
                int type = typeCodes[index];
                if (type != tokenType) {
                    PushUploadRecord rec = PushUploadRecord.load(type);
                    String uploadToken = PushToken.load(type).token;
                    String uploadRegion = PushToken.load(type).region;
                    if (rec.needUpload(loginUid, uploadToken, type, uploadRegion)) {
                        uploaded = true;
                    }
                    rec.saveUpload(loginUid, uploadToken, uploadRegion);
                }
            } while (++index < 3);
            tokenChanged = uploaded;
        }
        // Every path past the binder check schedules this report 30 s later.
        HamoExecutor.scheduleDelayed(30000L, new ReportTokenRunnable(tokenChanged, tokenType));
    }

    @Override
    public void clearUploadTokens() {
        PushUploadRecord.clearAll();
    }

    @Override
    public int getSelectType() {
        Context context = AppContextHolder2.appContext;
        // This reads the "hamosdk_push_service" prefs, while the upload check reads
        // "uploaded_type" from "hamosdk_push".
        return PrefsProvider.get("hamosdk_push_service").getInt("uploaded_type", -1);
    }

    @Override
    public void uploadInvalidTokens() {
        PushSelectManager selectManager = PushSelectManager.INSTANCE;
        // Like the upload path, this does nothing when the binder is dead.
        if (!selectManager.config.isBinderAlive()) {
            LogUtil.w("hamo-push", "invalidTokenToServer but binder is dead!");
            return;
        }
        LogUtil.i("hamo-push", "invalid token to server sent");
        UidWrapper uploadUid = selectManager.config.getCurrentUid();
        // InvalidTokenCallback clears all upload records once the server answers 200.
        selectManager.config.removeTokens(uploadUid, new InvalidTokenCallback());
    }

    public synchronized void refreshTokenUpload() {
        this.delegate.uploadTokensIfNeeded();
    }

    @Override
    public void onConnStatChanged(int state) {
        // Only state 2 triggers an upload attempt; other connection states are ignored.
        if (2 == state) {
            refreshTokenUpload();
        }
    }

    public synchronized void setTokenProtoFallback(boolean isFallback) {
        // An unchanged flag is a no-op. The flag is written to the prefs file of the calling
        // process, and the delegate swaps between this object and a new MultiTokenManager.
        if (TokenRefresher.isProtoFallback() != isFallback) {
            if (AppContextHolder2.isMainProcess()) {
                PrefsProvider.get("hamosdk_push").edit().putBoolean("token_proto_fallback", isFallback).apply();
            } else {
                PrefsProvider.get("hamosdk_push_service").edit().putBoolean("token_proto_fallback", isFallback).apply();
            }
            if (isFallback) {
                this.delegate = this;
            } else {
                this.delegate = new MultiTokenManager();
            }
        }
    }
}
