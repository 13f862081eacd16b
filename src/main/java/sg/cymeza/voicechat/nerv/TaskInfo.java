/*
 * Snapshot of one transfer task: sequence number, local path and URL, size and progress, state,
 * type, channel spec, error stage and code, task id, size limit, and two maps of extra details.
 * Every field is set once in the constructor and read through plain getters, and toString joins
 * them for logging. The two maps are stored and returned by reference rather than copied, so a
 * caller that edits one changes what every holder of this TaskInfo sees.
 */
package sg.cymeza.voicechat.nerv;

import java.util.HashMap;

public final class TaskInfo {
    final int mSeq;
    final String mPath;
    final String mUrl;
    final long mSize;
    /**
     * Progress is kept as a Java byte, which is signed, so only values from -128 to 127 fit.
     */
    final byte mProcess;

    final TaskState mState;
    final TaskType mType;
    final ChanSpecEnum mChanSpecEnum;
    final int mErrstage;
    final int mErrcode;

    final long mTaskId;
    final long mSizeLimit;
    /**
     * Extra details keyed by integer, unlike mServiceResExtInfo, which is keyed by string.
     */
    final HashMap<Integer, String> mExtra;
    final HashMap<String, String> mServiceResExtInfo;

    public TaskInfo(
            int seq,
            String path,
            String url,
            long size,
            byte process,
            TaskState state,
            TaskType type,
            ChanSpecEnum chanSpecEnum,
            int errstage,
            int errcode,
            long taskId,
            long sizeLimit,
            HashMap<Integer, String> extra,
            HashMap<String, String> serviceResExtInfo) {
        this.mSeq = seq;
        this.mPath = path;
        this.mUrl = url;
        this.mSize = size;
        this.mProcess = process;
        this.mState = state;
        this.mType = type;
        this.mChanSpecEnum = chanSpecEnum;
        this.mErrstage = errstage;
        this.mErrcode = errcode;
        this.mTaskId = taskId;
        this.mSizeLimit = sizeLimit;
        this.mExtra = extra;
        this.mServiceResExtInfo = serviceResExtInfo;
    }

    public int getSeq() {
        return mSeq;
    }

    public String getPath() {
        return mPath;
    }

    public String getUrl() {
        return mUrl;
    }

    public long getSize() {
        return mSize;
    }

    public byte getProcess() {
        return mProcess;
    }

    public TaskState getState() {
        return mState;
    }

    public TaskType getType() {
        return mType;
    }

    public ChanSpecEnum getChanSpecEnum() {
        return mChanSpecEnum;
    }

    public int getErrstage() {
        return mErrstage;
    }

    public int getErrcode() {
        return mErrcode;
    }

    public long getTaskId() {
        return mTaskId;
    }

    public long getSizeLimit() {
        return mSizeLimit;
    }

    public HashMap<Integer, String> getExtra() {
        return mExtra;
    }

    public HashMap<String, String> getServiceResExtInfo() {
        return mServiceResExtInfo;
    }

    /**
     * Prints each field as name=value in declaration order. The maps print through
     * HashMap.toString, so their entry order is not fixed, and a null field shows as "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TaskInfo{");
        sb.append("mSeq=").append(mSeq).append(",");
        sb.append("mPath=").append(mPath).append(",");
        sb.append("mUrl=").append(mUrl).append(",");
        sb.append("mSize=").append(mSize).append(",");
        sb.append("mProcess=").append(mProcess).append(",");
        sb.append("mState=").append(mState).append(",");
        sb.append("mType=").append(mType).append(",");
        sb.append("mChanSpecEnum=").append(mChanSpecEnum).append(",");
        sb.append("mErrstage=").append(mErrstage).append(",");
        sb.append("mErrcode=").append(mErrcode).append(",");
        sb.append("mTaskId=").append(mTaskId).append(",");
        sb.append("mSizeLimit=").append(mSizeLimit).append(",");
        sb.append("mExtra=").append(mExtra).append(",");
        sb.append("mServiceResExtInfo=").append(mServiceResExtInfo);
        sb.append("}");
        return sb.toString();
    }

}
