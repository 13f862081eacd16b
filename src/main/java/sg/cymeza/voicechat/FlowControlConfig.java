package sg.cymeza.voicechat;

/** Gift push flow control setting, parsed from the gift_proto_flow_control config JSON. */
public final class FlowControlConfig {
    public boolean enabled;
    public int sizeLimit;

    public boolean isEnabled() {
        return enabled;
    }

    public int getSizeLimit() {
        return sizeLimit;
    }
}
