package sg.cymeza.voicechat.sdk.push.token.multi;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import sg.cymeza.voicechat.AppContextHolder2;
import sg.cymeza.voicechat.HamoExecutor;
import sg.cymeza.voicechat.InstanceIdResetTask;
import sg.cymeza.voicechat.ITokenUploadCallback;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.PushConfig;
import sg.cymeza.voicechat.PushSelectManager;
import sg.cymeza.voicechat.PushTokenRefreshRunnable;
import sg.cymeza.voicechat.PushTokenUtils;
import sg.cymeza.voicechat.RemoveMultiTokensCallback;
import sg.cymeza.voicechat.TokenStorage;
import sg.cymeza.voicechat.TokenUploader;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.sdk.push.ClientToken;
import sg.cymeza.voicechat.sdk.push.UidWrapper;

import sg.cymeza.voicechat.RxErrorLogger;

/**
 * MultiTokenManager.java
 * <p>
 * the multi token manager to manager all the tokens to be uploader to server
 */
public final class MultiTokenManager implements TokenUploader {

    /**
     * the time window to limit upload retries: more than 3 uploads within 1h will drop the new change.
     */
    public static final long RETRY_WINDOW_MILLIS = TimeUnit.HOURS.toMillis(1);
    /**
     * the delay time after the upload server return 500/501, before the next upload.
     */
    public static final long RETRY_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(5);

    /**
     * save the key about invalid token.
     * if invalid token occurs, it will be set to true, otherwise, it will be set to false when upload success
     */
    private static final String SAVE_KEY_INVALID_TOKEN_EXIST = "invalid_token_existed";

    /**
     * the record of retry upload times. it will keep in memory and is cleared when upload success
     * or when the retry window has passed.
     */
    public int retryTimes;

    /**
     * the time of last upload time. when {@link #retryTimes} is too high, it will check if it is timeout from last upload.
     * It will drop the upload request if the request is sent within {@link #RETRY_WINDOW_MILLIS}.
     */
    public long lastUploadTimeMillis;

    /**
     * Guards retryTimes and lastUploadTimeMillis as a pair. The count is raised before an upload
     * and reset from the upload callback, so both sides take this lock.
     */
    public final Object retryLock = new Object();

    /**
     * Save the new received token and try to upload the tokens to the server.
     *
     * @param token the New received FCM token
     * @see ClientToken
     * @see #uploadTokensIfNeeded()
     */
    @Override
    public void saveTokenAndUpload(String token) {
        // token type 1 is the FCM token
        final ClientToken clientToken = new ClientToken(1, token, "");
        // Saving first lets a later uploadTokensIfNeeded call pick this token up, even if this
        // call is refused by the retry limit or the connection checks.
        clientToken.save();
        // after the local db, try to upload update to the server.
        uploadTokensIfNeeded();
    }

    /**
     * upload the invalid token to server, to remove it from the server
     *
     * @see #uploadTokensIfNeeded()
     */
    @Override
    public void uploadInvalidTokens() {
        final PushSelectManager instance = PushSelectManager.INSTANCE;
        // With a dead binder the request is dropped, not queued, and nothing here retries it.
        if (!instance.config.isBinderAlive()) {
            YYLog.warn("hamo-push", "invalid token to server but binder is dead!");
            return;
        }
        YYLog.info("hamo-push", "invalid token to server sent");
        final UidWrapper uid = instance.config.getCurrentUid();
        // On res 0, InvalidTokenCallback clears the saved "upload_tokens" record.
        instance.config.removeTokens(uid, new InvalidTokenCallback());
    }

    /**
     * check if we need to upload the tokens to server.
     * <p>
     * operations:
     * <p>
     * 1. check if retry upload is limited. return if it is limited.
     * 2. check if the binder is alive.
     * 3. check if linkd is connected.
     * 4. drop the FCM token if FCM is not available.
     * 5. check if we have a valid upload tokens list.
     * 6. if all is clear, will upload the tokens list to server.
     *
     * @see #uploadMultiTokenToServer(UidWrapper, Map)
     */
    @Override
    public void uploadTokensIfNeeded() {
        // check retry count to decide wheter to upload new tokens or not.
        if (!checkRetryUpload()) {
            YYLog.warn("hamo-push", "checkRetryUpload fail.");
            return;
        }
        final PushSelectManager instance = PushSelectManager.INSTANCE;
        if (!instance.config.isBinderAlive()) {
            YYLog.warn("hamo-push", "onUploadTokenToServer but binder is dead");
            return;
        }
        if (!instance.config.isLinkdConnected()) {
            YYLog.warn("hamo-push", "onUploadTokenToServer but linkd not connected");
            return;
        }
        Map<Integer, ClientToken> clientTokens = ClientToken.getClientTokens();
        // Key 1 is the FCM token type, as in saveTokenAndUpload. It is left out of this upload
        // when FCM cannot be used.
        if (clientTokens.containsKey(1) && !PushConfig.isFcmAvailable(AppContextHolder2.appContext)) {
            // 无法使用FCM，需要移除FCM token
            clientTokens.remove(1);
            YYLog.error("hamo-push", "onUploadTokenToServer has fcm token but fcm is not enabled.");
        }
        // The map can also be empty here because the only token was the FCM one removed above.
        if (clientTokens.size() == 0) {
            // no token, maybe invalid token results into empty, refuse upload and log it.
            YYLog.warn("hamo-push", "onUploadTokenToServer but no available token");
            return;
        }
        uploadMultiTokenToServer(instance.config.getCurrentUid(), clientTokens);
    }

    /**
     * Refuses only when more than 3 uploads are counted and the last one is younger than
     * RETRY_WINDOW_MILLIS. With retryTimes 4 and the last upload 30 min ago it returns false. At
     * 61 min it resets the count to 0 and allows the upload.
     */
    private boolean checkRetryUpload() {
        synchronized (retryLock) {
            if (retryTimes > 3 && System.currentTimeMillis() - lastUploadTimeMillis < RETRY_WINDOW_MILLIS) {
                // retried more than 3 times within the retry window, refuse upload and log it.
                return false;
            }
            // Reached with retryTimes above 3 only after the window has passed, so the count
            // starts over.
            if (retryTimes > 3) {
                // time is out of range, it is valid to upload, but we need clear the retry info
                retryTimes = 0;
            }
            return true;
        }
    }

    /**
     * Synchronized on this, so it runs one at a time with handleUploadPartialSuccess and
     * handleUploadResult.
     */
    public synchronized void uploadMultiTokenToServer(UidWrapper uid, Map<Integer, ClientToken> clientTokens) {
        YYLog.info("hamo-push", "uploadMultiTokenToServer uid = " + uid + ", tokens = " + clientTokens.size());
        final int versionCode = NetworkUtils.getVersionCode(AppContextHolder2.appContext);
        final UploadTokens.UploadChangeCheck changeCheck = new UploadTokens.UploadChangeCheck(uid, UploadTokens.BrandType.getBrandValue(Build.MANUFACTURER), versionCode, clientTokens);
        // -1 means the map has no usable token type.
        final int selectType = TokenStorage.findValidTokenType(clientTokens);
        if (selectType == -1) {
            // no valid token, refuse to upload and log it.
            YYLog.warn("hamo-push", "uploadMultiTokenToServer, no valid token return.");
            return;
        }
        // "select_type" is written only by handleUploadResult after res 0. So the upload is
        // skipped only when neither the tokens nor the type differ from the last successful
        // upload.
        final int savedSelectType = MMKVFactory.getPrefs("hamosdk_push_v2").getInt("select_type", -1);
        if (!changeCheck.changed && savedSelectType == selectType) {
            // does not change since the last upload, no need to upload to server.
            YYLog.info("hamo-push", "uploadMultiTokenToServer, not change return.");
            return;
        }

        // Resolved before the upload, so the same uid is sent to the server and, on success,
        // passed to handleUploadResult for removal.
        final UidWrapper deleteUid = getDeleteVisitorUid(changeCheck.storedUid, uid);
        // Only attempts that actually go out are counted. Calls skipped above do not raise
        // retryTimes.
        synchronized (retryLock) {
            retryTimes++;
            lastUploadTimeMillis = System.currentTimeMillis();
        }
        Log.d("hamo-push", "retryTimes= " + retryTimes);
        PushSelectManager.INSTANCE.config.uploadTokens(uid, deleteUid, selectType, versionCode, changeCheck.version, new ArrayList<>(clientTokens.values()), new ITokenUploadCallback.Stub() {
            {
                // Registers this stub under the given descriptor, which must match the one the
                // remote side uses for ITokenUploadCallback.
                attachInterface(this, "sg.cymeza.voicechat.sdk.push.ITokenUploadCallback");
            }

            // Only res 0 resets retryTimes. 203 and 500/501 are handled below, and any other code
            // is only reported, leaving the count raised.
            @Override
            public void onTokenUploaded(int res, List<ClientToken> failTokens) {
                RxErrorLogger.log("uploadMultiTokenToServer, onResponse:", res, "hamo-push");
                final UploadTokens uploadTokens = new UploadTokens(changeCheck.uid, changeCheck.clientVersion, changeCheck.tokens);
                PushTokenUtils.reportTokenUploaded(res, changeCheck.version, selectType, uploadTokens);
                if (res == 0) {
                    handleUploadResult(deleteUid, selectType, uploadTokens);
                    synchronized (retryLock) {
                        retryTimes = 0;
                    }
                    Log.d("hamo-push", "reset retryTimes= " + retryTimes);
                } else if (res == 203) {
                    // partial success, some tokens were rejected as invalid
                    handleUploadPartialSuccess(failTokens);
                } else if (res == 500 || res == 501) {
                    // retryTimes is not reset, so repeated 500s still hit the limit of 3 within
                    // RETRY_WINDOW_MILLIS.
                    final PushTokenRefreshRunnable runnable = new PushTokenRefreshRunnable(MultiTokenManager.this);
                    HamoExecutor.scheduleDelayed(RETRY_DELAY_MILLIS, runnable);
                }
            }

            // The error is only reported. retryTimes stays raised and nothing schedules a retry.
            @Override
            public void onUploadResult(int i) {
                YYLog.warn("hamo-push", "uploadMultiTokenToServer, onError:" + i);
                final UploadTokens uploadTokens = new UploadTokens(changeCheck.uid, changeCheck.clientVersion, changeCheck.tokens);
                PushTokenUtils.reportTokenUploaded(i, changeCheck.version, selectType, uploadTokens);
            }
        });
    }

    /**
     * A newly qualifying uid is saved under "delete_token_uid" before it is returned. Later calls
     * keep returning it until another visitor uid qualifies.
     */
    public static UidWrapper getDeleteVisitorUid(UidWrapper deletedUid, UidWrapper currentUid) {
        final UidWrapper visitorUid = PushSelectManager.INSTANCE.config.getVisitorUid();
        final SharedPreferences preferences = MMKVFactory.getPrefs("hamosdk_push_v2");
        UidWrapper lastDeleteUid = UidWrapper.fromSP(preferences, "delete_token_uid");
        Log.i("hamo-push", "getDeleteVisitorUid, uploadedUid=" + deletedUid + ", currentUid=" + currentUid + ", visitorUid=" + visitorUid + ", deleteUid=" + lastDeleteUid);
        // 已上传的uid合法、不等于当前uid、等于游客uid且不等于上次保存的deleteUid时，才把它设为deleteUid，否则返回上次保存的deleteUid
        if (deletedUid != null
                && deletedUid.isValid()
                && !deletedUid.equals(currentUid)
                && (deletedUid.equals(visitorUid))
                && !deletedUid.equals(lastDeleteUid)) {
            lastDeleteUid = deletedUid;
            YYLog.info("hamo-push", "save delete visitor uid=" + lastDeleteUid);
            lastDeleteUid.saveToSP(preferences, "delete_token_uid");
        }
        return lastDeleteUid;
    }

    /**
     * Sets the invalid-token flag that handleUploadResult clears after the next full success. Only
     * the first FCM (type 1) token in the list triggers an instance id reset, and only in the main
     * process.
     */
    public synchronized void handleUploadPartialSuccess(List<ClientToken> failTokens) {
        if (failTokens == null || failTokens.isEmpty()) {
            YYLog.error("hamo-push", "handleUploadPartialSuccess invalidTokens is empty.");
            return;
        }
        PushTokenUtils.reportTokenInvalid(failTokens);
        final SharedPreferences preferences = MMKVFactory.getPrefs("hamosdk_push_v2");
        preferences.edit().putBoolean(SAVE_KEY_INVALID_TOKEN_EXIST, true).apply();
        for (ClientToken token : failTokens) {
            if (token != null && token.tokenType() == 1) {
                if (!AppContextHolder2.isMainProcess()) {
                    YYLog.info("hamo-push", "deleteInstanceId in non-ui process");
                    return;
                }
                HamoExecutor.post(new InstanceIdResetTask());
                return;
            }
        }
    }

    /**
     * The "select_type" saved here is what uploadMultiTokenToServer compares against to skip
     * unchanged uploads.
     */
    public synchronized void handleUploadResult(UidWrapper deleteUid, int selectType, UploadTokens uploadTokens) {
        // if upload success, save the upload tokens to retrieve uid and tokens.
        final String uploadTokensString = uploadTokens.toJsonString2();
        // An empty JSON string keeps the previously saved record.
        if (!TextUtils.isEmpty(uploadTokensString)) {
            MMKVFactory.getPrefs("hamosdk_push_v2").edit().putString("upload_tokens", uploadTokensString).apply();
        }
        LogFacade.info("hamo-push", "save upload tokens. tokens=" + uploadTokensString);
        // if upload success, save select type and clear the invalid token flag.
        MMKVFactory.getPrefs("hamosdk_push_v2").edit().putInt("select_type", selectType).apply();

        final SharedPreferences preferences = MMKVFactory.getPrefs("hamosdk_push_v2");
        // The flag comes from handleUploadPartialSuccess. reportTokenFixed fires once each time
        // the flag is cleared.
        if (preferences.getBoolean(SAVE_KEY_INVALID_TOKEN_EXIST, false)) {
            preferences.edit().putBoolean(SAVE_KEY_INVALID_TOKEN_EXIST, false).apply();
            PushTokenUtils.reportTokenFixed(uploadTokens);
        }

        // Tokens of the old visitor uid are removed only after the current uid's upload succeeded.
        if (deleteUid != null && deleteUid.isValid()) {
            YYLog.info("hamo-push", "remove multi tokens, uid=" + deleteUid);
            PushSelectManager.INSTANCE.config.removeTokens(deleteUid, new RemoveMultiTokensCallback());
        }
    }

    /**
     * get the last select type of client tokens.
     *
     * @return the last select type of client tokens, it default is -1
     */
    @Override
    public int getSelectType() {
        return MMKVFactory.getPrefs("hamosdk_push_v2").getInt("select_type", -1);
    }

    /**
     * Clear the record of uploaded tokens.
     */
    @Override
    public void clearUploadTokens() {
        // Written as an empty string rather than removed, the same value InvalidTokenCallback
        // writes.
        MMKVFactory.getPrefs("hamosdk_push_v2").edit()
                .putString("upload_tokens", "").apply();
    }

}
