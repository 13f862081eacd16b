package sg.cymeza.voicechat;

/** The two measurement flags that SfmcFlags implements: service side and client side. */
public interface SfmcFlagSource {
    boolean isServiceEnabled();

    boolean isClientEnabled();
}
