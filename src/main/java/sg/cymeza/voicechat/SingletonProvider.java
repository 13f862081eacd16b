package sg.cymeza.voicechat;

/** The logger handed to the stat SDK at init (AppLog2.logger); its output goes to logcat. */
public final class SingletonProvider {
    public static final class InstanceHolder {
        public static final SingletonProvider instance = new SingletonProvider();
    }
}
