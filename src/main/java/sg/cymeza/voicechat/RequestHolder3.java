package sg.cymeza.voicechat;

/** A caller-side holder that a server request posts its outcome back to. */
public interface RequestHolder3 {
}
