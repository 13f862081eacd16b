/*
 * Holds one mutable boolean flag, shared through the InstanceHolder singleton.
 */
package sg.cymeza.voicechat;

public final class FlagHolder {
    public boolean enabled;

    public static final class InstanceHolder {
        public static final FlagHolder INSTANCE = new FlagHolder();
    }
}
