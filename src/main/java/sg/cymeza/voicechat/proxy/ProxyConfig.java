/*
 * Holds a proxy configuration: endpoint and URL lists, HTTP header value lists, padding and extra
 * size bounds, an interval, an order list, tunnel settings and a map of extra keyed strings. The
 * constructor stores each argument as given, with no validation or copying, and each getter
 * returns the stored reference. As a result, the fields cannot be reassigned, but any list or map
 * passed in stays shared with the caller, and changes made through a getter are visible to every
 * holder. The fields are package-private, so code in the same package can read them directly as
 * well as through the getters.
 */
package sg.cymeza.voicechat.proxy;

import java.util.ArrayList;
import java.util.HashMap;

public final class ProxyConfig {

    /**
     * 该集合成员是IpPort数据对象的对象列表。
     */
    final ArrayList<IpPort> mProxies;

    /**
     * Stored as given; may be null, since the constructor does not check it.
     */
    final String mTag;

    final ArrayList<OwUrl> mDfConfig;

    final ArrayList<OwUrl> mWssList;

    final ArrayList<OwUrl> mLongPolling;

    final ArrayList<OwUrl> mTlsWrapper;

    final ArrayList<String> mHttpPath;

    final ArrayList<String> mHttpHost;

    final ArrayList<String> mHttpUserAgent;

    final ArrayList<String> mHttpContentType;

    /**
     * Held as strings, exactly as supplied; nothing in this class parses them into numbers.
     */
    final ArrayList<String> mWeight;

    /**
     * mPadToMin and mPadToMax are stored independently; the constructor does not check that the
     * minimum is at most the maximum.
     */
    final short mPadToMin;

    final short mPadToMax;

    /**
     * Like the pad pair, mExtraSmall and mExtraMax are stored exactly as passed, with no ordering
     * check.
     */
    final short mExtraSmall;

    final short mExtraMax;

    final int mInterval;

    /**
     * 该集合成员是Byte对象的列表。
     */
    final ArrayList<Byte> mOrder;

    final byte mTunnel;

    final int mTunnelKeepAliveDuration;

    /**
     * Extra settings keyed by ConfigKey; because HashMap allows a null key and null values, absent
     * and null entries are not told apart here.
     */
    final HashMap<ConfigKey, String> mExtraConfig;

    /**
     * Accepts null for any reference argument and keeps the caller's own list and map objects, so
     * later changes the caller makes to them show through this config.
     */
    public ProxyConfig(
            ArrayList<IpPort> proxies,
            String tag,
            ArrayList<OwUrl> dfConfig,
            ArrayList<OwUrl> wssList,
            ArrayList<OwUrl> longPolling,
            ArrayList<OwUrl> tlsWrapper,
            ArrayList<String> httpPath,
            ArrayList<String> httpHost,
            ArrayList<String> httpUserAgent,
            ArrayList<String> httpContentType,
            ArrayList<String> weight,
            short padToMin,
            short padToMax,
            short extraSmall,
            short extraMax,
            int interval,
            ArrayList<Byte> order,
            byte tunnel,
            int tunnelKeepAliveDuration,
            HashMap<ConfigKey, String> extraConfig) {
        this.mProxies = proxies;
        this.mTag = tag;
        this.mDfConfig = dfConfig;
        this.mWssList = wssList;
        this.mLongPolling = longPolling;
        this.mTlsWrapper = tlsWrapper;
        this.mHttpPath = httpPath;
        this.mHttpHost = httpHost;
        this.mHttpUserAgent = httpUserAgent;
        this.mHttpContentType = httpContentType;
        this.mWeight = weight;
        this.mPadToMin = padToMin;
        this.mPadToMax = padToMax;
        this.mExtraSmall = extraSmall;
        this.mExtraMax = extraMax;
        this.mInterval = interval;
        this.mOrder = order;
        this.mTunnel = tunnel;
        this.mTunnelKeepAliveDuration = tunnelKeepAliveDuration;
        this.mExtraConfig = extraConfig;
    }

    /**
     * Returns the stored list itself rather than a copy, as every list or map getter below does.
     */
    public ArrayList<OwUrl> getDfConfig() {
        return mDfConfig;
    }

    /**
     * Changes made to this map alter the configuration seen by every other holder of this object.
     */
    public HashMap<ConfigKey, String> getExtraConfig() {
        return mExtraConfig;
    }

    public short getExtraMax() {
        return mExtraMax;
    }

    public short getExtraSmall() {
        return mExtraSmall;
    }

    public ArrayList<String> getHttpContentType() {
        return mHttpContentType;
    }

    public ArrayList<String> getHttpHost() {
        return mHttpHost;
    }

    public ArrayList<String> getHttpPath() {
        return mHttpPath;
    }

    public ArrayList<String> getHttpUserAgent() {
        return mHttpUserAgent;
    }

    public int getInterval() {
        return mInterval;
    }

    public ArrayList<OwUrl> getLongPolling() {
        return mLongPolling;
    }

    /**
     * Elements are boxed Byte values, so callers unboxing them must handle a null element.
     */
    public ArrayList<Byte> getOrder() {
        return mOrder;
    }

    public short getPadToMax() {
        return mPadToMax;
    }

    public short getPadToMin() {
        return mPadToMin;
    }

    public ArrayList<IpPort> getProxies() {
        return mProxies;
    }

    public String getTag() {
        return mTag;
    }

    public ArrayList<OwUrl> getTlsWrapper() {
        return mTlsWrapper;
    }

    public byte getTunnel() {
        return mTunnel;
    }

    public int getTunnelKeepAliveDuration() {
        return mTunnelKeepAliveDuration;
    }

    public ArrayList<String> getWeight() {
        return mWeight;
    }

    public ArrayList<OwUrl> getWssList() {
        return mWssList;
    }

    @Override
    public String toString() {
        // Relies on each element's own toString for the IpPort and OwUrl lists; null fields print
        // as "null" instead of throwing.
        return "ProxyConfig{"
                + "mProxies=" + mProxies
                + ",mTag=" + mTag
                + ",mDfConfig=" + mDfConfig
                + ",mWssList=" + mWssList
                + ",mLongPolling=" + mLongPolling
                + ",mTlsWrapper=" + mTlsWrapper
                + ",mHttpPath=" + mHttpPath
                + ",mHttpHost=" + mHttpHost
                + ",mHttpUserAgent=" + mHttpUserAgent
                + ",mHttpContentType=" + mHttpContentType
                + ",mWeight=" + mWeight
                + ",mPadToMin=" + mPadToMin
                + ",mPadToMax=" + mPadToMax
                + ",mExtraSmall=" + mExtraSmall
                + ",mExtraMax=" + mExtraMax
                + ",mInterval=" + mInterval
                + ",mOrder=" + mOrder
                + ",mTunnel=" + mTunnel
                + ",mTunnelKeepAliveDuration=" + mTunnelKeepAliveDuration
                + ",mExtraConfig=" + mExtraConfig
                + "}";
    }
}
