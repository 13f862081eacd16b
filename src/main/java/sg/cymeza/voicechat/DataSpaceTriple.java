/*
 * Immutable value type holding a video encoder data space as three ints: standard, transfer and
 * range. Equality is defined against any DataSpace through its getters, so it can match other
 * DataSpace implementations. The hash mixes the fields in a fixed order, and toString prints all
 * three.
 */
package sg.cymeza.voicechat;

public final class DataSpaceTriple extends DataSpace {
    public final int standard;
    public final int transfer;
    public final int range;

    public DataSpaceTriple(int standard, int transfer, int range) {
        this.standard = standard;
        this.transfer = transfer;
        this.range = range;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof DataSpace) {
            DataSpace that = (DataSpace) o;
            return standard == that.getStandard() && transfer == that.getTransfer()
                    && range == that.getRange();
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Multiply-then-xor over standard, transfer and range in that order, overflowing int
        // freely; equal triples give equal hashes, which equals requires.
        int h = 1;
        h *= 1000003;
        h ^= standard;
        h *= 1000003;
        h ^= transfer;
        h *= 1000003;
        h ^= range;
        return h;
    }

    @Override
    public final String toString() {
        // Builds the text up to range= and hands range and the closing brace to
        // StringBuilderUtils.
        return StringBuilderUtils.appendAndBuild(new StringBuilder("VideoEncoderDataSpace{standard=").append(standard)
                .append(", transfer=").append(transfer).append(", range="), range, "}");
    }

    @Override
    public final int getTransfer() {
        return transfer;
    }

    @Override
    public final int getStandard() {
        return standard;
    }

    @Override
    public final int getRange() {
        return range;
    }
}
