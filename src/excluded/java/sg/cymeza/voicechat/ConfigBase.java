/*
 * Abstract accessors for a byte codec, delivery context, payload event, encoding and tag.
 */
package sg.cymeza.voicechat;

public abstract class ConfigBase {
    public abstract PayloadCodec<?, byte[]> getCodec();
    public abstract DeliveryContext getSigner();
    public abstract PayloadEvent<?> getAdapter();
    public abstract PayloadEncoding getConfig();
    public abstract String getTag();
}
