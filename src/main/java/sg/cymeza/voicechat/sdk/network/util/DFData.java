/*
 * Keeps a device id, its creation time and a short list of device fingerprint JSON strings, stored
 * as an AES/CBC-encrypted Java-serialized copy of this object in the app's files directory. The
 * constructor loads the "dfv2.dat" file, or falls back to "df.dat", decrypting each with its own
 * derived key and copying the deserialized fields into the live instance. reset() replaces all
 * stored fields in memory, and save() writes them back in v2 form only, then removes any v1 file.
 * Load failures are kept in an ErrorInfo so the caller can report them after recovering.
 */
package sg.cymeza.voicechat.sdk.network.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import sg.cymeza.voicechat.DeviceIdStatsInitTask;
import sg.cymeza.voicechat.ConfigurableApplication;
import sg.cymeza.voicechat.DevIdResetTask;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MainHandlerProvider;
import sg.cymeza.voicechat.DeviceInfo6;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.svcapi.util.AppUtil;

/**
 * Serialized as a whole by save(); only the non-transient fields (configVersion, ctime, devId,
 * dfs) reach the file.
 */
public class DFData implements Serializable {
    private static final String TAG = "DFData";
    private static final long serialVersionUID = 0x01;
    private static final int CONFIG_VERSION = 0;
    private static final String FILE_NAME = "df.dat";
    private static final String FILE_V2_NAME = "dfv2.dat";
    /**
     * One 16-byte IV used by every encrypt and decrypt call here, so data written by encrypt() can
     * only be read back through the same IV.
     */
    private static final byte[] IV_BYTES = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0x00};
    // AES 密钥，需替换为实际值
    private static final byte[] KEY_BYTES = new byte[]{0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00};

    /**
     * Transient, so it is not written to the file; load() clears and refills it on each call, and
     * DeviceId.init reads it afterwards.
     */
    private final transient ErrorInfo mErrorMsg = new ErrorInfo();
    private transient Context mContext;
    // device_id相关信息
    private int configVersion;
    /**
     * Stays 0 when nothing was loaded; DeviceId.init treats 0 as "no stored record", which is why
     * reset() never leaves it at 0.
     */
    protected long ctime;// devId创建时间
    protected String devId;
    /**
     * Fingerprint JSON strings, newest first; DeviceId.recordDf caps the list at 3 entries.
     */
    protected LinkedList<String> dfs;

    /**
     * Loads from disk at once, so the fields are ready when the constructor returns; the stats
     * task is posted only if a non-empty devId was read.
     */
    public DFData(Context context) {
        mContext = context;
        load();
        if (!TextUtils.isEmpty(devId)) {
            MainHandlerProvider.getOtherHandler().post(
                    new DeviceIdStatsInitTask(context, devId));
        }
    }

    /**
     * Derives a key by XORing each byte of dst with its own index, for example index 3 with byte
     * 0x10 gives 0x13; the result always has dst's length.
     */
    private static byte[] compose(byte[] dst, byte[] src) {
        byte[] result = new byte[dst.length];

        for (int i = 0; i < dst.length; i++) {
            int srcLength = src.length;
            final byte bv = (byte) ((dst[i]) ^ ((byte) i));
            result[i] = bv;
        }

        return result;
    }

    /**
     * The deserialized instance is only a carrier: Java deserialization runs no DFData
     * initializers, so its transient fields are unset, and just the four persisted fields are
     * copied into this live object.
     */
    private void copy(DFData other) {
        configVersion = other.configVersion;
        ctime = other.ctime;
        devId = other.devId;
        dfs = other.dfs;
    }

    /**
     * Same as decryptWithoutCatch but turns any thrown exception into a null result.
     */
    public static byte[] decrypt(byte[] data, byte[] keyBytes) {
        try {
            return decryptWithoutCatch(data, keyBytes);
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * On NoSuchAlgorithmException the input bytes are returned unchanged; any other cipher
     * failure, such as bad padding from a wrong key, is logged and rethrown wrapped as "decrypt
     * error".
     */
    public static byte[] decryptWithoutCatch(byte[] data, byte[] keyBytes)
            throws Exception {
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec iv = new IvParameterSpec(IV_BYTES);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            LogFacade.error(TAG, "sdk cipher.decrypt new key failed:" +
                    ",input len:" + data.length + ",input data:" +
                    Arrays.toString(data), e);
            return data;
        } catch (Exception e) {
            LogFacade.error(TAG, "sdk cipher.decrypt new key failed:" +
                    ",input len:" + data.length + ",input data:" +
                    Arrays.toString(data), e);
            throw new Exception("decrypt error", e);
        }
    }

    /**
     * Only moves the version number forward; with CONFIG_VERSION at 0 and files written at 0, from
     * equals to and nothing changes.
     */
    private void doUpgrade(int from, int to) {
        if (from == to) // 未升级
            return;
        configVersion = to;
    }

    /**
     * Returns the input unchanged if AES is unavailable, and null for any other cipher error, so
     * callers must check for null before writing.
     */
    public static byte[] encrypt(byte[] data, byte[] keyBytes) {
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec iv = new IvParameterSpec(IV_BYTES);

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            LogFacade.error(TAG, "sdk cipher.encrypt failed, no such algorithm", e);
            return data;
        } catch (NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException |
                IllegalBlockSizeException | BadPaddingException e) {
            LogFacade.error(TAG, "sdk cipher.encrypt failed", e);
            return null;
        }
    }

    /**
     * Key for the older df.dat format, used only when load() falls back to that file.
     */
    private static byte[] genKeyBytes(Context context) {
        HashSet<Integer> thirdGenSubtypes = NetworkUtils.thirdGenSubtypes;

        PackageManager pm = context.getPackageManager();
        long firstInstallTime = 0;

        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            firstInstallTime = packageInfo.firstInstallTime;
        } catch (Exception ignore) {
        }

        return compose(KEY_BYTES, String.valueOf(firstInstallTime).getBytes());
    }

    /**
     * Key for dfv2.dat and for the backup id in DeviceId; save() always uses this one.
     */
    public static byte[] genKeyBytesV2(Context context) {
        return compose(KEY_BYTES, context.getPackageName().getBytes());
    }

    /**
     * The creation time as text; reset() stores it on the fingerprint and save() syncs it
     * externally.
     */
    private String getExtraMsg() {
        return String.valueOf(ctime);
    }

    /**
     * Tries v2 first and falls back to v1 only when v2 yields no data. Each failing step adds its
     * exception and overwrites errorType/errorCode, so the exception list grows but the codes name
     * the last step that failed. If every step fails the fields keep their defaults, leaving ctime
     * at 0.
     */
    private synchronized void load() {
        mErrorMsg.errorType = "";
        mErrorMsg.exceptions.clear();
        mErrorMsg.errorCode = "";
        byte[] data = null;
        File file = null;
        boolean isV2 = true;
        ObjectInputStream ois = null;
        try {
            // 优先加载v2 先取文件再解密
            file = AppUtil.getFileInFilesDir(mContext, FILE_V2_NAME);
            try {
                data = NetworkUtils.readLockedFile(file);
            } catch (Exception e) {
                YYLog.infoWithThrowable("DeviceId", "DFData read v2 file failed.", e);
                mErrorMsg.exceptions.add(e);
                mErrorMsg.errorType = "read_v2";
                mErrorMsg.errorCode = "read_v2_failed";
            }
            // Covers both a read that threw and one that returned null.
            if (data == null) {
                // 如果v2文件不存在 尝试去读v1文件
                file = AppUtil.getFileInFilesDir(mContext, FILE_NAME);
                isV2 = false;
                try {
                    data = NetworkUtils.readLockedFile(file);
                } catch (Exception e) {
                    YYLog.infoWithThrowable("DeviceId", "DFData read v1 file failed.", e);
                    mErrorMsg.exceptions.add(e);
                    mErrorMsg.errorType = "read_v1";
                    mErrorMsg.errorCode = "read_v1_failed";
                }
            }
            if (data == null) {
                YYLog.info("DeviceId", "DFData load empty file.");
                return;
            }

            // The key must match the file that was actually read: isV2 is false only after the v1
            // fallback.
            byte[] keyBytes;
            if (isV2) {
                // 加载v2 文件 使用新密钥
                keyBytes = genKeyBytesV2(mContext);
            } else {
                // 加载v1 文件 使用旧的密钥
                keyBytes = genKeyBytes(mContext);
            }
            byte[] plainData = null;
            try {
                plainData = decryptWithoutCatch(data, keyBytes);
            } catch (Exception e) {
                mErrorMsg.exceptions.add(e);
                mErrorMsg.errorType = "decrypt";
                mErrorMsg.errorCode = "decrypt_failed";
            }
            // A file that cannot be decrypted is removed so later loads do not fail on it again.
            if (plainData == null) {
                // 文件存在，但解密失败，删除
                YYLog.error("DeviceId", "DFData decrypt failed length=" + data.length);
                file.delete();
                return;
            }

            ByteArrayInputStream bais = new ByteArrayInputStream(plainData);
            ois = new ObjectInputStream(bais);
            // A cast or class mismatch here is caught by the outer handler as "load_failed"; the
            // file is not deleted in that case.
            DFData o = (DFData) ois.readObject();
            if (o != null) {
                copy(o);
                doUpgrade(o.configVersion, CONFIG_VERSION);
            }
            // Logs the v1 name even when the v2 file was loaded.
            LogFacade.info("DeviceId", "DFData load " + FILE_NAME + "=" + toString());
        } catch (Exception e) {
            YYLog.errorWithThrowable("DeviceId", "DFData load failed", e);
            mErrorMsg.exceptions.add(e);
            mErrorMsg.errorType = "load";
            mErrorMsg.errorCode = "load_failed";
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    YYLog.errorWithThrowable("DeviceId", "DFData close DFData input stream failed", e);
                }
            }
        }
    }

    /**
     * Returns the live error object, so a caller that clears it also clears it for this instance.
     */
    public ErrorInfo getErrorMessage() {
        return mErrorMsg;
    }

    /**
     * Replaces every persisted field in memory only; save() must be called afterwards to make the
     * change durable.
     */
    public synchronized void reset(String aDevId, DeviceInfo6 df, String errorCode) {
        YYLog.info("DeviceId", "reset devId=" + aDevId + ", curDf=" + df);
        configVersion = 0; // 配置文件版本
        long nowTime = System.currentTimeMillis();
        ctime = nowTime;
        // Keeps ctime non-zero so DeviceId.init never mistakes a freshly reset record for a
        // missing one.
        if (ctime == 0) ctime = 1;
        devId = aDevId;
        dfs = new LinkedList<String>();
        // The new list holds just the current fingerprint, tagged with the creation time through
        // externalMsg.
        if (df != null) {
            df.externalMsg = getExtraMsg();
            dfs.addFirst(df.toJson());
        }

        // 上报
        if (!TextUtils.isEmpty(errorCode)) {
            // Reset reports are posted only when an error code is given; DeviceId.init passes an
            // empty code when load had no exceptions.
            Context context = mContext;
            String reportDevId = devId;
            MainHandlerProvider.getOtherHandler().post(new DevIdResetTask(context, reportDevId, errorCode));
        }
    }

    /**
     * Writes only from the service process; other processes return at once without writing.
     */
    public synchronized void save(Context context) {
        if (!((ConfigurableApplication) context.getApplicationContext()).isServiceProcess()) {
            YYLog.error("DeviceId", "DFData save must be called from service process");
            return;
        }
        YYLog.info("DeviceId", "DFData save devId=" + devId);
        ObjectOutputStream oos = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            // Serializes this object itself, so transient fields (context, error info) are left
            // out.
            oos.writeObject(this);
            oos.flush();
            byte[] data = baos.toByteArray();
            // encrypt v2 逻辑
            byte[] keyBytes = genKeyBytesV2(mContext);
            byte[] encryptedData = encrypt(data, keyBytes);
            // When encryption fails nothing is written and the v1 file is kept.
            if (encryptedData == null) {
                if (data != null) {
                    YYLog.error("DeviceId", "DFData network data encrypt failed length=" + data.length);
                } else {
                    YYLog.error("DeviceId", "DFData network data encrypt failed data is null!");
                }
            } else {
                File file = AppUtil.getFileInFilesDir(mContext, FILE_V2_NAME);
                NetworkUtils.writeLockedFile(file, encryptedData);
                // 写入成功 删除v1数据, 防止重复删除，先判断文件是否存在
                File fileV1 = AppUtil.getFileInFilesDir(mContext, FILE_NAME);
                if (fileV1.exists()) {
                    fileV1.delete();
                }
                NetworkUtils.syncExternalValue(mContext, getExtraMsg());
            }
        } catch (Exception e) {
            YYLog.errorWithThrowable("DeviceId", "DFData save failed", e);
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    YYLog.errorWithThrowable("DFData", "DFData close DFData output stream failed", e);
                }
            }
        }
    }

    @Override
    public String toString() {
        // Produces text such as "[DFData
        // configVer:0,ctime=5,devId=abc,dfs.size=1,dfs={\n[json]}]", each fingerprint on its own
        // line.
        StringBuilder sb = new StringBuilder("[DFData configVer:");
        sb.append(configVersion);
        sb.append(",ctime=").append(ctime);
        sb.append(",devId=").append(devId);
        sb.append(",dfs.size=").append(dfs == null ? "0" : dfs.size());
        if (dfs != null) {
            sb.append(",dfs={");
            Iterator<String> it = dfs.iterator();
            while (it.hasNext()) {
                sb.append("\n").append("[").append(it.next()).append("]");
            }
            sb.append("}");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Collects what went wrong during load(): errorType names the step and errorCode the failure
     * reported upstream.
     */
    public static final class ErrorInfo {
        public final ArrayList<Exception> exceptions = new ArrayList<Exception>();
        public String errorType; // 标记错误发生在哪个过程
        public String errorCode;

        /**
         * Joins each exception's message (when non-empty) and full stack trace, with a newline
         * between exceptions; returns "" when the list is empty.
         */
        public final String getDetails() {
            StringBuffer details = new StringBuffer();
            for (Exception exception : exceptions) {
                if (details.length() > 0) {
                    details.append("\n");
                }
                String msg = exception.getMessage();
                StringWriter stackTrace = new StringWriter();
                exception.printStackTrace(new PrintWriter(stackTrace));

                if (!TextUtils.isEmpty(msg)) {
                    details.append(msg).append("\n");
                }

                details.append(stackTrace.toString());
            }

            return details.toString();
        }
    }
}
