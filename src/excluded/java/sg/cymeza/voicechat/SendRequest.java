/*
 * Immutable bundle of a transport destination, transport name, event, byte-array transformer and
 * encoding for one send. These are exposed through the ConfigBase accessors signer, tag, adapter,
 * codec and config. equals compares against any ConfigBase through those accessors, so two
 * requests match when all five values are equal.
 */
package sg.cymeza.voicechat;

public final class SendRequest extends ConfigBase {
    public final TransportDestination transportContext;
    public final String transportName;
    public final TransportEvent<?> event;
    public final ExecutorProvider<?, byte[]> transformer;
    public final EncodingSpec encoding;

    public SendRequest(TransportDestination transportContext, String transportName, TransportEvent event,
                ExecutorProvider transformer, EncodingSpec encoding) {
        // equals and hashCode call methods on all five fields, so each argument must be non-null.
        this.transportContext = transportContext;
        this.transportName = transportName;
        this.event = event;
        this.transformer = transformer;
        this.encoding = encoding;
    }

    @Override
    public final ExecutorProvider<?, byte[]> codec() {
        return this.transformer;
    }

    @Override
    public final EncodingSpec config() {
        return this.encoding;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ConfigBase) {
            ConfigBase other = (ConfigBase) obj;
            // The other object is read only through its accessors, so a different ConfigBase type
            // with equal values also counts as equal.
            return this.transportContext.equals(other.signer()) && this.transportName.equals(other.tag()) && this.event.equals(other.adapter()) && this.transformer.equals(other.codec()) && this.encoding.equals(other.config());
        }
        return false;
    }

    @Override
    public final TransportEvent<?> adapter() {
        return this.event;
    }

    @Override
    public final int hashCode() {
        // The first field's hash is XORed with 1000003, then each later field is folded in by
        // multiplying by 1000003 and XORing its hash. The order matters, so swapping two field
        // values changes the result.
        return ((((((((this.transportContext.hashCode() ^ 1000003) * 1000003) ^ this.transportName.hashCode()) * 1000003) ^ this.event.hashCode()) * 1000003) ^ this.transformer.hashCode()) * 1000003) ^ this.encoding.hashCode();
    }

    @Override
    public final TransportDestination signer() {
        return this.transportContext;
    }

    @Override
    public final String toString() {
        return "SendRequest{transportContext=" + this.transportContext + ", transportName=" + this.transportName + ", event=" + this.event + ", transformer=" + this.transformer + ", encoding=" + this.encoding + "}";
    }

    @Override
    public final String tag() {
        return this.transportName;
    }
}
