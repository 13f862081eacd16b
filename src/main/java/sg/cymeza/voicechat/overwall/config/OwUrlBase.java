/*
 * Immutable record of a URL together with its df domain, TLS configuration name, external client
 * code, df mode and sub-channel. Values are stored exactly as given, with no checks, and getters
 * return them unchanged.
 */
package sg.cymeza.voicechat.overwall.config;

public class OwUrlBase {
    /**
     * Fields are package-private and final, so code in this package can read them directly but
     * cannot reassign them after construction.
     */
    final String mUrl;

    final String mDfDomain;

    final String mTlsConfName;

    final int mExternalClient;

    final int mDfMode;

    final String mSubChannel;

    /**
     * Stores each argument as given; null strings are kept and print as "null" in toString.
     */
    public OwUrlBase(String url, String dfDomain, String tlsConfName, int externalClient, int dfMode, String subChannel) {
        this.mUrl = url;
        this.mDfDomain = dfDomain;
        this.mTlsConfName = tlsConfName;
        this.mExternalClient = externalClient;
        this.mDfMode = dfMode;
        this.mSubChannel = subChannel;
    }

    public String getDfDomain() {
        return mDfDomain;
    }

    public int getDfMode() {
        return mDfMode;
    }

    public int getExternalClient() {
        return mExternalClient;
    }

    public String getSubChannel() {
        return mSubChannel;
    }

    public String getTlsConfName() {
        return mTlsConfName;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Prints every field in declaration order, for example
     * OwUrlBase{mUrl=u,mDfDomain=,mTlsConfName=,mExternalClient=0,mDfMode=0,mSubChannel=}.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OwUrlBase{");
        sb.append("mUrl=");
        sb.append(mUrl);
        sb.append(",");
        sb.append("mDfDomain=");
        sb.append(mDfDomain);
        sb.append(",");
        sb.append("mTlsConfName=");
        sb.append(mTlsConfName);
        sb.append(",");
        sb.append("mExternalClient=");
        sb.append(mExternalClient);
        sb.append(",");
        sb.append("mDfMode=");
        sb.append(mDfMode);
        sb.append(",");
        sb.append("mSubChannel=");
        sb.append(mSubChannel);
        sb.append("}");
        return sb.toString();
    }
}
