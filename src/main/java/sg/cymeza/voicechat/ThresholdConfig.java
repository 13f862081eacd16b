/*
 * Immutable holder of five ints and three Integers that may be null, each set from the argument in
 * the same position. The parameter names don't match the fields: the third argument becomes
 * stepSize, the fourth minCount and the fifth maxCount.
 */
package sg.cymeza.voicechat;

public final class ThresholdConfig {
    public final int rangeStart;
    public final int rangeEnd;
    public final int stepSize;
    public final int minCount;
    public final int maxCount;

    public final Integer startOffset;
    public final Integer endOffset;
    public final Integer extraOffset;

    public ThresholdConfig(int originStart, int originEnd, int expandStart,
                           int expandEnd, int originLayerTop, Integer startOffset, Integer endOffset, Integer extraOffset) {
        this.rangeStart = originStart;
        this.rangeEnd = originEnd;
        this.stepSize = expandStart;
        this.minCount = expandEnd;
        this.maxCount = originLayerTop;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.extraOffset = extraOffset;
    }
}
