/*
 * Holds one user's session state and persists it with Java serialization. The constructor loads at
 * once: it decrypts yyuser.dat from the app files directory and, when that yields nothing, falls
 * back to a hex-encoded encrypted copy kept in the service_pref_data preferences. save writes both
 * copies from the same encrypted bytes, clear wipes fields and deletes both copies, and
 * clearForLogout wipes a smaller set and saves. Loading, saving and clearing are synchronized on
 * the instance, while ConfigWrapper reads and writes the public fields directly.
 */
package com.yy.sdk.config;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import sg.cymeza.voicechat.CoroutineAwaiter;
import sg.cymeza.voicechat.InitRunnable2;
import sg.cymeza.voicechat.IntParser;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.ReadExceptionRunnable;
import sg.cymeza.voicechat.SdkHelper;
import sg.cymeza.voicechat.StatsReportRunnable;
import sg.cymeza.voicechat.YYLog;

public class SDKUserData implements Serializable {
    /**
     * Stored in each serialized file; changing it makes existing files fail to read, which load
     * handles as a read exception.
     */
    private static final long serialVersionUID = 1000;

    static final String FILE_NAME = "yyuser.dat";

    public int uid;   // 本app下用户id
    public int visitorUid; // 游客模式uid
    public int clientIp;
    public String name;
    public byte status = -1;
    // global flag for visitor service connection status
    public transient boolean isVisitorServiceValid = true;

    public byte[] cookie;
    public byte[] visitorCookie;
    public int loginTS;
    public int loginClientTS;
    public long loginClientElapsedMillies;
    /**
     * Transient, so it is never serialized; the constructor must set it before load, save or clear
     * use it.
     */
    private transient Context mContext;
    /**
     * -1 marks an unset app id; clear restores it.
     */
    public int appId = -1;
    public String appIdStr;
    public String appSecret;
    public String broadcastAction;
    public int shortId;
    public String extInfo;
    public String loginIMSI;
    public boolean isFirstActivated;
    public boolean keepBackground;
    public boolean mIsPending;
    public byte[] token;
    public int[] encryptedPasswordMd5;
    public boolean mIsTourist;

    public SDKUserData(Context context) {
        mContext = context;
        load();
    }

    /**
     * Only the fields listed here survive a reload; appIdStr, appSecret, broadcastAction,
     * loginIMSI, isFirstActivated, keepBackground, encryptedPasswordMd5 and mIsTourist keep their
     * initial values, so a new persisted field needs a line here.
     */
    private void copy(SDKUserData other) {
        uid = other.uid;
        visitorUid = other.visitorUid;
        name = other.name;
        status = other.status;
        cookie = other.cookie;
        visitorCookie = other.visitorCookie;
        loginTS = other.loginTS;
        loginClientTS = other.loginClientTS;
        loginClientElapsedMillies = other.loginClientElapsedMillies;
        appId = other.appId;
        clientIp = other.clientIp;
        shortId = other.shortId;
        extInfo = other.extInfo;
        mIsPending = other.mIsPending;
        token = other.token;
    }

    private synchronized void load() {
        YYLog.info("lorlator-svc", "SDKUserData.load");
        ObjectInputStream ois = null;
        File file;
        boolean exist;
        try {
            file = new File(mContext.getFilesDir(), FILE_NAME);
            exist = file.exists();
            YYLog.info("lorlator-svc", "SDKUserData.load file exist?" + exist);
            byte[] encData = IntParser.readFileBytes(file);
            byte[] data = null;
            if (encData != null) {
                // Decryption is attempted only when file bytes were read.
                data = CoroutineAwaiter.decrypt(mContext, encData);
            }
            if (data == null || data.length == 0) {
                YYLog.info("lorlator-svc", "SDKUserData.load decryptedData is null try preference data");
                String bakString;
                // Loss is reported only when the file existed, so a first start with no file sends
                // no report.
                if (exist) {
                    YYLog.info("lorlator-svc", "reportUserDataLost");
                    SdkHelper.runOnMainThread(new InitRunnable2());
                }
                bakString = MMKVFactory.getNamedPrefs("service_pref_data").getString("bak_sdk_user_data", "");
                // The backup holds the same encrypted bytes as hex, so it is hex-decoded and then
                // decrypted like the file.
                if (!TextUtils.isEmpty(bakString)) {
                    byte[] binData = IntParser.decodeHex(bakString);
                    if (binData != null && binData.length > 0) {
                        data = CoroutineAwaiter.decrypt(mContext, binData);
                        if (data != null && data.length != 0) {
                            YYLog.error("lorlator-svc", "use pref backup data");
                            YYLog.info("lorlator-svc", "reportUserDataFile");
                            SdkHelper.runOnMainThread(new StatsReportRunnable());
                        } else {
                            // An unusable backup is cleared so later loads do not retry it.
                            SdkHelper.clearBakSdkUserData();
                            YYLog.error("lorlator-svc", "pref backup data decrypt failed, raw is " + IntParser.encodeHex(binData) + ", null decrypt?:" + (data == null));
                        }
                    }
                }
                // With nothing decrypted from either source, the file is removed and the fields
                // keep their initial values.
                if (data == null) {
                    LogFacade.error("lorlator-svc", "## sdk user data decrypt failed, remove.");
                    mContext.deleteFile(SDKUserData.FILE_NAME);
                    return;
                }
            }
            // A decrypted but empty result is treated the same way.
            if (data.length == 0) {
                LogFacade.error("lorlator-svc", "## sdk user data decrypt failed, remove.");
                mContext.deleteFile(SDKUserData.FILE_NAME);
                return;
            } else {
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                ois = new ObjectInputStream(bais);
                // readObject does not run this class's constructor, so reading the temporary copy
                // triggers no further load.
                SDKUserData data2 = (SDKUserData) ois.readObject();
                copy(data2);
            }
        } catch (Exception e) {
            // Any failure, such as a class or serialVersionUID mismatch, leaves the fields as they
            // were, clears the backup and reports on the main thread.
            LogFacade.warn("lorlator-svc", "SdkUserData load failed", e);
            SdkHelper.clearBakSdkUserData();
            YYLog.info("lorlator-svc", "reportSDKUserDataReadException");
            SdkHelper.runOnMainThread(new ReadExceptionRunnable());
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    LogFacade.warn("lorlator-svc", "close SdkUserData input stream failed", e);
                }
            }
        }
    }

    public synchronized void clear() {
        YYLog.info("lorlator-svc", "SDKUserData.clear");
        // Resets the login fields to defaults (status -1, appId -1) but leaves visitorUid and
        // visitorCookie untouched; both stored copies are deleted rather than rewritten.
        uid = 0;
        name = "";
        status = -1;
        cookie = null;
        loginTS = 0;
        loginClientTS = 0;
        loginClientElapsedMillies = 0L;
        appId = -1;
        clientIp = 0;
        shortId = 0;
        extInfo = null;
        mIsPending = false;
        token = null;
        mIsTourist = false;
        mContext.getFileStreamPath(FILE_NAME).delete();
        SdkHelper.clearBakSdkUserData();
    }

    /**
     * Unlike clear, keeps status, shortId, extInfo and mIsPending, and saves the result so the
     * reset values reach both stored copies.
     */
    public synchronized void clearForLogout() {
        YYLog.info("lorlator-svc", "SDKUserData.clear");
        uid = 0;
        name = "";
        cookie = null;
        loginTS = 0;
        loginClientTS = 0;
        loginClientElapsedMillies = 0L;
        appId = -1;
        clientIp = 0;
        token = null;
        mIsTourist = false;
        save();
    }

    public boolean isCookieValid() {
        // An empty array counts as invalid, the same as null.
        return cookie != null && cookie.length > 0;
    }

    public synchronized void save() {
        ObjectOutputStream oos = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            // Writes every non-transient field, so mContext and isVisitorServiceValid are never
            // stored.
            oos.writeObject(this);
            oos.flush();
            byte[] data = baos.toByteArray();
            byte[] encData = CoroutineAwaiter.encrypt(data);
            // On encryption failure nothing is written, so the previous file and backup remain.
            if (encData == null) {
                LogFacade.error("lorlator-svc", "## sdk user data encrypt failed.");
                return;
            }
            // Empty output is only logged; it is still written below.
            if (data.length == 0 || encData.length == 0) {
                LogFacade.error("lorlator-svc", "SdkUserData writeObject data.length=" + data.length + ", encData.length=" + encData.length);
            }
            File file = new File(mContext.getFilesDir(), FILE_NAME);
            IntParser.writeFileBytes(file, encData);
            // The backup is the hex form of the same encrypted bytes, which load decodes with
            // decodeHex.
            String encodeStr = IntParser.encodeHex(encData);
            MMKVFactory.getNamedPrefs("service_pref_data").edit().putString("bak_sdk_user_data", encodeStr).apply();
            LogFacade.info("lorlator-svc", "save SdkUserData");
        } catch (Exception e) {
            LogFacade.warn("lorlator-svc", "SdkUserData save failed", e);
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    LogFacade.warn("lorlator-svc", "close SdkUserData output stream failed", e);
                }
            }
        }
    }

    @Override
    public String toString() {
        // Byte arrays are shown by length only, or null, never by content.
        return "SDKUserData uid=" + uid +
                ", visitorUid=" + visitorUid +
                ", name=" + name +
                ", status=" + status +
                ", cookie=" + (cookie == null ? "null" : Integer.valueOf(cookie.length)) +
                ", visitorCookie=" + (visitorCookie == null ? "null" : Integer.valueOf(visitorCookie.length)) +
                ", token=" + (token == null ? "null" : Integer.valueOf(token.length)) +
                ", loginTS=" + loginTS +
                ", loginClientTS=" + loginClientTS +
                ", loginElapsedMillies=" + loginClientElapsedMillies +
                ", appId=" + appId +
                ", clientIp=" + clientIp + ", shortId=" + shortId +
                ", extInfo=" + extInfo +
                ", mIsPending=" + mIsPending +
                ", mIsTourist=" + mIsTourist;
    }
}
