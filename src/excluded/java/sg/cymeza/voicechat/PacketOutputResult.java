/*
 * Value object for JpegFileWriter that pairs a byte-array image packet with photo save options.
 * Equality and hashing are based on both fields.
 */
package sg.cymeza.voicechat;

public final class PacketOutputResult extends JpegFileWriter.Input {
    public final ImageProxyHolder<byte[]> packetData;

    public final PhotoCapture.SaveOptions options;

    public PacketOutputResult(ImageProxyHolder<byte[]> packet, PhotoCapture.SaveOptions options) {
        super();

        // A null packet throws NullPointerException before any field is set.
        if (packet == null) {
            throw new NullPointerException("Null packet");
        }

        this.packetData = packet;
        this.options = options;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof JpegFileWriter.Input)) {
            return false;
        }

        JpegFileWriter.Input that = (JpegFileWriter.Input) other;

        ImageProxyHolder packet = that.getPacket();

        return this.packetData.equals(packet) && this.options.equals(that.getOutputOptions());
    }

    @Override
    public final int hashCode() {
        // Multiply binds before XOR. With both hashes 0: (0 ^ 1000003) * 1000003 wraps in int to
        // -721379959, and XOR with 0 leaves it unchanged.
        return (this.packetData.hashCode() ^ 1000003) * 1000003 ^ this.options.hashCode();
    }

    @Override
    public final String toString() {
        return "In{packet=" + this.packetData + ", outputFileOptions=" + this.options + "}";
    }

    @Override
    public final ImageProxyHolder<byte[]> getPacket() {
        return this.packetData;
    }

    @Override
    public final PhotoCapture.SaveOptions getOutputOptions() {
        return this.options;
    }
}
