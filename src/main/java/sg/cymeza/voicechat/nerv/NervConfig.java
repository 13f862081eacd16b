/*
 * Carries a set of settings: work paths, token and home paths, a country code, two user
 * identifiers, an app id and an upload version. The constructor stores every argument as given,
 * and each getter returns its field unchanged. The list is kept by reference rather than copied,
 * so later changes to it by the caller show through getWorkPath.
 */
package sg.cymeza.voicechat.nerv;

import java.util.ArrayList;

import sg.cymeza.voicechat.CrashReportCallbacks;

public final class NervConfig {

    /**
     * A list of work paths, kept apart from the single string in mWorkPathReal. Nothing here ties
     * the two together or checks either one.
     */
    final ArrayList<String> mWorkPath;

    final String mWorkPathReal;

    final boolean mPathNoUid;

    final String mTokenPath;

    final String mHomePath;

    final String mCountryCode;

    /**
     * The id comes in two widths, a 64-bit long here and a 32-bit int in mUid32. They are stored
     * independently, with no check that they agree.
     */
    final long mUuid;

    final int mUid32;

    final int mAppid;

    final byte mUploadVersion;

    public NervConfig(
            ArrayList<String> workPath,
            String workPathReal,
            boolean pathNoUid,
            String tokenPath,
            String homePath,
            String countryCode,
            long uuid,
            int uid32,
            int appid,
            byte uploadVersion) {
        // No argument is validated; null strings or a null list are stored as is.
        this.mWorkPath = workPath;
        this.mWorkPathReal = workPathReal;
        this.mPathNoUid = pathNoUid;
        this.mTokenPath = tokenPath;
        this.mHomePath = homePath;
        this.mCountryCode = countryCode;
        this.mUuid = uuid;
        this.mUid32 = uid32;
        this.mAppid = appid;
        this.mUploadVersion = uploadVersion;
    }

    public int getAppid() {
        return mAppid;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getHomePath() {
        return mHomePath;
    }

    public boolean getPathNoUid() {
        return mPathNoUid;
    }

    public String getTokenPath() {
        return mTokenPath;
    }

    public int getUid32() {
        return mUid32;
    }

    public byte getUploadVersion() {
        return mUploadVersion;
    }

    public long getUuid() {
        return mUuid;
    }

    public ArrayList<String> getWorkPath() {
        return mWorkPath;
    }

    public String getWorkPathReal() {
        return mWorkPathReal;
    }

    @Override
    public String toString() {
        // Builds "NervConfig{mWorkPath=...,mUploadVersion=". It then passes the builder, the
        // upload version and "}" to CrashReportCallbacks.appendAndGet to finish.
        return CrashReportCallbacks.appendAndGet(new StringBuilder("NervConfig{mWorkPath=").append(mWorkPath)
                .append(",mWorkPathReal=").append(mWorkPathReal).append(",mPathNoUid=").append(mPathNoUid)
                .append(",mTokenPath=").append(mTokenPath).append(",mHomePath=").append(mHomePath)
                .append(",mCountryCode=").append(mCountryCode).append(",mUuid=").append(mUuid)
                .append(",mUid32=").append(mUid32).append(",mAppid=").append(mAppid)
                .append(",mUploadVersion="), mUploadVersion, "}");
    }
}
