/*
 * Snapshot of one task's status: the URL, last speed, and first-response and first-packet times.
 * It also holds progress and pre-transfer values, error stage and code, server IP and port, mode
 * text, a TaskState, retry and reconnect counts, file size, connect state, a time value and the
 * task id. Every value is set once in the constructor and read through a getter. toString lists
 * them in declaration order.
 */
package sg.cymeza.voicechat.nerv;

import sg.cymeza.voicechat.StringBuilderUtils3;

public final class PlayStat {

    final String mUrl;

    final float mLastSpeed;

    /**
     * Filled from the constructor parameter firstresptime; the names differ, but the value is
     * copied straight across.
     */
    final int mFirstResTime;

    final int mFirstPkgTime;

    final int mProgress;

    final int mPreTranPercent;

    final int mErrStage;

    final int mErrCode;

    final String mIp;

    final int mPort;

    final String mMode;

    final TaskState mState;

    final int mRetrytimes;

    /**
     * Set from the parameter reconnectTimes, while the field and its getter, getReconnecttimes,
     * use a lower-case t.
     */
    final int mReconnecttimes;

    /**
     * File size is a long, unlike the int counters, so values beyond 2147483647 fit.
     */
    final long mFilesize;

    final int mConnectstate;

    final int mTimedown;

    final long mTaskid;

    public PlayStat(
            String url,
            float lastSpeed,
            int firstresptime,
            int firstpkgtime,
            int progress,
            int preTranPercent,
            int errStage,
            int errcode,
            String ip,
            int port,
            String mode,
            TaskState state,
            int retrytimes,
            int reconnectTimes,
            long filesize,
            int connectstate,
            int timedown,
            long taskid) {
        // No argument is checked or copied; a null url, ip, mode or state is stored and later
        // printed as "null".
        this.mUrl = url;
        this.mLastSpeed = lastSpeed;
        this.mFirstResTime = firstresptime;
        this.mFirstPkgTime = firstpkgtime;
        this.mProgress = progress;
        this.mPreTranPercent = preTranPercent;
        this.mErrStage = errStage;
        this.mErrCode = errcode;
        this.mIp = ip;
        this.mPort = port;
        this.mMode = mode;
        this.mState = state;
        this.mRetrytimes = retrytimes;
        this.mReconnecttimes = reconnectTimes;
        this.mFilesize = filesize;
        this.mConnectstate = connectstate;
        this.mTimedown = timedown;
        this.mTaskid = taskid;
    }

    public int getConnectstate() {
        return mConnectstate;
    }

    public int getErrCode() {
        return mErrCode;
    }

    public int getErrStage() {
        return mErrStage;
    }

    public long getFilesize() {
        return mFilesize;
    }

    public int getFirstPkgTime() {
        return mFirstPkgTime;
    }

    public int getFirstResTime() {
        return mFirstResTime;
    }

    public String getIp() {
        return mIp;
    }

    public float getLastSpeed() {
        return mLastSpeed;
    }

    public String getMode() {
        return mMode;
    }

    public int getPort() {
        return mPort;
    }

    public int getPreTranPercent() {
        return mPreTranPercent;
    }

    public int getProgress() {
        return mProgress;
    }

    public int getReconnecttimes() {
        return mReconnecttimes;
    }

    public int getRetrytimes() {
        return mRetrytimes;
    }

    public TaskState getState() {
        return mState;
    }

    public long getTaskid() {
        return mTaskid;
    }

    public int getTimedown() {
        return mTimedown;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        // The chained appends stop after ",mTaskid=". StringBuilderUtils3.appendAndGet receives
        // the builder, the task id and the closing brace to finish the text.
        return StringBuilderUtils3.appendAndGet(new StringBuilder("PlayStat{mUrl=").append(mUrl)
                .append(",mLastSpeed=").append(mLastSpeed).append(",mFirstResTime=").append(mFirstResTime)
                .append(",mFirstPkgTime=").append(mFirstPkgTime).append(",mProgress=").append(mProgress)
                .append(",mPreTranPercent=").append(mPreTranPercent).append(",mErrStage=").append(mErrStage)
                .append(",mErrCode=").append(mErrCode).append(",mIp=").append(mIp).append(",mPort=").append(mPort)
                .append(",mMode=").append(mMode).append(",mState=").append(mState)
                .append(",mRetrytimes=").append(mRetrytimes).append(",mReconnecttimes=").append(mReconnecttimes)
                .append(",mFilesize=").append(mFilesize).append(",mConnectstate=").append(mConnectstate)
                .append(",mTimedown=").append(mTimedown).append(",mTaskid="), mTaskid, "}");
    }
}
