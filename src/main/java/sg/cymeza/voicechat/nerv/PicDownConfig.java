/*
 * Holds four settings, two flags, a concurrency count and a string map, which are stored as given
 * and returned by getters. The map is kept by reference, not copied.
 */
package sg.cymeza.voicechat.nerv;

import java.util.HashMap;

public final class PicDownConfig {

    final boolean mNewpool;

    final boolean mIsNervMulti;

    /**
     * No bound is checked; zero or a negative count is stored as is.
     */
    final int mConcurrenceCnt;

    final HashMap<String,String> mChanTypeConfig;

    public PicDownConfig(
            boolean newpool,
            boolean isNervMulti,
            int concurrenceCnt,
            HashMap<String,String> chanTypeConfig) {
        this.mNewpool = newpool;
        this.mIsNervMulti = isNervMulti;
        this.mConcurrenceCnt = concurrenceCnt;
        this.mChanTypeConfig = chanTypeConfig;
    }

    public HashMap<String,String> getChanTypeConfig() {
        return mChanTypeConfig;
    }

    public int getConcurrenceCnt() {
        return mConcurrenceCnt;
    }

    public boolean getIsNervMulti() {
        return mIsNervMulti;
    }

    public boolean getNewpool() {
        return mNewpool;
    }

    @Override
    public String toString() {
        // Builds the string by hand. With newpool true, multi false, count 4 and an empty map the
        // result is
        // "PicDownConfig{mNewpool=true,mIsNervMulti=false,mConcurrenceCnt=4,mChanTypeConfig={}}";
        // a null map prints as null.
        StringBuilder __sb = new StringBuilder();
        __sb.append("PicDownConfig").append('{');
        __sb.append("mNewpool").append('=').append(mNewpool).append(',');
        __sb.append("mIsNervMulti").append('=').append(mIsNervMulti).append(',');
        __sb.append("mConcurrenceCnt").append('=').append(mConcurrenceCnt).append(',');
        __sb.append("mChanTypeConfig").append('=').append(mChanTypeConfig);
        __sb.append('}');
        return __sb.toString();
    }
}
