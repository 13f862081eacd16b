/*
 * Immutable pair of a TLS spec name and its content string, with getters and a toString that
 * includes both values in full.
 */
package sg.cymeza.voicechat.overwall.config;

public final class TlsSpec {

    final String mName;

    final String mContent;

    public TlsSpec(String name, String content) {
        this.mName = name;
        this.mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TlsSpec{");
        sb.append("mName=");
        sb.append(mName);
        sb.append(",");
        sb.append("mContent=");
        // The whole content string is printed, so a long spec makes a long log line.
        sb.append(mContent);
        sb.append("}");
        return sb.toString();
    }
}
