/*
 * Four short values describing proxy padding: padToMin and padToMax bound the padded size, and
 * extraSmall and extraMax bound added extra bytes. They are stored as given and read back through
 * getters.
 */
package sg.cymeza.voicechat.overwall.config;

public final class ProxyPadding {

    /**
     * short limits each value to the range -32768 to 32767.
     */
    final short mPadToMin;

    final short mPadToMax;

    final short mExtraSmall;

    final short mExtraMax;

    /**
     * Arguments are stored without range checks or ordering checks.
     */
    public ProxyPadding(short padToMin, short padToMax, short extraSmall, short extraMax) {
        this.mPadToMin = padToMin;
        this.mPadToMax = padToMax;
        this.mExtraSmall = extraSmall;
        this.mExtraMax = extraMax;
    }

    public short getExtraMax() {
        return mExtraMax;
    }

    public short getExtraSmall() {
        return mExtraSmall;
    }

    public short getPadToMax() {
        return mPadToMax;
    }

    public short getPadToMin() {
        return mPadToMin;
    }

    /**
     * Prints the fields in constructor order, for example
     * ProxyPadding{mPadToMin=1,mPadToMax=2,mExtraSmall=3,mExtraMax=4}.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ProxyPadding{");
        sb.append("mPadToMin=");
        sb.append(mPadToMin);
        sb.append(",");
        sb.append("mPadToMax=");
        sb.append(mPadToMax);
        sb.append(",");
        sb.append("mExtraSmall=");
        sb.append(mExtraSmall);
        sb.append(",");
        sb.append("mExtraMax=");
        sb.append(mExtraMax);
        sb.append("}");
        return sb.toString();
    }
}
