/*
 * Immutable value that pairs an image proxy holder with an int. It is compared field by field
 * against any CaptureInput through that input's accessors.
 */
package sg.cymeza.voicechat;

public final class ImageProxyPacket extends JpegImageConverter.CaptureInput {
    public final ImageProxyHolder<androidx.camera.core.d> packet;
    public final int jpegQuality;

    public ImageProxyPacket(ImageProxyHolder<androidx.camera.core.d> imageProxyHolder, int i) {
        // Rejecting null here lets equals, hashCode and toString use the packet without checks.
        if (imageProxyHolder == null) {
            throw new NullPointerException("Null packet");
        }
        this.packet = imageProxyHolder;
        this.jpegQuality = i;
    }

    @Override // sg.cymeza.voicechat.JpegImageConverter.CaptureInput
    public final ImageProxyHolder<androidx.camera.core.d> getImageProxy() {
        return this.packet;
    }

    @Override // sg.cymeza.voicechat.JpegImageConverter.CaptureInput
    public final int getFormat() {
        return this.jpegQuality;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof JpegImageConverter.CaptureInput) {
            JpegImageConverter.CaptureInput captureInput = (JpegImageConverter.CaptureInput) object;
            // Equality goes through the accessors, so another CaptureInput implementation with the
            // same packet and format counts as equal.
            return this.packet.equals(captureInput.getImageProxy()) && this.jpegQuality == captureInput.getFormat();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the two fields with the constant 1000003; since both fields feed the result, equal
        // objects give equal hashes.
        return ((this.packet.hashCode() ^ 1000003) * 1000003) ^ this.jpegQuality;
    }

    @Override
    public final String toString() {
        return "In{packet=" + this.packet + ", jpegQuality=" + this.jpegQuality + "}";
    }
}
