/*
 * Value holder for three float ratios of a voice item: avatar, ripple and waist guideline. equals
 * and hashCode compare the exact float bit patterns, so two configs match only when all three
 * fields match bit for bit. toString prints each field by name.
 */
package sg.cymeza.voicechat;

public final class VoiceItemConfig {
    public final float avatarRate;
    public final float rippleRate;
    public final float waistGuideline;

    public VoiceItemConfig(float avatarRate, float rippleRate, float waistGuideline) {
        this.avatarRate = avatarRate;
        this.rippleRate = rippleRate;
        this.waistGuideline = waistGuideline;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VoiceItemConfig)) {
            return false;
        }
        VoiceItemConfig voiceItemConfig = (VoiceItemConfig) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(this.avatarRate, voiceItemConfig.avatarRate) != 0 || Float.compare(this.rippleRate, voiceItemConfig.rippleRate) != 0 || Float.compare(this.waistGuideline, voiceItemConfig.waistGuideline) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses the same bit patterns as equals, so equal configs hash alike. For example, three
        // 0.0f fields hash to 0; the multiply-add wraps on int overflow.
        return (((Float.floatToIntBits(this.avatarRate) * 31) + Float.floatToIntBits(this.rippleRate)) * 31) + Float.floatToIntBits(this.waistGuideline);
    }

    public final String toString() {
        return "VoiceItemConfig(avatarRate=" + this.avatarRate + ", rippleRate=" + this.rippleRate + ", waistGuideline=" + this.waistGuideline + ')';
    }
}
