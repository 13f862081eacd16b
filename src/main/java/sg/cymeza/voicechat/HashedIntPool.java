/*
 * IntIntHashMap variant that mixes each key with a multiplicative hash before use.
 */
package sg.cymeza.voicechat;

public final class HashedIntPool extends IntIntHashMap {
    public HashedIntPool(int capacity) {
        super(capacity, new ZeroResultStub());
    }

    @Override
    public final int hash(int key) {
        // Multiplying by the odd constant and then XOR-ing the high 16 bits into the low ones
        // spreads nearby keys apart; e.g. key 0 still hashes to 0.
        int h = key * (-1640531527);
        return h ^ (h >>> 16);
    }
}
