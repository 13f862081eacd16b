/*
 * Holds four loader settings passed in at construction and read back through getters, with
 * toString printing all of them.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;

public final class LoaderOption {
    final boolean mHttpPrior;

    /**
     * The reference is stored and returned as given, so changes made to the caller's list show
     * through getHttpHosts.
     */
    final ArrayList<String> mHttpHosts;

    final boolean mFcmAsNormal;

    final int mFirstLoadDelay;

    public LoaderOption(
            boolean mHttpPrior,
            ArrayList<String> mHttpHosts,
            boolean mFcmAsNormal,
            int mFirstLoadDelay) {
        this.mHttpPrior = mHttpPrior;
        this.mHttpHosts = mHttpHosts;
        this.mFcmAsNormal = mFcmAsNormal;
        this.mFirstLoadDelay = mFirstLoadDelay;
    }

    public boolean getFcmAsNormal() { return mFcmAsNormal; }

    public int getFirstLoadDelay() { return mFirstLoadDelay; }

    public ArrayList<String> getHttpHosts() { return mHttpHosts; }

    public boolean getHttpPrior() { return mHttpPrior; }

    @Override
    public String toString() {
        // Prints the fields in declaration order, e.g. LoaderOption{mHttpPrior=true,mHttpHosts=[a,
        // b],mFcmAsNormal=false,mFirstLoadDelay=0}; a null host list prints as null.
        StringBuilder builder = new StringBuilder("LoaderOption{");
        builder.append("mHttpPrior=").append(mHttpPrior).append(",");
        builder.append("mHttpHosts=").append(mHttpHosts).append(",");
        builder.append("mFcmAsNormal=").append(mFcmAsNormal).append(",");
        builder.append("mFirstLoadDelay=").append(mFirstLoadDelay);
        builder.append("}");
        return builder.toString();
    }
}
