/*
 * An IntHashSet with a default config whose hash multiplies the key by a golden-ratio constant and
 * folds in the high bits.
 */
package sg.cymeza.voicechat;

public final class GoldenHashStrategy extends IntHashSet {

    public GoldenHashStrategy() {
        super(new IntHashSetConfig());
    }

    //覆盖为黄金分割点算法
    @Override
    public final int hash(int key) {
        int h;
        return ((h = key * -1640531527) ^ (h >>> 16));
    }

}
