/*
 * Groups four string lists, for paths, hosts, user agents and content types, all set once in the
 * constructor. The lists are stored and returned by reference, so edits made through a getter
 * change this object. toString prints them in constructor order, which differs from the order of
 * the getters.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;

public final class HttpWrapper {
    
    final ArrayList<String> mPath;
    
    final ArrayList<String> mHost;
    
    final ArrayList<String> mUserAgent;
    
    final ArrayList<String> mContentType;
    
    public HttpWrapper(
            ArrayList<String> path,
            ArrayList<String> host,
            ArrayList<String> userAgent,
            ArrayList<String> contentType) {
        this.mPath = path;
        this.mHost = host;
        this.mUserAgent = userAgent;
        this.mContentType = contentType;
    }


    public ArrayList<String> getContentType() {
        return mContentType;
    }


    public ArrayList<String> getHost() {
        return mHost;
    }


    public ArrayList<String> getPath() {
        return mPath;
    }


    public ArrayList<String> getUserAgent() {
        return mUserAgent;
    }


    @Override 
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HttpWrapper{");
        sb.append("mPath=").append(mPath).append(",");
        sb.append("mHost=").append(mHost).append(",");
        sb.append("mUserAgent=").append(mUserAgent).append(",");
        sb.append("mContentType=").append(mContentType);
        sb.append("}");
        return sb.toString();
    }

}
