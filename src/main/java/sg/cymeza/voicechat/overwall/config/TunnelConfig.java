/*
 * Immutable tunnel setting: an enable flag and a keep-alive duration, stored as given and read
 * back through getters.
 */
package sg.cymeza.voicechat.overwall.config;

public final class TunnelConfig {

    final boolean mEnable;

    /**
     * The duration is stored as a plain int with no range check, and the code gives it no unit.
     */
    final int mKeepAliveDuration;

    public TunnelConfig(boolean enable, int keepAliveDuration) {
        this.mEnable = enable;
        this.mKeepAliveDuration = keepAliveDuration;
    }

    public boolean getEnable() {
        return mEnable;
    }

    public int getKeepAliveDuration() {
        return mKeepAliveDuration;
    }

    /**
     * Produces text such as TunnelConfig{mEnable=true,mKeepAliveDuration=30}.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TunnelConfig{");
        sb.append("mEnable=");
        sb.append(mEnable);
        sb.append(",");
        sb.append("mKeepAliveDuration=");
        sb.append(mKeepAliveDuration);
        sb.append("}");
        return sb.toString();
    }
}
