/*
 * Gathers a diagnostics map about the stored user data file and the environment, and reports it as
 * event "0501074". A catch records any exception text instead of propagating it. The finally logs
 * the key set, sends whatever was collected, and resets BakUserDataRestorer.initialized to false.
 * A partial map is therefore still reported.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import com.yy.iheima.outlets.YYServiceUnboundException;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

import sg.cymeza.voicechat.sdk.network.util.DeviceId;

public final class ErrorReportTask implements Runnable {
    public final String action;

    public ErrorReportTask(String action) {
        this.action = action;
    }

    @Override
    public final void run() {
        String processName;
        boolean fileExist;
        HashMap<String, String> info = new HashMap<>(10);
        try {
            info.put("action", this.action);
            JSONObject fileInfo = new JSONObject();
            File dir = AppContextHolder.getContext().getFilesDir();
            File[] files = dir.listFiles();
            File file = new File(dir, "yyuser.dat");
            fileExist = file.exists();
            // Count is 0 when isEmptyArray judges the listing empty, otherwise the number of
            // entries.
            if (FirebaseReporter.isEmptyArray(files)) {
                fileInfo.put("count", 0);
            } else {
                fileInfo.put("count", files.length);
            }
            fileInfo.put("yyuser.dat isExist?", fileExist);
            fileInfo.put("yyuser.dat canRead?", file.canRead());
            info.put("files", fileInfo.toString());
            // Contents are read and encoded only when the file exists; a null read is stored as
            // the string "null".
            if (fileExist) {
                byte[] yyuser = Crypto.readFileBytes(file);
                info.put("origin_data", yyuser == null ? "null" : Crypto.encodeToString(yyuser));
            }
            info.put("pref_sdk_user_dat", MMKVFactory.openPrefs("service_pref_data")
                .getString("bak_sdk_user_data", ""));

            try {
                // keeps the catch clause legal for the checked exception, as UserInfoHelper does
                if (false) {
                    throw (YYServiceUnboundException) null;
                }
                // When the service is unbound, the hashed device id derived locally is used
                // instead.
                processName = UserInfoHelper.getDeviceId();
            } catch (YYServiceUnboundException e) {
                processName = DeviceId.getHashedDevId(AppContextHolder.getContext());
            }

            info.put("device_id", processName);
            info.put("is_update_version", BakUserDataRestorer.describeVersionChange());
            info.put("isFirstInstall", "" + AppInfo2.isFirstInstall(AppContextHolder.getContext()));
            info.put("is_bak_data_valid", "" + BakUserDataRestorer.initialized);
            info.put("process_name", ProcessNameHelper.getProcessName());
            // The account-change entry is added only when the pending message is non-empty.
            if (!TextUtils.isEmpty(BakUserDataRestorer.pendingMessage))
                info.put("happen_account_change", BakUserDataRestorer.pendingMessage);

        } catch (Exception e) {
            info.put("exception", e.toString());
        } finally {
            // Only the keys are logged; the values hold raw user data
            YYLog.info("lorlator-svc", "reportErrorData:" + info.keySet());
            HamoStatisManager.SingletonHolder.INSTANCE.reportEventDefer("0501074", info);
            BakUserDataRestorer.initialized = false;
        }
    }
}
