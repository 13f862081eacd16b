/*
 * Holds the settings handed to Lbs.init: main and mobile domain lists, a backup domain, fixed and
 * backup IP lists, a port list and a proxy domain. The constructor stores each argument as given,
 * and the getters return those same objects, so no list is copied.
 */
package sg.cymeza.voicechat.nerv;

import java.util.ArrayList;

import sg.cymeza.voicechat.BuilderUtils;

public final class LbsConfig {

    /**
     * Fields are package-private and final, but final only fixes the reference; the list contents
     * can still change through anyone holding the list.
     */
    final ArrayList<String> mMainDomains;

    final ArrayList<String> mMobileDomains;

    final String mBackupDomain;

    final ArrayList<String> mHardcodeIP;

    final ArrayList<String> mBackupIps;

    final ArrayList<Integer> mLbsPorts;

    final String mProxyDomain;

    public LbsConfig(
            ArrayList<String> mainDomains,
            ArrayList<String> mobileDomains,
            String backupDomain,
            ArrayList<String> hardcodeIP,
            ArrayList<String> backupIps,
            ArrayList<Integer> lbsPorts,
            String proxyDomain) {
        this.mMainDomains = mainDomains;
        this.mMobileDomains = mobileDomains;
        this.mBackupDomain = backupDomain;
        this.mHardcodeIP = hardcodeIP;
        this.mBackupIps = backupIps;
        this.mLbsPorts = lbsPorts;
        this.mProxyDomain = proxyDomain;
    }

    public String getBackupDomain() {
        return mBackupDomain;
    }

    public ArrayList<String> getBackupIps() {
        return mBackupIps;
    }

    public ArrayList<String> getHardcodeIP() {
        return mHardcodeIP;
    }

    public ArrayList<Integer> getLbsPorts() {
        return mLbsPorts;
    }

    public ArrayList<String> getMainDomains() {
        return mMainDomains;
    }

    public ArrayList<String> getMobileDomains() {
        return mMobileDomains;
    }

    public String getProxyDomain() {
        return mProxyDomain;
    }

    @Override
    public String toString() {
        // Null fields print as "null" through StringBuilder.append. The chain stops after
        // ",mProxyDomain=", and BuilderUtils.appendBoth receives the proxy domain and the closing
        // brace.
        return BuilderUtils.appendBoth(new StringBuilder("LbsConfig{mMainDomains=").append(mMainDomains)
                .append(",mMobileDomains=").append(mMobileDomains).append(",mBackupDomain=").append(mBackupDomain)
                .append(",mHardcodeIP=").append(mHardcodeIP).append(",mBackupIps=").append(mBackupIps)
                .append(",mLbsPorts=").append(mLbsPorts).append(",mProxyDomain="), mProxyDomain, "}");
    }
}
