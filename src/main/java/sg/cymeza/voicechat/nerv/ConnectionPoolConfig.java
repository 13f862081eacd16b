/*
 * Carries connection-pool settings: how many connections to hold, keep-alive time for foreground
 * and background, whether to connect on entering the foreground, and the idle ping interval. The
 * values are plain ints and a boolean, stored unchanged. toString lists them for logs.
 */
package sg.cymeza.voicechat.nerv;

public final class ConnectionPoolConfig {
    /**
     * hold connect count
     */
    final int mHoldConnectCnt;

    /**
     * foreground keep alive connect time
     */
    final int mForegroundKeepAliveSeconds;

    /**
     * background keep alive connect time
     */
    final int mBackgroundKeepAliveSeconds;

    /**
     * enter foreground auto connect
     */
    final boolean mAutoConnectEnterForeground;

    /**
     * idle ping interval time
     */
    final int mPingIntervalSeconds;

    /**
     * 构造函数
     */
    public ConnectionPoolConfig(int holdConnectCnt, int foregroundKeepAliveSeconds, int backgroundKeepAliveSeconds, boolean autoConnectEnterForeground, int pingIntervalSeconds) {
        // No range check is made, so zero or negative counts and intervals pass through as given.
        this.mHoldConnectCnt = holdConnectCnt;
        this.mForegroundKeepAliveSeconds = foregroundKeepAliveSeconds;
        this.mBackgroundKeepAliveSeconds = backgroundKeepAliveSeconds;
        this.mAutoConnectEnterForeground = autoConnectEnterForeground;
        this.mPingIntervalSeconds = pingIntervalSeconds;
    }

    public boolean getAutoConnectEnterForeground() {
        return mAutoConnectEnterForeground;
    }

    public int getBackgroundKeepAliveSeconds() {
        return mBackgroundKeepAliveSeconds;
    }

    /**
     * The unit is seconds per the field name, and the class itself never converts or checks it.
     */
    public int getForegroundKeepAliveSeconds() {
        return mForegroundKeepAliveSeconds;
    }

    public int getHoldConnectCnt() {
        return mHoldConnectCnt;
    }

    public int getPingIntervalSeconds() {
        return mPingIntervalSeconds;
    }

    @Override
    public String toString() {
        // Output has no spaces after commas, e.g.
        // ConnectionPoolConfig{mHoldConnectCnt=2,mForegroundKeepAliveSeconds=60,...,mPingIntervalSeconds=30}.
        final StringBuilder builder = new StringBuilder("ConnectionPoolConfig{");
        builder.append("mHoldConnectCnt=").append(mHoldConnectCnt).append(",");
        builder.append("mForegroundKeepAliveSeconds=").append(mForegroundKeepAliveSeconds).append(",");
        builder.append("mBackgroundKeepAliveSeconds=").append(mBackgroundKeepAliveSeconds).append(",");
        builder.append("mAutoConnectEnterForeground=").append(mAutoConnectEnterForeground).append(",");
        builder.append("mPingIntervalSeconds=").append(mPingIntervalSeconds);
        builder.append("}");
        return builder.toString();
    }
}
