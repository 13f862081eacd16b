/*
 * Manages the app's device id through static state shared across calls: a DFData record loaded
 * from disk, the freshly collected fingerprint (DeviceInfo6), a similarity score and a server
 * threshold. init() must run first; the other entry points call it. It restores or creates the id
 * and scores the stored fingerprints against the current one. onDfThreshold() and checkDf() then
 * decide whether to keep, reset or check the id with the server, and recordDf()/refreshDf() keep
 * the fingerprint list current. A copy of the id is also kept encrypted in a preferences store as
 * a backup for when the file is lost.
 */
package sg.cymeza.voicechat.sdk.network.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

import sg.cymeza.voicechat.ClientInfoRequester;
import sg.cymeza.voicechat.ConfigurableApplication;
import sg.cymeza.voicechat.DeviceIdStats;
import sg.cymeza.voicechat.DeviceInfo6;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.sdk.network.proto.df.PCS_CheckDF;
import sg.cymeza.voicechat.sdk.network.proto.df.PCS_CheckDFRes;
import sg.cymeza.voicechat.svcapi.RequestCallback;

public final class DeviceId {

    /**
     * Both are created lazily by init() and kept for the life of the process.
     */
    public static DFData dfData;
    public static DeviceInfo6 dfInfo;

    public static Provider provider;
    public static Callback callback;


    /**
     * 分数阈值 （-1代表表失效）
     */
    public static int threshold = -1;
    /**
     * 分数
     */
    public static int score = -1;

    /**
     * Set only when a server response arrives, so after a timeout a later checkDf call may send
     * again.
     */
    public static boolean checked = false;

    /**
     * 检查dfData
     *
     * @param context
     * @param info
     * @param listener 踢的方法
     */
    public static void checkDf(final Context context, ClientInfoRequester info, final KickListener listener) {
        if (checked) {
            return;
        }
        if (score == -1 || score == 100 || threshold == -1 || score < threshold) {
            return;
        }
        init(context);

        LogFacade.info("DeviceId", "onLinkdConnected sScore=" + score + ", sThreshold=" + threshold);

        PCS_CheckDF checkDF = new PCS_CheckDF();
        checkDF.timestamp = (int) (System.currentTimeMillis() / 1000);
        checkDF.dfSDKVersion = 1;
        checkDF.deviceId = dfData.devId;
        // Scores up to 100 fit the byte field.
        checkDF.curScore = ((byte) score);
        checkDF.curDF = dfInfo.toMap();

        // Stored fingerprints that fail to parse are skipped rather than sent as empty entries.
        if (dfData.dfs != null) {
            for (String sdf : dfData.dfs) {
                DeviceInfo6 df = DeviceInfo6.fromJson(sdf);
                if (df != null) {
                    checkDF.oldDF.add(df.toMap());
                }
            }
        }

        info.send(checkDF, new RequestCallback<PCS_CheckDFRes>() {
            @Override
            public void onResponse(PCS_CheckDFRes response) {
                LogFacade.info("DeviceId", response.toString());
                checked = true;
                // 0代表正常，非0代表被踢
                if (response.resCode == 0) {
                    // 尝试写入
                    recordDf(context);
                } else {
                    // On rejection a new id is made and saved before the listener is told to kick
                    // the user.
                    resetDevId(context);
                    listener.onKick();
                    YYLog.warn("DeviceId", "to be kicked");
                }
            }

            @Override
            public void onTimeout() {
                LogFacade.info("DeviceId", "onTimeout");
            }
        });
    }

    /**
     * 主动更新df文件
     *
     * @param context
     */
    public static synchronized void refreshDf(Context context) {
        init(context);
        if (dfData.dfs != null && !dfData.dfs.isEmpty() && dfData.dfs.size() == 1 &&
                dfInfo.isSameAs(DeviceInfo6.fromJson(dfData.dfs.getFirst()))) {
            return;
        }
        String sdf = dfInfo.toJson();
        dfData.dfs = new LinkedList<String>();
        if (!TextUtils.isEmpty(sdf)) {
            dfData.dfs.addFirst(sdf);
        }
        dfData.save(context);
        score = 100;
    }

    /**
     * reset devId 操作，会将dfData中的devId重置为新的设备id and dfs 清空再重新设置为curInfo
     *
     * @param context
     */
    public static synchronized void resetDevId(Context context) {
        init(context);

        // 重新初始化设备id
        dfData.reset(dfInfo.getDeviceId(), dfInfo, "check_df");
        dfData.save(context);
        saveBkDevId(context, dfData.devId);
        score = 100;
        // 踢的时候需要用户重新获取threshold，所以这里重置threshold数据
        threshold = -1;
        YYLog.info("DeviceId", "resetDevId, devId=" + dfData.devId);
        if (callback != null) {
            callback.reportResetReason(2);
        }
    }

    /**
     * 记录最新值到device数据表中
     *
     * @param context
     */
    public static synchronized void recordDf(Context context) {
        init(context);
        if (dfData.dfs == null || dfData.dfs.isEmpty() || !dfInfo.isSameAs(DeviceInfo6.fromJson(dfData.dfs.getFirst()))) {
            if (dfData.dfs == null)
                dfData.dfs = new LinkedList<String>();
            String df = dfInfo.toJson();
            if (!TextUtils.isEmpty(df)) {
                dfData.dfs.addFirst(df);
            }
            if (dfData.dfs.size() > 3) {
                dfData.dfs.removeLast();
            }
            dfData.save(context);
        }
    }

    /**
     * 将threshold 放入 DeviceId的方法
     *
     * @param context
     * @param threshold
     */
    public static synchronized void onDfThreshold(Context context, int threshold) {
        init(context);
        if (threshold < 0 || threshold > 70) {
            return;
        }

        DeviceId.threshold = threshold;
        YYLog.info("DeviceId", "onGetDFThreshold sScore=" + score + ", sThreshold=" + DeviceId.threshold);
        if (score != -1 && score < threshold) {
            dfData.reset(dfInfo.getDeviceId(), dfInfo, "score_low");
            dfData.save(context);
            saveBkDevId(context, dfData.devId);
            score = 100;
            YYLog.info("DeviceId", "onGetDFThreshold, devId=" + dfData.devId);
            if (callback != null) {
                callback.reportResetReason(1);
            }
        }
    }

    /**
     * 初始化  dfData and dfInfo
     *
     * @param context
     */
    public static synchronized void init(Context context) {
        ConfigurableApplication app = (ConfigurableApplication) context.getApplicationContext();
        if (provider == null && app.isServiceProcess()) {
            throw new IllegalStateException("## must call DeviceId.config() to set profile!!!");
        }
        if (dfData == null) {
            dfData = new DFData(context);
            YYLog.info("DeviceId", "init, devId=" + dfData.devId);
        }
        if (dfInfo == null) {
            YYLog.info("DeviceId", "init, do getDFInfo.");
            dfInfo = DeviceInfo6.collect(context);
        }
        if (dfData.ctime == 0) {
            DFData.ErrorInfo errorMessage = dfData.getErrorMessage();
            final String bkDevId = getBkDevId(context);
            int resetReason = 0;
            if (!TextUtils.isEmpty(bkDevId)) {
                // The backup already holds this id, so only the other two branches write a new
                // backup.
                dfData.reset(bkDevId, dfInfo, errorMessage.exceptions.isEmpty() ? "" : errorMessage.errorCode);
                resetReason = 1;
            } else {
                String oldDeviceId = getPrefsDevId();
                if (!TextUtils.isEmpty(oldDeviceId)) {
                    YYLog.info("DeviceId", "init reset old, " + oldDeviceId);
                    dfData.reset(oldDeviceId, dfInfo, errorMessage.exceptions.isEmpty() ? "" : errorMessage.errorCode + "_old_device");
                    resetReason = 3;
                } else {
                    dfData.reset(dfInfo.getDeviceId(), dfInfo, errorMessage.exceptions.isEmpty() ? "" : errorMessage.errorCode);
                    YYLog.info("DeviceId", "init reset new, " + dfData.devId);
                    resetReason = 4;
                }
                saveBkDevId(context, dfData.devId);
            }

            dfData.save(context);
            // recordDf re-enters init; ctime is now non-zero, so with score still -1 the nested
            // call takes the scoring branch, and the line below then overwrites that score with
            // 100.
            recordDf(context);
            if (callback != null) {
                callback.reportResetReason(resetReason);
            }
            score = 100;
            // Load errors are reported once and then cleared, so later calls to init do not report
            // them again.
            if (!errorMessage.exceptions.isEmpty()) {
                DeviceIdStats.reportError(context, errorMessage.errorType, errorMessage.getDetails());
                errorMessage.errorType = "";
                errorMessage.exceptions.clear();
                errorMessage.errorCode = "";
            }
            YYLog.info("DeviceId", "init, devId=" + dfData.devId);
        } else if (score == -1) {
            final String bkDevId = getBkDevId(context);
            // Rewrites the backup only when it is missing or differs from the id in the file.
            if (!TextUtils.equals(bkDevId, dfData.devId)) {
                saveBkDevId(context, dfData.devId);
            }
            // 如果是从文件中加载
            // 使用本地存储的deviceInfo 同新获取的deviceInfo进行比较，
            // 计算出相似的分数表示相似度
            DeviceInfo6[] current = new DeviceInfo6[1];
            current[0] = dfInfo;
            LinkedList<String> sdfs = dfData.dfs;
            LinkedList<DeviceInfo6> dfs = new LinkedList<DeviceInfo6>();
            if (sdfs != null) {
                for (String sdf : sdfs) {
                    // addFirst reverses the stored order, so the list given to score() runs oldest
                    // first.
                    dfs.addFirst(DeviceInfo6.fromJson(sdf));
                }
            }
            score = current[0].score(dfs);
            if (callback != null) {
                callback.reportScore(score);
            }
        }
    }

    /**
     * Reads a plain, unencrypted id from the "deviceId" store; init uses it as the second recovery
     * source.
     */
    public static synchronized String getPrefsDevId() {
        SharedPreferences pref = MMKVFactory.openPrefs("deviceId");
        final String deviceId = pref.getString("deviceId", null);
        if (!TextUtils.isEmpty(deviceId)) {
            YYLog.info("DeviceId", "get deviceId by sharedpref:" + deviceId);
            return deviceId;
        }
        return null;
    }

    /**
     * 获取备份的dev Id
     * @param context
     * @return
     */
    public static String getBkDevId(Context context) {
        SharedPreferences pref = MMKVFactory.openPrefs("deviceId");
        final String encryptDevId = pref.getString("dev_id", null);

        if (TextUtils.isEmpty(encryptDevId)) {
            return null;
        }

        try {
            byte[] contentData = encryptDevId.getBytes("ISO-8859-1");
            LogFacade.debug("DeviceId", "get bk devId, encrypt devId=" + encryptDevId + ", len=" + contentData.length);

            byte[] keyBytes = DFData.genKeyBytesV2(context);
            byte[] decryptBytes = DFData.decryptWithoutCatch(contentData, keyBytes);

            if (decryptBytes != null && decryptBytes.length > 0) {
                String devId = new String(decryptBytes, "ISO-8859-1");
                LogFacade.debug("DeviceId", "get bk devId, devId=" + devId);
                return devId;
            }
        } catch (Exception e) {
            YYLog.errorWithThrowable("DeviceId", "decrypt bk devId fail!!!", e);
        }
        return null;
    }

    /**
     * Hashes the id joined with the package name, so each app gets a different value for the same
     * id; returns "" when there is no id.
     */
    public static String getHashedDevId(Context context) {
        init(context);
        if (dfData == null || TextUtils.isEmpty(dfData.devId)) {
            return "";
        }
        String orgDevId = dfData.devId + context.getPackageName();
        return NetworkUtils.digestHex(orgDevId);
    }

    /** 存储备份device id */
    public static void saveBkDevId(Context context, String devId) {
        LogFacade.debug("DeviceId", "save bk devId, devId=" + devId);
        ConfigurableApplication app = (ConfigurableApplication) context.getApplicationContext();
        if (TextUtils.isEmpty(devId)) {
            YYLog.error("DeviceId", "save bk devId fail, devId is empty.");
            return;
        }
        if (!app.isServiceProcess()) {
            YYLog.error("DeviceId", "DeviceIdsave bk devId must be called from service process");
            return;
        }

        try {
            byte[] keyBytes = DFData.genKeyBytesV2(context);
            byte[] contentData = devId.getBytes("ISO-8859-1");
            byte[] encryptBytes = DFData.encrypt(contentData, keyBytes);

            if (encryptBytes != null && encryptBytes.length > 0) {
                SharedPreferences pref = MMKVFactory.openPrefs("deviceId");
                String encryptDevId = new String(encryptBytes, "ISO-8859-1");
                LogFacade.debug("DeviceId", "save bk devId, encrypt devId=" + encryptDevId + ", len=" + encryptBytes.length);
                pref.edit().putString("dev_id", encryptDevId).commit();
            } else {
                YYLog.error("DeviceId", "save bk devId fail, encryptBytes is empty.");
            }
        } catch (final UnsupportedEncodingException ignored) {
            // ignore this.
        }
    }

    /** Supplies the device id and the backup id kept beside it. */
    public static interface Provider {
        String getDeviceId();

        String getBackupDeviceId();
    }

    /** Hears device id resets (with the reason code) and the similarity score of a loaded id. */
    public static interface Callback {
        void reportResetReason(int reason);

        void reportScore(int score);
    }

    /**
     * Called by checkDf after the server rejects the device and the id has already been reset.
     */
    public static interface KickListener {
        void onKick();
    }
}
