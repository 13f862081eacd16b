/*
 * Holds one endpoint setting: a url, a list of df domains, a tls conf name, an external-client
 * int, a df mode and a list of sub-channels. Fields are final and set once, but the two lists are
 * kept by reference, so their contents can still change through the caller's or a getter's
 * reference.
 */
package sg.cymeza.voicechat.proxy;

import java.util.ArrayList;

public class OwUrlBase {

    final String mUrl;


    final ArrayList<String> mDfDomain;



    final String mTlsConfName;


    final int mExternalClient;


    final int mDfMode;


    final ArrayList<Integer> mSubChannel;

    public OwUrlBase(
            String url,
            ArrayList<String> dfDomain,
            String tlsConfName,
            int externalClient,
            int dfMode,
            ArrayList<Integer> subChannel) {
        this.mUrl = url;
        this.mDfDomain = dfDomain;
        this.mTlsConfName = tlsConfName;
        this.mExternalClient = externalClient;
        this.mDfMode = dfMode;
        this.mSubChannel = subChannel;
    }

    public ArrayList<String> getDfDomain() {
        return mDfDomain;
    }

    public int getDfMode() {
        return mDfMode;
    }

    public int getExternalClient() {
        return mExternalClient;
    }

    public ArrayList<Integer> getSubChannel() {
        return mSubChannel;
    }

    public String getTlsConfName() {
        return mTlsConfName;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Lists print in ArrayList form, for example mDfDomain=[a, b], and a null string field prints
     * as null.
     */
    @Override
    public String toString() {
        return "OwUrlBase{" +
                "mUrl=" + mUrl +
                ",mDfDomain=" + mDfDomain +
                ",mTlsConfName=" + mTlsConfName +
                ",mExternalClient=" + mExternalClient +
                ",mDfMode=" + mDfMode +
                ",mSubChannel=" + mSubChannel +
                "}";
    }

}
