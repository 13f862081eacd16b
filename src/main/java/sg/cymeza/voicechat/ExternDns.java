package sg.cymeza.voicechat;

/** A DNS resolver that the stat sender uses for its report hosts instead of the system one. */
public interface ExternDns {
}
