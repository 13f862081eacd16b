package sg.cymeza.voicechat;

/**
 * A Module whose get always returns ConfigDefaults.DEFAULT; the nested Holder creates the shared
 * INSTANCE when Holder is first used.
 */
public final class ConfigProvider2 implements Module {

    public static final class Holder {

        public static final ConfigProvider2 INSTANCE = new ConfigProvider2();
    }

    @Override
    public final Object get() {
        return ConfigDefaults.DEFAULT;
    }
}
