/*
 * Supplies a new ImageCodec on every call to get.
 */
package sg.cymeza.voicechat;

public final class ImageCodecSupplier implements ValueSupplier<Object> {
    @Override
    public final Object get() {
        return new ImageCodec();
    }
}
