/*
 * Immutable value pairing a fallback video quality with an int rule; equality, hash code and text
 * form all depend on both fields.
 */
package sg.cymeza.voicechat;

public final class RuleStrategy extends FallbackStrategy.QualityRule {

    public final VideoQuality fallbackQuality;
    public final int fallbackRule;

    public RuleStrategy(VideoQualityValue videoQuality, int i2) {
        // Rejecting a null quality here lets equals and hashCode dereference it without checks.
        if (videoQuality == null) {
            throw new NullPointerException("Null fallbackQuality");
        }
        this.fallbackQuality = videoQuality;
        this.fallbackRule = i2;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the QualityRule getters, so it can equal another implementation holding
        // an equal quality and the same rule.
        if (obj instanceof FallbackStrategy.QualityRule) {
            FallbackStrategy.QualityRule rule = (FallbackStrategy.QualityRule) obj;
            if (this.fallbackQuality.equals(rule.getFallbackQuality()) && this.fallbackRule == rule.getFallbackRule()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final VideoQuality getFallbackQuality() {
        return this.fallbackQuality;
    }

    @Override
    public final int getFallbackRule() {
        return this.fallbackRule;
    }

    public final int hashCode() {
        // The quality hash is XORed with 1000003, multiplied by 1000003 with int overflow
        // wrapping, then XORed with the rule.
        return ((this.fallbackQuality.hashCode() ^ 1000003) * 1000003) ^ this.fallbackRule;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("RuleStrategy{fallbackQuality=");
        sb.append(this.fallbackQuality);
        sb.append(", fallbackRule=");
        return StringBuilderUtil.appendIntAndSuffix(sb, this.fallbackRule, "}");
    }
}
