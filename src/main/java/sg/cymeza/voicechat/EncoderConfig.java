package sg.cymeza.voicechat;

/** Settings of the request encoder: the http config's marker it was made from. */
public final class EncoderConfig {
    public final TaggedMarker config;

    public EncoderConfig(TaggedMarker config) {
        this.config = config;
    }
}
