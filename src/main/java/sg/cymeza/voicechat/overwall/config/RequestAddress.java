/*
 * Immutable pair of a request URL and a domain-fronting value, stored exactly as given.
 */
package sg.cymeza.voicechat.overwall.config;

public final class RequestAddress {

    final String mUrl;

    final String mDomainFronting;

    /**
     * Both strings are kept as passed; null is allowed and appears as "null" in toString.
     */
    public RequestAddress(String url, String domainFronting) {
        this.mUrl = url;
        this.mDomainFronting = domainFronting;
    }

    public String getDomainFronting() {
        return mDomainFronting;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RequestAddress{");
        sb.append("mUrl=");
        sb.append(mUrl);
        sb.append(",");
        sb.append("mDomainFronting=");
        sb.append(mDomainFronting);
        sb.append("}");
        return sb.toString();
    }
}
