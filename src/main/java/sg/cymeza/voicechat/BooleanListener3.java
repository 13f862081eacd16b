package sg.cymeza.voicechat;

/** Service-loaded listener told when a switch turns on or off. */
public interface BooleanListener3 {
    void onChanged(boolean enabled);
}
