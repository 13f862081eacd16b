/*
 * Receives the server's answer to a push-token upload, carrying the token, its type, region, uid
 * wrapper and upload record. On result 0 it saves the upload record, persists the uploaded type
 * and region, and refreshes the type-1 token report. On result 2 it marks the token invalid. Every
 * outcome, including onProgress, ends by recording the time through TokenRefresher and reporting
 * the code through TokenStore.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.push.UidWrapper;
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper;

public final class TokenUploadCallback extends IIntCallback.Stub {
    public final String region;
    public final PushUploadRecord tokenRegistry;
    public final String token;
    public final int tokenType;
    public final UidWrapper uid;

    public TokenUploadCallback(PushUploadRecord pushUploadRecord, UidWrapper uIDWrapper, String token, String region, int tokenType) {
        this.tokenRegistry = pushUploadRecord;
        this.uid = uIDWrapper;
        this.token = token;
        this.region = region;
        this.tokenType = tokenType;
    }

    /**
     * Handled as a failure path: it logs the code as onError, then records the time and reports
     * the code.
     */
    @Override
    public final void onProgress(int i) {
        sg.cymeza.voicechat.YYLog.warn("hamo-push", "updateTokenToServer, onError:" + i);
        sg.cymeza.voicechat.TokenRefresher.recordTime(java.lang.System.currentTimeMillis());
        sg.cymeza.voicechat.TokenStore.report(this.tokenType, true, i);
    }

    @Override
    public final void onComplete(int resultCode) {
        sg.cymeza.voicechat.sdk.push.UidWrapper uIDWrapper = this.uid;
        java.lang.String token = this.token;
        int tokenType = this.tokenType;
        // Only 0 is success and 2 is rejection; any other code skips both branches and is only
        // logged, timed and reported below.
        if (resultCode == 0) {
            this.tokenRegistry.saveUpload(uIDWrapper, token, this.region);
            android.content.Context context = sg.cymeza.voicechat.PushManager2.appContext;
            // Type and region are written by two separate edits, each committed with its own
            // apply.
            sg.cymeza.voicechat.MMKVFactory.getSharedPrefs("hamosdk_push").edit().putInt("uploaded_type", tokenType).apply();
            sg.cymeza.voicechat.MMKVFactory.getSharedPrefs("hamosdk_push").edit().putString("uploaded_token_region", this.region).apply();
            if (tokenType == 1 && !android.text.TextUtils.isEmpty(token)) {
                android.content.SharedPreferences sharedPrefs = sg.cymeza.voicechat.MMKVFactory.getSharedPrefs("token_report");
                // Compares with the stored token, which defaults to empty, so token_time changes
                // only when a new type-1 token is uploaded; re-uploading the same token keeps the
                // earlier time.
                if (!token.equals(sharedPrefs.getString("token_key", ""))) {
                    sharedPrefs.edit().putString("token_key", token).putLong("token_time", new java.util.Date().getTime()).apply();
                }
            }
            // If the stored invalid-token flag is set, a deferred stat event with this token is
            // sent and TokenRefresher.setTokenInvalid(false) is called.
            if (sg.cymeza.voicechat.MMKVFactory.getSharedPrefs("hamosdk_push").getBoolean("invalid_token_existed_this_device_uidd", false)) {
                sg.cymeza.voicechat.HamoStatisManager.SingletonHolder.INSTANCE.getClass();
                new GNStatReportWrapper().putData("token", token).reportDefer("050101032");
                sg.cymeza.voicechat.TokenRefresher.setTokenInvalid(false);
            }
        } else if (resultCode == 2) {
            // Rejection: the token is passed to TokenStore.onTokenRejected and marked invalid. For
            // type 1, an InstanceIdResetTask (a new FCM instance id, so a new token) is also posted to HamoExecutor.
            android.content.Context context = sg.cymeza.voicechat.PushManager2.appContext;
            sg.cymeza.voicechat.TokenStore.onTokenRejected(tokenType, token);
            sg.cymeza.voicechat.TokenRefresher.setTokenInvalid(true);
            if (tokenType == 1) {
                final java.util.HashSet<java.lang.String> hashSet = sg.cymeza.voicechat.InvalidTokenSet.tokens;
                sg.cymeza.voicechat.HamoExecutor.post(new sg.cymeza.voicechat.InstanceIdResetTask());
            }
        }
        // Runs for every result code, after whichever branch was taken.
        java.lang.StringBuilder sb = new java.lang.StringBuilder("updateTokenToServer, onResponse:");
        sb.append(resultCode);
        sb.append(", uid:");
        sb.append(uIDWrapper);
        sb.append(", tokenType:");
        sb.append(tokenType);
        sb.append(", token:");
        sb.append(token);
        sg.cymeza.voicechat.YYLog.info("hamo-push", sb.toString());
        // Runs on every outcome here and in onProgress.
        sg.cymeza.voicechat.TokenRefresher.recordTime(java.lang.System.currentTimeMillis());
        sg.cymeza.voicechat.TokenStore.report(this.tokenType, true, resultCode);
    }
}
