package sg.cymeza.voicechat;

/**
 * The session a SessionProvider (the SVGA parser proxy of SvgaConfig) hands out; callers use it only as a value.
 */
public interface ChatSession {
}
