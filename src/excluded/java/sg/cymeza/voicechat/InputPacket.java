/*
 * Immutable value that pairs a bitmap packet holder with a JPEG quality and serves as the input of
 * BitmapJpegEncoder; equality and hashing cover both fields.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

public final class InputPacket extends BitmapJpegEncoder.Input {

    public final ImageProxyHolder<Bitmap> packet;
    public final int jpegQuality;

    public InputPacket(ImageProxyHolder<Bitmap> packet, int jpegQuality) {
        // A null packet throws NullPointerException, so equals and hashCode can dereference packet
        // without a check.
        if (packet != null) {
            this.packet = packet;
            this.jpegQuality = jpegQuality;
            return;
        }
        throw new NullPointerException("Null packet");
    }

    @Override
    public final ImageProxyHolder<Bitmap> getPacket() {
        return this.packet;
    }

    @Override
    public final int getJpegQuality() {
        return this.jpegQuality;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("In{packet=");
        sb.append(this.packet);
        sb.append(", jpegQuality=");
        return CrashReportCallbacks.appendAndJoin(sb, this.jpegQuality, "}");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The comparison is against the Input type, not this class, so another Input
        // implementation with an equal packet and quality counts as equal.
        if (!(obj instanceof BitmapJpegEncoder.Input)) {
            return false;
        }
        BitmapJpegEncoder.Input other = (BitmapJpegEncoder.Input) obj;
        if (this.packet.equals(other.getPacket()) && this.jpegQuality == other.getJpegQuality()) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The packet hash is XORed with 1000003, multiplied by 1000003, then XORed with the
        // quality; inputs that are equal under equals get equal hashes.
        return ((this.packet.hashCode() ^ 1000003) * 1000003) ^ this.jpegQuality;
    }
}
