/*
 * Tracks, for each push type, the uid, token, region, client version and time of the last upload,
 * stored in the hamosdk_push preferences under keys that end with the type code. load reads a
 * record, needUpload compares a candidate upload against it to decide whether to send again, and
 * saveUpload updates the fields and writes them back. A record only reads back when the same type
 * code is used for saving and loading.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import sg.cymeza.voicechat.sdk.push.UidWrapper;

public final class PushUploadRecord {

    public final int type;

    public UidWrapper uid;
    public int clientVersion;
    public long uploadTime;
    public String token;

    /**
     * Defaults to empty so the region.equals call in needUpload has a non-null receiver before
     * load or saveUpload runs.
     */
    public String region = "";

    public PushUploadRecord(int i) {
        this.type = i;
        this.uid = new UidWrapper(0L);
    }

    /**
     * Gives the first three push types an empty token and resets the shared uploaded type and
     * region. typeCodes must hold at least three entries.
     */
    public static void clearAll() {
        int[] types = PushRegister.typeCodes;
        for (int i = 0; i < 3; i++) {
            new PushUploadRecord(types[i]).saveUpload(new UidWrapper(0), "", "");
        }
        Context context = PushManager2.context;
        MMKVFactory.getPreferences("hamosdk_push").edit().putInt("uploaded_type", -1).apply();
        MMKVFactory.getPreferences("hamosdk_push").edit().putString("uploaded_token_region", "").apply();
    }

    public static PushUploadRecord load(int i) {
        PushUploadRecord pushUploadRecord = new PushUploadRecord(i);
        Context context = PushManager2.context;
        SharedPreferences preferences = MMKVFactory.getPreferences("hamosdk_push");
        // Missing keys load as an empty token, time 0, an empty region and version 0, so a record
        // that was never saved makes needUpload return true for any valid uid and non-empty token.
        UidWrapper fromSP = UidWrapper.fromSP(preferences, "uploaded_uid_type_" + i);
        String string = preferences.getString("uploaded_token_type_" + i, "");
        long uploadTime = preferences.getLong("uploaded_time_type_" + i, 0L);
        String string2 = preferences.getString("uploaded_token_region_type_" + i, "");
        int clientVersion = preferences.getInt("uploaded_client_ver_type_" + i, 0);
        pushUploadRecord.token = string;
        pushUploadRecord.uid = fromSP;
        pushUploadRecord.uploadTime = uploadTime;
        if (string2 == null) {
            string2 = "";
        }
        pushUploadRecord.region = string2;
        pushUploadRecord.clientVersion = clientVersion;
        return pushUploadRecord;
    }

    public final boolean needUpload(UidWrapper uidWrapper, String token, int type, String region) {
        // An invalid uid or an empty token never asks for an upload, whatever is stored.
        if (uidWrapper == null || !uidWrapper.isValid()) {
            return false;
        }
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        if (TextUtils.isEmpty(this.token)) {
            return true;
        }
        // Upload is skipped only when uid, token, type, client version and region all match and
        // the stored time is less than 12 hours (43,200,000 ms) away in either direction. Example:
        // identical data saved 13 hours ago returns true.
        if (uidWrapper.equals(this.uid) && this.token.equals(token) && this.type == type && Math.abs(System.currentTimeMillis() - this.uploadTime) < TimeUnit.HOURS.toMillis(12L)) {
            Context context = PushManager2.context;
            if (this.clientVersion == NetworkUtils.getVersionCode(context) && this.region.equals(region)) {
                return false;
            }
        }
        return true;
    }

    public final void saveUpload(UidWrapper uidWrapper, String token, String region) {
        this.uid = uidWrapper;
        this.token = token;
        if (region == null) {
            region = "";
        }
        this.region = region;
        Context context = PushManager2.context;
        // clientVersion and uploadTime are captured at save time, not passed in; uploadTime is
        // wall-clock time, the same clock needUpload compares against.
        this.clientVersion = NetworkUtils.getVersionCode(context);
        this.uploadTime = System.currentTimeMillis();
        SharedPreferences preferences = MMKVFactory.getPreferences("hamosdk_push");
        SharedPreferences.Editor edit = preferences.edit();
        int i = this.type;
        edit.putInt("uploaded_client_ver_type_" + i, this.clientVersion).putString(StringFormat.concat("uploaded_token_type_", i), this.token).putLong(StringFormat.concat("uploaded_time_type_", i), this.uploadTime).putString(StringFormat.concat("uploaded_token_region_type_", i), this.region).apply();
        // The uid is written through its own saveToSP on the preferences object, separately from
        // the editor batch above.
        this.uid.saveToSP(preferences, "uploaded_uid_type_" + i);
    }
}
