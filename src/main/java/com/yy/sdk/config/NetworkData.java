/*
 * Keeps a cache of LBS addresses, LBS IP URL lists, last-successful addresses with their proxy
 * settings, resolved addresses and named hard-code proxy entries, and persists it as one
 * encrypted, Java-serialized file in the app's files directory. The constructor reads that file
 * and copies the saved instance's fields into the live one. Each setter that changes state
 * schedules a debounced write, which serializes the whole object under its monitor, encrypts it
 * and writes it with a file lock. Getters mostly rebuild InetSocketAddress lists from stored
 * int/short pairs or return copies of stored lists. Many accessors synchronize on the instance,
 * the same monitor the save task takes while serializing.
 */
package com.yy.sdk.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.CoroutineAwaiter;
import sg.cymeza.voicechat.LbsAddressStore;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.LogMessageBuilder;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.ProxyConfig2;
import sg.cymeza.voicechat.SdkHandlers;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.sdk.network.linkd.LinkdAddressPool;
import sg.cymeza.voicechat.sdk.network.proto.lbs.CImLinkdInfo;
import sg.cymeza.voicechat.sdk.network.proxy.ProxyInfo;
import sg.cymeza.voicechat.svcapi.network.AddrMarker;
import sg.cymeza.voicechat.svcapi.proto.IpInfo;
import sg.cymeza.voicechat.svcapi.util.AppUtil;

/**
 * The whole instance is what gets serialized, so every non-transient field is part of the file
 * format; the transient save task, pool and context come back as null in a deserialized copy,
 * which is why that copy is used only as a source for copy().
 */
public class NetworkData implements Serializable, LbsAddressStore {
    private static final String TAG = "NetworkData";

    /**
     * One named proxy entry. ipPorts uses the same int-IP to short-port layout as the LBS maps,
     * version and proxySwitch decide in saveHardCodeProxyFromLbs whether an update is stored, and
     * a clientIp of 0 is treated there as "keep the previous value".
     */
    public static class HardCodeProxyItem  implements Serializable{
        short    version;
        LinkedHashMap<Integer, Short> ipPorts;
        short    proxySwitch;
        int    proxyTs;
        int    clientIp;

        public HardCodeProxyItem(short version, LinkedHashMap<Integer, Short> ipPorts, short swith, int ts, int clientIp)  {
            this.version = version;
            this.ipPorts = ipPorts;
            proxySwitch = swith;
            proxyTs = ts;
            this.clientIp = clientIp;
        }
    }

    /**
     * Keyed by the name passed to the hard-code proxy methods; the initializer, copy() and
     * delete() keep it non-null, so the getters use it without a null check.
     */
    private Map<String, HardCodeProxyItem>   mHardCodeProxyItems = new HashMap();

    /**
     * Changing this makes existing files fail in readObject, which load() only logs, so the cache
     * would start empty.
     */
    private static final long serialVersionUID = 1L;
    private static final String FILE_NAME = "network.dat";
    /**
     * Compared with the stored mConfigVersion in doUpgrade.
     */
    private static final int CONFIG_VERSION = 1;

    /**
     * Runs on the "other" handler thread. Only writeObject is done under the instance monitor, so
     * setters cannot change the maps mid-serialization while encryption and file I/O happen
     * outside the lock. A null from encrypt is logged and nothing is written, so the previous file
     * stays on disk; any other exception is logged and swallowed.
     */
    private transient Runnable mSaveTask = new Runnable() {

        @Override
        public void run() {
            ObjectOutputStream objOut = null;
            try {
                ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                objOut = new ObjectOutputStream(byteOut);
                synchronized (NetworkData.this) {
                    objOut.writeObject(NetworkData.this);
                }
                objOut.flush();
                byte[] data = byteOut.toByteArray();
                byte[] enData = CoroutineAwaiter.encrypt(data);
                if (enData == null) {
                    LogFacade.error(TAG, "network data encrypt failed length=" + data.length);
                } else {
                    File out = AppUtil.getFileInFilesDir(mContext, FILE_NAME);
                    NetworkUtils.writeLockedFile(out, enData);
                }
            } catch (Exception e) {
                LogFacade.warn(TAG, "NetworkData save failed", e);
            } finally {
                if (objOut != null) {
                    try {
                        objOut.close();
                    } catch (IOException e) {
                        LogFacade.warn(TAG, "close NetworkData output stream failed", e);
                    }
                }
            }
        }
    };

    /**
     * Not copied from the file directly; doUpgrade sets it from the stored value.
     */
    private int mConfigVersion;

    private short mDefaultLbsVersion;
    /**
     * Ports are kept as signed shorts, so readers mask with 0xffff to get 0..65535.
     */
    private LinkedHashMap<Integer, Short> mDefaultLbsAddresses; // 第一次和后台通信的默认IP地址， int表示IP地址，short表示端口号

    private short mBackupLbsVersion;
    private LinkedHashMap<Integer, Short> mBackupLbsAddresses; // 备份IP地址，IP地址组成格式同上

    private short mLbsIpUrlVersion;
    private ArrayList<String> mLbsIpUrls; // 第一次和后台通信的默认域名地址

    private int mLastFeedbackOperator; // 上次反馈运营商

    /**
     * Both last-success maps are keyed by domain and capped by clearing them once they hold more
     * than 31 entries.
     */
    private LinkedHashMap<String, InetSocketAddress> mLastSuccessLbsAddresses; // 上次访问成功的后台地址
    private LinkedHashMap<String, ProxyInfo> mLastSuccessLbsProxy;

    /**
     * Two-level map: domain, then the systemDefault key given by the caller, then the address
     * list.
     */
    private HashMap<String, HashMap<String, ArrayList<InetAddress>>> mResolvedLbsAddresses; // 获取到的后台地址

    private List<IpInfo> mLinkAddresses;
    private short mDropboxLbsProxyVersion;
    private List<InetSocketAddress> mDropboxLbsProxys; // Dropbox 下发的代理地址

    /**
     * Built lazily by getLinkdAddressPool and never persisted; volatile so the double-checked
     * creation publishes a fully built pool.
     */
    private transient volatile LinkdAddressPool mLinkdAddressPool;
    private transient Context mContext;

    /**
     * load() runs synchronously here, so the file is read and decrypted on the constructing
     * thread, and mContext must be set first because load uses it to locate the file.
     */
    public NetworkData(Context context) {
        mContext = context;
        load();
    }

    /**
     * Shallow copy: the deserialized instance's collections become this instance's own, which is
     * fine because that instance is dropped right after. The version is not assigned here but
     * passed to doUpgrade.
     */
    private void copy(NetworkData other) {
        mDefaultLbsVersion = other.mDefaultLbsVersion;
        mDefaultLbsAddresses = other.mDefaultLbsAddresses;
        mBackupLbsVersion = other.mBackupLbsVersion;
        mBackupLbsAddresses = other.mBackupLbsAddresses;
        mLbsIpUrlVersion = other.mLbsIpUrlVersion;
        mLbsIpUrls = other.mLbsIpUrls;
        mLastFeedbackOperator = other.mLastFeedbackOperator;
        mLastSuccessLbsAddresses = other.mLastSuccessLbsAddresses;
        mLastSuccessLbsProxy = other.mLastSuccessLbsProxy;
        mResolvedLbsAddresses = other.mResolvedLbsAddresses;
        mLinkAddresses = other.mLinkAddresses;
        mDropboxLbsProxys = other.mDropboxLbsProxys;
        mDropboxLbsProxyVersion = other.mDropboxLbsProxyVersion;
        mHardCodeProxyItems  = other.mHardCodeProxyItems;
        if (mHardCodeProxyItems == null)
            mHardCodeProxyItems  = new HashMap<>();
        doUpgrade(other.mConfigVersion);
    }

    /**
     * With a stored value equal to CONFIG_VERSION it returns without touching mConfigVersion; any
     * other stored value, such as 0, sets it to 1. No other field is transformed.
     */
    private void doUpgrade(int oldVersion) {
        if (oldVersion == CONFIG_VERSION) {
            return;
        }
        mConfigVersion = 1;
    }

    /**
     * Outcomes: a missing or unreadable file leaves every field at its default; a decrypt failure
     * also deletes the file; a deserialization or cast failure is logged by the catch below and
     * leaves the defaults, but keeps the file.
     */
    private synchronized void load() {
        ObjectInputStream objIn = null;
        try {
            File in = AppUtil.getFileInFilesDir(mContext, FILE_NAME);
            byte[] enData = null;
            try {
                enData = NetworkUtils.readLockedFile(in);
            } catch (Exception e) {
                // a read failure is handled like a missing file below
            }
            if (enData == null) {
                LogFacade.error(TAG, "network data file not exist");
                return;
            }
            byte[] data = CoroutineAwaiter.decrypt(mContext, enData);
            if (data == null) {
                LogFacade.error(TAG, "network data decrypt failed length=" + enData.length);
                // Removing undecryptable data means later starts do not fail on the same bytes
                // again.
                in.delete();
                return;
            }
            ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
            objIn = new ObjectInputStream(byteIn);
            // The file must hold a NetworkData object graph; anything else throws
            // ClassCastException, handled by the catch.
            NetworkData customCached = (NetworkData) objIn.readObject();
            copy(customCached);
        } catch (Exception e) {
            LogFacade.warn(TAG, "NetworkData load failed", e);
        } finally {
            if (objIn != null) {
                try {
                    objIn.close();
                } catch (IOException e) {
                    LogFacade.warn(TAG, "close network data input stream failed", e);
                }
            }
        }
    }

    /**
     * Debounce: cancelling the pending task before reposting merges bursts of changes into one
     * write. For example, three setters called within 2 s lead to a single write 5 s after the
     * last one.
     */
    private void save() {
        SdkHandlers.getOtherHandler().removeCallbacks(mSaveTask);
        SdkHandlers.getOtherHandler().postDelayed(mSaveTask, 5000);
    }

    /**
     * Resets the persisted fields and deletes the file right away rather than going through the
     * delayed save.
     */
    public synchronized void delete() {
        LogFacade.info(TAG, "clear network data");
        mDefaultLbsVersion = 0;
        mDefaultLbsAddresses = null;
        mBackupLbsVersion = 0;
        mBackupLbsAddresses = null;
        mLbsIpUrlVersion = 0;
        mLbsIpUrls = null;
        mLastFeedbackOperator = 0;
        mLastSuccessLbsAddresses = null;
        mLastSuccessLbsProxy = null;
        mResolvedLbsAddresses = null;
        mLinkAddresses = null;
        mDropboxLbsProxys = null;
        mDropboxLbsProxyVersion = 0;
        mHardCodeProxyItems  = new HashMap<>();
        NetworkUtils.deleteLockedFile(AppUtil.getFileInFilesDir(mContext, FILE_NAME));
    }

    @Override
    public synchronized short getDefaultLbsVersion() {
        return mDefaultLbsVersion;
    }

    /**
     * Returns a new list on each call, in the insertion order of the LinkedHashMap. A stored port
     * of -25536 becomes 40000 after the mask, since -25536 + 65536 = 40000.
     */
    @Override
    public synchronized ArrayList<InetSocketAddress> getDefaultLbsAddresses() {
        if (mDefaultLbsAddresses == null) {
            return null;
        }
        ArrayList<InetSocketAddress> result = new ArrayList<InetSocketAddress>();
        for (Map.Entry<Integer, Short> entry : mDefaultLbsAddresses.entrySet()) {
            Integer intObj = entry.getKey();
            Short portObj = entry.getValue();
            String ipAddress = NetworkUtils.intToIpString(intObj);
            InetSocketAddress newOne = new InetSocketAddress(ipAddress, portObj & 0x0000ffff);
            result.add(newOne);
        }
        return result;
    }

    @Override
    public synchronized void saveDefaultLbsAddress(short version, LinkedHashMap<Integer, Short> ips) {
        // Only a positive version that differs from the stored one is accepted; the check is for
        // inequality, so a lower version also replaces, e.g. stored 5 and incoming 3. The map is
        // kept by reference.
        if ((version <= 0) || (mDefaultLbsVersion == version) || (ips == null)) {
            return;
        }
        mDefaultLbsVersion = version;
        mDefaultLbsAddresses = ips;
        save();
    }

    @Override
    public synchronized short getBackupLbsVersion() {
        return mBackupLbsVersion;
    }

    /**
     * Same conversion as getDefaultLbsAddresses, applied to the backup map.
     */
    @Override
    public ArrayList<InetSocketAddress> getBackupLbsAddresses() {
        if (mBackupLbsAddresses == null) {
            return null;
        }
        ArrayList<InetSocketAddress> result = new ArrayList<InetSocketAddress>();
        for (Map.Entry<Integer, Short> entry : mBackupLbsAddresses.entrySet()) {
            Integer intObj = entry.getKey();
            Short portObj = entry.getValue();
            String ipAddress = NetworkUtils.intToIpString(intObj);
            InetSocketAddress newOne = new InetSocketAddress(ipAddress, portObj & 0x0000ffff);
            result.add(newOne);
        }
        return result;
    }

    @Override
    public synchronized void saveBackupLbsAddress(short version, LinkedHashMap<Integer, Short> ips) {
        // Same acceptance rule as saveDefaultLbsAddress.
        if ((version <= 0) || (mBackupLbsVersion == version) || (ips == null)) {
            return;
        }
        mBackupLbsVersion = version;
        mBackupLbsAddresses = ips;
        save();
    }

    @Override
    public short getLbsIpUrlVersion() {
        return mLbsIpUrlVersion;
    }

    @Override
    public void saveLbsIpUrl(short version, ArrayList<String> lbsIps) {
        // Same version rule as the LBS address setters: positive, different from the stored
        // version, and a non-null list.
        if ((version <= 0) || (mLbsIpUrlVersion == version) || (lbsIps == null)) {
            return;
        }
        mLbsIpUrlVersion = version;
        mLbsIpUrls = lbsIps;
        save();
    }

    /**
     * Returns a copy, so callers cannot change the stored list; null when nothing has been saved.
     */
    @Override
    public ArrayList<String> getLbsIpUrls() {
        if (mLbsIpUrls == null) {
            return null;
        }
        return new ArrayList<String>(mLbsIpUrls);
    }

    public synchronized int getLastFeedbackOperator() {
        return mLastFeedbackOperator;
    }

    /**
     * Saves on every call, even when the value is unchanged.
     */
    public synchronized void saveFeedbackOperator(int operator) {
        mLastFeedbackOperator = operator;
        save();
    }

    /**
     * When the map exists and the domain is non-empty the result is a non-null Pair whose parts
     * may be null, e.g. Pair(null, null) for a domain never saved. ProxyInfo values are returned
     * as ProxyConfig2.
     */
    @Override
    public synchronized Pair<InetSocketAddress, ProxyConfig2> getLastSuccessLbsAddress(String domain) {
        if ((mLastSuccessLbsAddresses == null) || TextUtils.isEmpty(domain)) {
            return null;
        }

        InetSocketAddress address = mLastSuccessLbsAddresses.get(domain);
        ProxyConfig2 proxyConfig = (null != mLastSuccessLbsProxy) ? mLastSuccessLbsProxy.get(domain) : null;
        return new Pair<InetSocketAddress, ProxyConfig2>(address, proxyConfig);
    }

    @Override
    public synchronized void saveSuccessLbsAddress(String domain, InetSocketAddress address,
                                                   ProxyConfig2 proxyConfig) {
        if (TextUtils.isEmpty(domain) || (address == null)) {
            return;
        }
        if (mLastSuccessLbsAddresses == null) {
            mLastSuccessLbsAddresses = new LinkedHashMap<String, InetSocketAddress>();
        }

        // A map holding 32 entries is emptied before the next put, leaving only the new entry;
        // this happens even when the domain is already present.
        if (mLastSuccessLbsAddresses.size() > 31) {
            mLastSuccessLbsAddresses.clear();
        }
        mLastSuccessLbsAddresses.put(domain, address);

        if (mLastSuccessLbsProxy == null) {
            mLastSuccessLbsProxy = new LinkedHashMap<String, ProxyInfo>();
        }
        if (mLastSuccessLbsProxy.size() > 31) {
            mLastSuccessLbsProxy.clear();
        }
        // Wrapped in a new ProxyInfo so the stored value is the serializable type the map holds; a
        // null config is stored as null, which overwrites any earlier proxy for that domain.
        mLastSuccessLbsProxy.put(domain, (null != proxyConfig) ? new ProxyInfo(proxyConfig) : null);

        save();
    }

    /**
     * Both keys must be non-empty and present; the list returned is a copy of the stored one.
     */
    @Override
    public synchronized ArrayList<InetAddress> getResolvedAddresses(String domain, String systemDefault) {
        if ((mResolvedLbsAddresses == null) || TextUtils.isEmpty(domain) || TextUtils.isEmpty(systemDefault)) {
            return null;
        }
        HashMap<String, ArrayList<InetAddress>> map = mResolvedLbsAddresses.get(domain);
        if (map == null) {
            return null;
        }
        ArrayList<InetAddress> values = map.get(systemDefault);
        if (values == null) {
            return null;
        }
        ArrayList<InetAddress> result = new ArrayList<InetAddress>();
        result.addAll(values);
        return result;
    }

    @Override
    public synchronized void saveResolvedAddresses(String domain, String systemDefault,
                                                   ArrayList<InetAddress> addresses) {
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(systemDefault) || (addresses == null)) {
            return;
        }
        if (mResolvedLbsAddresses == null) {
            mResolvedLbsAddresses = new HashMap<String, HashMap<String, ArrayList<InetAddress>>>();
        }
        HashMap<String, ArrayList<InetAddress>> map = mResolvedLbsAddresses.get(domain);
        if (map == null) {
            map = new HashMap<String, ArrayList<InetAddress>>();

            // The outer cap applies only when a new domain is added; inner maps for existing
            // domains are not capped. The address list is stored by reference.
            if (mResolvedLbsAddresses.size() > 31) {
                mResolvedLbsAddresses.clear();
            }
            mResolvedLbsAddresses.put(domain, map);
        }
        map.put(systemDefault, addresses);
        save();
    }

    /**
     * Double-checked creation: the unsynchronized first read avoids locking once the pool exists.
     * It is built from the application context returned by AppContext2, not from mContext.
     */
    @Override
    public AddrMarker getLinkdAddressPool() {
        if (mLinkdAddressPool == null) {
            synchronized (this) {
                if (mLinkdAddressPool == null) {
                    Context context = AppContext2.getAppContext();
                    mLinkdAddressPool = new LinkdAddressPool(context);
                }
            }
        }
        return mLinkdAddressPool;
    }

    /**
     * Reports false until getLinkdAddressPool has created the pool, because this method never
     * creates it.
     */
    public boolean isUdpEnabled() {
        boolean result = false;
        if (mLinkdAddressPool != null) {
            int sizeOf = mLinkdAddressPool.sizeOfUdpAddresses();
            result = (sizeOf > 0);
        }
        return result;
    }

    /**
     * Debug dump of the fields up to mLinkAddresses; the proxy lists and hard-code items are not
     * printed. Ports appear as raw signed shorts, so 40000 shows as -25536.
     */
    @Override
    public synchronized String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NetworkData ");
        builder.append("mConfigVersion=").append(mConfigVersion).append(", ");
        builder.append("mDefaultLbsVersion=").append(mDefaultLbsVersion).append(", ");
        builder.append("mDefaultLbsAddresses=");
        builder.append(mDefaultLbsAddresses == null ? "null" : mDefaultLbsAddresses.size());
        if (mDefaultLbsAddresses != null) {
            builder.append("[");
            for (Map.Entry<Integer, Short> entry : mDefaultLbsAddresses.entrySet()) {
                builder.append(NetworkUtils.intToIpString(entry.getKey())).append(":");
                builder.append(entry.getValue()).append(";");
            }
            builder.append("]");
        }
        builder.append(", ");

        builder.append("mBackupLbsVersion=").append(mBackupLbsVersion).append(", ");
        builder.append("mBackupLbsAddresses=");
        builder.append(mBackupLbsAddresses == null ? "null" : mBackupLbsAddresses.size());
        if (mBackupLbsAddresses != null) {
            builder.append("[");
            for (Map.Entry<Integer, Short> entry : mBackupLbsAddresses.entrySet()) {
                builder.append(NetworkUtils.intToIpString(entry.getKey())).append(":");
                builder.append(entry.getValue()).append(";");
            }
            builder.append("]");
        }
        builder.append(", ");

        builder.append("mLbsIpUrlVersion=").append(mLbsIpUrlVersion).append(", ");
        builder.append("mLbsIpUrls=");
        builder.append(mLbsIpUrls == null ? "null" : mLbsIpUrls.size());
        if (mLbsIpUrls != null) {
            builder.append(mLbsIpUrls);
        }
        builder.append(", ");

        builder.append("mLastFeedbackOperator=").append(mLastFeedbackOperator).append(", ");
        builder.append("mLastSuccessLbsAddresses=");
        builder.append(mLastSuccessLbsAddresses == null ? "null" : mLastSuccessLbsAddresses.size());
        if (mLastSuccessLbsAddresses != null) {
            builder.append("[");
            for (Map.Entry<String, InetSocketAddress> entry : mLastSuccessLbsAddresses.entrySet()) {
                builder.append(entry.getKey()).append(":");
                builder.append(entry.getValue()).append(";");
            }
            builder.append("]");
        }
        builder.append(", ");

        builder.append("mLastSuccessLbsProxy=");
        builder.append(mLastSuccessLbsProxy == null ? "null" : mLastSuccessLbsProxy.size());
        if (mLastSuccessLbsProxy != null) {
            builder.append("[");
            for (Map.Entry<String, ProxyInfo> entry : mLastSuccessLbsProxy.entrySet()) {
                builder.append(entry.getKey()).append(":");
                builder.append(entry.getValue()).append(";");
            }
            builder.append("]");
        }
        builder.append(", ");

        builder.append("mResolvedLbsAddresses=");
        builder.append(mResolvedLbsAddresses == null ? "null" : mResolvedLbsAddresses.size());
        if (mResolvedLbsAddresses != null) {
            builder.append("[");
            for (Map.Entry<String, HashMap<String, ArrayList<InetAddress>>> entry : mResolvedLbsAddresses.entrySet()) {
                builder.append(entry.getKey()).append(":");
                HashMap<String, ArrayList<InetAddress>> map = entry.getValue();
                if (map != null) {
                    builder.append("[");
                    for (Map.Entry<String, ArrayList<InetAddress>> entry2 : map.entrySet()) {
                        builder.append(entry2.getKey()).append(":");
                        ArrayList<InetAddress> list = entry2.getValue();
                        if (list != null) {
                            builder.append("[");
                            for (InetAddress address : list) {
                                builder.append(address.getHostAddress()).append(";");
                            }
                            builder.append("]");
                        }
                    }
                    builder.append("]");
                }
            }
            builder.append("]");
        }
        builder.append(", ");

        builder.append("mLinkAddresses=");
        builder.append(mLinkAddresses == null ? "null" : mLinkAddresses.size());
        if (mLinkAddresses != null) {
            builder.append("[");
            for (IpInfo ipInfo : mLinkAddresses) {
                builder.append(ipInfo.toString()).append(";");
            }
            builder.append("]");
        }

        return builder.toString();
    }

    /**
     * Converts entries to socket addresses, trying to give each entry a port not already picked
     * for an earlier one. For entries A, B and C that all list ports [1, 2]: A gets 1, B gets 2,
     * and C finds both used, clears the used set and takes 1. Entries with a null IP or port list
     * are skipped. Entries whose IP cannot be resolved are logged and dropped. getByName may do a
     * blocking lookup when given a host name.
     */
    public static ArrayList<java.net.InetSocketAddress> convert(List<sg.cymeza.voicechat.sdk.network.proto.lbs.CImLinkdInfo> oldAddresses) {
        ArrayList<Short> usedPorts = new ArrayList<Short>();
        ArrayList<InetSocketAddress> newAddresses = new ArrayList<InetSocketAddress>();
        for (sg.cymeza.voicechat.sdk.network.proto.lbs.CImLinkdInfo info : oldAddresses) {
            if ((info.m_strIp == null) || (info.m_vecPort == null)) {
                continue;
            }
            short goodPort = 0;
            for (Short port : info.m_vecPort) {
                if (!usedPorts.contains(port)) {
                    goodPort = port;
                    usedPorts.add(port);
                    break;
                }
            }
            // A port value of 0 counts as "none found", which leads to this fallback.
            if (goodPort == 0) {
                usedPorts.clear();
                if (info.m_vecPort.size() > 0) {
                    goodPort = info.m_vecPort.get(0);
                    usedPorts.add(goodPort);
                }
            }
            // Reached only when the entry's port list is empty or its first port is 0.
            if (goodPort == 0) {
                goodPort = 0x50;
            }
            java.net.InetAddress socketAddress = null;
            try {
                socketAddress = InetAddress.getByName(info.m_strIp);
            } catch (UnknownHostException e) {
                LogFacade.warn(TAG, "get InetAddress by name failed", e);
            }
            if (socketAddress != null) {
                InetSocketAddress newOne = new InetSocketAddress(socketAddress, goodPort & 0x0000ffff);
                newAddresses.add(newOne);
            }
        }
        return newAddresses;
    }

    @Override
    public void saveDropboxLbsProxys(short ver, List<InetSocketAddress> proxys) {
        // Same acceptance rule as the LBS address setters; the list is stored by reference.
        if (ver <= 0 || mDropboxLbsProxyVersion == ver || proxys == null) {
            return;
        }

        mDropboxLbsProxyVersion = ver;
        mDropboxLbsProxys = proxys;
        save();
    }

    /**
     * Returns a copy, or null when no list has been saved.
     */
    @Override
    public List<java.net.InetSocketAddress> getDropboxLbsProxys() {

        if (mDropboxLbsProxys == null) {
            return null;
        }

        return new ArrayList<InetSocketAddress>(mDropboxLbsProxys);
    }

    @Override
    public synchronized void saveHardCodeProxyFromLbs(String name, short version,
            LinkedHashMap<Integer, Short> ips,
            short proxySwitch, int ts, int clientIp) {

        YYLog.info("lorlator-net-proxy", LogMessageBuilder.build("saveHardCodeProxyFromLbs: magic: ", name, ", version: ", version, ", ipPorts: ").append(ips)
                .append(", proxySwitch: ").append(proxySwitch)
                .append(", proxyTs: ").append(ts)
                .append(", clientIp: ").append(clientIp)
                .toString());

        // An item is rebuilt when it is new, its version changed, or a non-zero clientIp differs
        // from the stored one; an incoming clientIp of 0 keeps the stored one. With the same
        // version and clientIp, nothing is saved unless proxySwitch changed, and then new ips and
        // ts are ignored too. Example: stored version 3, switch 1, clientIp X; incoming version 3,
        // switch 0, clientIp 0 gives version 3, switch 0, clientIp X with the new ips and ts.
        HardCodeProxyItem item = mHardCodeProxyItems.get(name);
        if (item == null || item.version != version ||( clientIp != 0 && clientIp != item.clientIp)) { // 接口IP有变，要新添加
            if (clientIp == 0 && item != null) {  //本地IP没变时，旧IP赋值
                clientIp = item.clientIp;
            }
        } else {
            if (proxySwitch == item.proxySwitch) {
                LogFacade.debug(TAG, "saveHardCodeProxyFromLbs " + name + ", version not changed, not updazing");
                return;
            }
            if (clientIp == 0) {
                clientIp = item.clientIp;
            }
        }
        item = new HardCodeProxyItem(version, ips, proxySwitch,  ts, clientIp);
        mHardCodeProxyItems.put(name, item);
        save();
    }

    /**
     * Returns [proxySwitch, proxyTs, clientIp], with the short switch widened to int, or null when
     * no item is stored under the name.
     */
    @Override
    public int[] getHardCodeProxyConfig(String name) {
        HardCodeProxyItem  item = mHardCodeProxyItems.get(name);
        if (item != null) {
            return new int[]{item.proxySwitch, item.proxyTs, item.clientIp};
        }  else
            return null;
    }


    /**
     * Returns null, never an empty list, when the name is empty or the item or its ipPorts is
     * missing or empty; ports are masked to 0..65535 as in the LBS getters.
     */
    @Override
    public java.util.ArrayList<java.net.InetSocketAddress> getHardCodeProxyList(String name) {

        if (TextUtils.isEmpty(name)) {
            return null;
        }
        InetSocketAddress newOne;

        HardCodeProxyItem item = mHardCodeProxyItems.get(name);
        if (item == null || item.ipPorts == null || item.ipPorts.size() == 0) {
            return null;
        }

        ArrayList<InetSocketAddress>  result = new ArrayList<>();
        for (Map.Entry<Integer, Short> entry : item.ipPorts.entrySet()) {
            newOne = new InetSocketAddress(NetworkUtils.intToIpString(entry.getKey()), entry.getValue() & 0xffff);
            result.add(newOne);
        }
        return result;
    }
}
